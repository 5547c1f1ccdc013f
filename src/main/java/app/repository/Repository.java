package app.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A keyed source of one piece of app data (user, travels, dictionary, flights, ...). fetch() always
 * loads; get() answers from the last loaded result while it is fresh; clear() forgets what is kept.
 * Every answer is a {@link Resource}; a failed load fails the Single, so the view models' retry
 * handlers (retryWhen) see the error.
 */
public interface Repository {

    /** Loads now, keeps the result and emits it. */
    Single<Resource> fetch();

    /** The kept result while it is fresh, otherwise {@link #fetch()}. */
    Single<Resource> get();

    /** Forgets the kept result (and whatever the implementation stores). */
    Completable clear();

    /** FlightsViewModel's name for a fresh load (it reloads right after a (un)subscribe). */
    default Single<Resource> getSingle() {
        return fetch();
    }

    /** MagazineViewModel's name for a fresh load (it reloads after a download completes). */
    default Single<Resource> getAll() {
        return fetch();
    }

    /** Where a result came from. */
    enum Source {
        PERSISTENCE,
        REMOTE,
        UNDEFINED
    }

    enum ResourceStatus {
        SUCCESS
    }

    /** One answer of a repository: its key, status, data, origin and the time the data is from. */
    final class Resource<T> {
        private final String key;
        private final ResourceStatus status;
        private final T data;
        private final Throwable error;
        private final Source source;
        private final long timestamp;

        public Resource(String key, ResourceStatus status, T data, Throwable error, Source source, long timestamp) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(status, "status");
            this.key = key;
            this.status = status;
            this.data = data;
            this.error = error;
            this.source = source == null ? Source.UNDEFINED : source;
            this.timestamp = timestamp;
        }

        /**
         * Kotlin default-argument form: mask bits 8, 16 and 32 give error null, source UNDEFINED
         * and timestamp now.
         */
        public Resource(String key, ResourceStatus status, T data, Throwable error, Source source, long timestamp,
                        int mask, DefaultConstructorMarker marker) {
            this(key, status, data, (mask & 8) != 0 ? null : error, (mask & 16) != 0 ? Source.UNDEFINED : source,
                    (mask & 32) != 0 ? System.currentTimeMillis() : timestamp);
        }

        /** For Kotlin callers: a result made now, with no error and no known source. */
        public Resource(String key, ResourceStatus status, T data) {
            this(key, status, data, null, Source.UNDEFINED, System.currentTimeMillis());
        }

        public String getKey() {
            return key;
        }

        public ResourceStatus getStatus() {
            return status;
        }

        public T getData() {
            return data;
        }

        /** The view models' name for the data when it is a list (or a wrapper of one). */
        public T getItems() {
            return data;
        }

        /** True when there is data (FlowExtensions.filterAndMap keeps only these). */
        public boolean isPresent() {
            return data != null;
        }

        public Throwable getError() {
            return error;
        }

        public Source getSource() {
            return source;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public String toString() {
            return "Resource(key=" + key + ", status=" + status + ", data=" + data + ", error=" + error
                    + ", source=" + source + ", timestamp=" + timestamp + ")";
        }
    }
}
