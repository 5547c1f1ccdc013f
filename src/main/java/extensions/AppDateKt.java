package extensions;

import org.joda.time.DateTime;

import config.AppConfig;

/**
 * The app's clock. With the debug screen's "Objective historic values" on, the check-in rules run
 * at the "Objective historic request time" stored in config.timestamp, so historic check-in answers
 * are judged at the time they were recorded.
 */
public final class AppDateKt {
    private AppDateKt() {
    }

    /** The debug request time when debugging with historic values and it parses (ISO 8601), else the current time. */
    public static DateTime now(AppConfig config) {
        String timestamp = config.getTimestamp();
        if (config.isDebugEnabled() && timestamp != null && !timestamp.trim().isEmpty()) {
            try {
                return DateTime.parse(timestamp.trim());
            } catch (IllegalArgumentException e) {
                // An unreadable debug time falls back to the real clock.
            }
        }
        return DateTime.now();
    }
}
