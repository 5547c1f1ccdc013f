/*
 * Turns travels read from the database into a Result marked as coming from persistence and stamped
 * with the travel repository's local timestamp. A new one is built for each fallback because it
 * needs that repository.
 */
package app.content;

import app.repository.BaseRepository;
import app.repository.Repository;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PersistedResultMapper extends Lambda implements Function1 {
    final TravelRepository repository;

    PersistedResultMapper(TravelRepository repository) {
        super(1);
        this.repository = repository;
    }

    public final BaseRepository.Result toPersistedResult(List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new BaseRepository.Result(it, Repository.Source.PERSISTENCE, repository.getCache().getLocalTimestamp());
    }

    @Override
    public Object invoke(Object value) {
        return toPersistedResult((List) value);
    }
}
