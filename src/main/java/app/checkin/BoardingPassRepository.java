package app.checkin;

import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import s4.b_2;
import s4.u_2;

public interface BoardingPassRepository {
    u_2 getProvider();

    List validate(List boardingPasses);

    b_2 saveAsync(List boardingPasses);

    void recordPassenger(String lastName, String ucii, String pnr);

    void persist(List boardingPasses);

    public abstract class Helper {
        /**
         * persist is not called here; the lambda is only handed to b_2.q.
         */
        public static b_2 persistAsync(final BoardingPassRepository repository, final List boardingPasses) {
            Intrinsics.checkNotNullParameter(boardingPasses, "boardingPasses");
            final b_2 completable = b_2.q(() -> persistNow(repository, boardingPasses));
            Intrinsics.checkNotNullExpressionValue(completable, "fromAction(...)");
            return completable;
        }

        private static void persistNow(final BoardingPassRepository repository, final List boardingPasses) {
            Intrinsics.checkNotNullParameter(repository, "this$0");
            Intrinsics.checkNotNullParameter(boardingPasses, "$boardingPasses");
            repository.persist(boardingPasses);
        }

        /**
         * Records every pass before validating the whole list. An empty list records nothing, but
         * validate still runs.
         */
        public static void recordPassengers(final BoardingPassRepository repository, final List boardingPasses) {
            Intrinsics.checkNotNullParameter(boardingPasses, "boardingPasses");
            for (final CheckinBoardingPass next : (List<CheckinBoardingPass>) boardingPasses) {
                repository.recordPassenger(next.getSurname(), next.getUniqueCustomerIdentifier(), next.getPnr());
            }
            repository.validate(boardingPasses);
        }
    }
}
