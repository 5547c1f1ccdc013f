/*
 * Immutable pair of an optional data value and an optional error, with value equality over both
 * fields. Companion.success stores data with no error, and Companion.error stores a required error
 * with no data; the public constructor can set both.
 */
package app.viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleResult {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    private final Object data;
    private final Throwable error;

    public SimpleResult(Object data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public final Object getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SimpleResult)) {
            return false;
        } else {
            SimpleResult result = (SimpleResult)other;
            if (!Intrinsics.areEqual(this.data, result.data)) {
                return false;
            } else {
                // Equal only when both data and error match, with null matching null.
                return Intrinsics.areEqual(this.error, result.error);
            }
        }
    }

    @Override
    public int hashCode() {
        Object data = this.data;
        int errorHash = 0;
        // Example: data hash 2 and no error give 2 * 31 + 0 = 62; a null field counts as 0.
        int dataHash = (data == null ? 0 : data.hashCode()) * 31;
        Throwable error = this.error;
        if (error != null) {
            errorHash = error.hashCode();
        }

        return dataHash + errorHash;
    }

    @Override
    public String toString() {
        Object data = this.data;
        Throwable error = this.error;
        return "SimpleResult(data=" + data + ", error=" + error + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public final SimpleResult success(Object data) {
            // Data may be null here, which yields a result with neither field set.
            return new SimpleResult(data, (Throwable)null);
        }

        public final SimpleResult error(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            return new SimpleResult((Object)null, error);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
