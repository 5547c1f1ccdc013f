package logging;

import timber.log.Timber;

/**
 * Untagged app log over Timber (Timber picks the calling class as the tag). Java callers use
 * {@code AppLog.INSTANCE.x(..)} or {@code AppLog.logger.x(..)}, Kotlin callers the statics
 * {@code AppLog.log(..)} and {@code AppLog.d(..)}. Messages without arguments are printed as is.
 */
public final class AppLog {

    public static final Logger INSTANCE = new Logger();

    public static final Logger logger = INSTANCE;

    private AppLog() {
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void d(String message) {
        Timber.d(message);
    }

    public static void d(Throwable t, String message) {
        Timber.d(t, message);
    }

    public static final class Logger {

        Logger() {
        }

        public void log(String message) {
            Timber.d(message);
        }

        public void debug(String message, Object... args) {
            Timber.d(message, args);
        }

        public void info(String message) {
            Timber.i(message);
        }

        public void warn(Throwable t, String message) {
            Timber.w(t, message);
        }

        public void error(Throwable t) {
            Timber.e(t);
        }

        public void error(Throwable t, String message) {
            Timber.e(t, message);
        }

        public void logError(String message) {
            Timber.e(message);
        }

        public void logException(Throwable t) {
            Timber.e(t);
        }

        public void logFailure(Throwable t, String message) {
            Timber.e(t, message);
        }
    }
}
