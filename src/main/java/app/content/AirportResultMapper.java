/*
 * Turns an airport ListResponse into a DataSource.Result that holds its items, marked
 * Repository.Source.REMOTE, for AirportDictionarySource's pipeline.
 */
package app.content;

import app.data.DataSource;
import app.repository.Repository;

import com.dalbedor.clubtimmisa.service.response.ListResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class AirportResultMapper extends Lambda implements Function1 {
    public static final AirportResultMapper INSTANCE = new AirportResultMapper();

    AirportResultMapper() {
        super(1);
    }

    public final DataSource.Result invoke(ListResponse it) {
        // A null response throws here, and a value of any other type fails the cast in the generic
        // invoke.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return new DataSource.Result(it.getItems(), Repository.Source.REMOTE, 0L, 4, null);
    }

    @Override
    public Object invoke(Object p1) {
        return invoke((ListResponse)p1);
    }
}
