/*
 * Declares inserting a user, reading the stored user once, and deleting all users.
 */
package app.checkin;

import com.dalbedor.clubtimmisa.model.user.User;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface UserDao {

    Completable insertUser(User user);

    Single observeUser();

    Completable deleteAllUsers();
}
