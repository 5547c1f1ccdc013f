/*
 * Converts a flight-subscription ListResponse into a Result that holds its items and is marked as
 * remote. It is stateless, shared as one instance, and used by FlightSubscriptionRepository's
 * load.
 */
package app.content;

import app.repository.BaseRepository;
import app.repository.Repository;

import com.dalbedor.clubtimmisa.service.response.ListResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ResultMapper extends Lambda implements Function1 {
    public static final ResultMapper INSTANCE = new ResultMapper();

    ResultMapper() {
        super(1);
    }

    public final BaseRepository.Result toResult(ListResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Default-argument constructor: mask 4 leaves the timestamp at its default value.
        return new BaseRepository.Result(it.getItems(), Repository.Source.REMOTE, 0L, 4, null);
    }

    @Override
    public Object invoke(Object value) {
        // A value that is not a ListResponse fails the cast with ClassCastException. A null value
        // fails the Kotlin null check in toResult.
        return toResult((ListResponse) value);
    }
}
