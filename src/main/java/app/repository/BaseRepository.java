package app.repository;

import android.text.format.DateUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base of the app's repositories. A subclass says how to load its data ({@link #load()}, e.g. from
 * the server with a database fallback); this class turns each load into a {@link Repository.Resource}
 * named after the repository, keeps the last one, and lets {@link #get()} answer from it while it is
 * younger than {@link #MAX_AGE_MILLIS}. A subclass that overrides clear() calls {@link #forgetKept()}.
 */
public abstract class BaseRepository implements Repository {
    /** How long a kept result answers get(): the same five minutes after which ResourceLiveData reloads. */
    public static final long MAX_AGE_MILLIS = 5L * DateUtils.MINUTE_IN_MILLIS;

    private final String name;
    private volatile Repository.Resource kept;

    public BaseRepository(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    public final String name() {
        return name;
    }

    /** One load of the data; completing empty counts as a failure (NoSuchElementException). */
    protected abstract Maybe load();

    @Override
    public final Single<Repository.Resource> fetch() {
        return Single.defer(() -> load().toSingle())
                .map(value -> toResource((Result) value))
                .doOnSuccess(resource -> kept = (Repository.Resource) resource);
    }

    @Override
    public final Single<Repository.Resource> get() {
        return Single.defer(() -> {
            Repository.Resource resource = kept;
            if (resource != null && System.currentTimeMillis() - resource.getTimestamp() <= MAX_AGE_MILLIS) {
                return Single.just(resource);
            }
            return fetch();
        });
    }

    @Override
    public Completable clear() {
        return Completable.fromAction(this::forgetKept);
    }

    /** Drops the kept result, so the next get() loads again. */
    protected final void forgetKept() {
        kept = null;
    }

    private Repository.Resource toResource(Result result) {
        return new Repository.Resource(name, Repository.ResourceStatus.SUCCESS, result.getData(), null,
                result.getSource(), result.getTimestamp());
    }

    /** What a load gives: the data, where it came from and the time it is from. */
    public static final class Result<T> {
        private final T data;
        private final Repository.Source source;
        private final long timestamp;

        public Result(T data, Repository.Source source, long timestamp) {
            this.data = data;
            this.source = source == null ? Repository.Source.UNDEFINED : source;
            this.timestamp = timestamp;
        }

        /** Kotlin default-argument form: mask bit 2 gives source UNDEFINED, bit 4 timestamp now. */
        public Result(T data, Repository.Source source, long timestamp, int mask, DefaultConstructorMarker marker) {
            this(data, (mask & 2) != 0 ? Repository.Source.UNDEFINED : source,
                    (mask & 4) != 0 ? System.currentTimeMillis() : timestamp);
        }

        public T getData() {
            return data;
        }

        public Repository.Source getSource() {
            return source;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
