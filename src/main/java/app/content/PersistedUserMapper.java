/*
 * Wraps a user read from the database in a Result marked as coming from persistence and stamped
 * with UserRepository's local timestamp. UserRepository creates one for each fallback after a
 * failed refresh.
 */
package app.content;

import app.repository.BaseRepository;
import app.repository.Repository;

import com.dalbedor.clubtimmisa.model.user.User;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PersistedUserMapper extends Lambda implements Function1 {
    final UserRepository repository;

    PersistedUserMapper(UserRepository repository) {
        super(1);
        this.repository = repository;
    }

    public final BaseRepository.Result toPersistedResult(User it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new BaseRepository.Result(it, Repository.Source.PERSISTENCE, repository.getCache().getLocalTimestamp());
    }

    @Override
    public Object invoke(Object value) {
        return toPersistedResult((User) value);
    }
}
