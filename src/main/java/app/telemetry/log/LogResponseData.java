/*
 * An immutable holder for one wait time, with value-based equals, hashCode and toString.
 */
package app.telemetry.log;

final class LogResponseData extends LogResponse {

    private final long waitMillis;

    LogResponseData(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return waitMillis;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any LogResponse counts as equal if it reports the same wait time, not only instances of
        // this class.
        if (obj instanceof LogResponse) {
            LogResponse other = (LogResponse) obj;
            if (this.waitMillis != other.getNextRequestWaitMillis()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        long j = this.waitMillis;
        // Folds the high 32 bits into the low 32 bits, then XORs with 1000003. For example,
        // waitMillis 1 gives 1 ^ 1000003 = 1000002.
        return ((int) ((j >>> 32) ^ j)) ^ 1000003;
    }

    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.waitMillis + "}";
    }
}
