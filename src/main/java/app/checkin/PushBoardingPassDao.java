/*
 * Declares Rx-returning operations to save push messages and to load or delete them by integer id
 * or by message type.
 */
package app.checkin;

import com.dalbedor.clubtimmisa.service.push.PushMessage;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface PushBoardingPassDao {
    Completable deletePushById(int id);

    Completable deletePushesByType(PushMessage.MessageType type);

    Single<Long> savePush(PushMessage message);

    Single loadAllPushed();

    Single<List<PushMessage>> loadPushesByType(PushMessage.MessageType type);

    Single<PushMessage> loadPushesById(int id);
}
