/*
 * Declares storage and validation for check-in boarding passes. Helper supplies shared logic as
 * static methods that take the repository explicitly. persistAsync defers persist into a
 * Completable, and recordPassengers records each pass's passenger before validating the whole
 * list.
 */
package app.checkin;

import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface BoardingPassRepository {
    Single<List<CheckinBoardingPass>> getProvider();

    List<Long> validate(List<CheckinBoardingPass> boardingPasses);

    Completable saveAsync(List<CheckinBoardingPass> boardingPasses);

    void recordPassenger(String lastName, String ucii, String pnr);

    void persist(List<CheckinBoardingPass> boardingPasses);

    public abstract class Helper {
        /**
         * persist is not called here; the lambda is only handed to Completable.fromAction.
         */
        public static Completable persistAsync(final BoardingPassRepository repository, final List boardingPasses) {
            // Only the list is checked here; the repository is checked later, inside persistNow,
            // when the action actually runs.
            Intrinsics.checkNotNullParameter(boardingPasses, "boardingPasses");
            // fromAction runs the lambda on each subscription, so subscribing twice persists
            // twice.
            final Completable completable = Completable.fromAction(() -> persistNow(repository, boardingPasses));
            Intrinsics.checkNotNullExpressionValue(completable, "fromAction(...)");
            return completable;
        }

        private static void persistNow(final BoardingPassRepository repository, final List boardingPasses) {
            Intrinsics.checkNotNullParameter(repository, "this$0");
            Intrinsics.checkNotNullParameter(boardingPasses, "$boardingPasses");
            repository.persist(boardingPasses);
        }

        public static void recordPassengers(final BoardingPassRepository repository, final List boardingPasses) {
            Intrinsics.checkNotNullParameter(boardingPasses, "boardingPasses");
            for (final CheckinBoardingPass next : (List<CheckinBoardingPass>) boardingPasses) {
                // Passes surname, unique customer identifier and PNR in the order recordPassenger
                // declares them.
                repository.recordPassenger(next.getSurname(), next.getUniqueCustomerIdentifier(), next.getPnr());
            }
            // Validation runs once, after every passenger is recorded, on the full list.
            repository.validate(boardingPasses);
        }
    }
}
