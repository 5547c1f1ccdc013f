package log;

import android.util.Log;

import timber.log.Timber;

/**
 * The app's tagged logger. Every call style the callers use (static {@code Logger.debug(tag, msg)},
 * {@code Logger.Companion.debug(tag, msg)}, {@code Logger.companion.debug(tag, msg)},
 * {@code Logger.INSTANCE.log(msg)}) ends in Timber under the given tag, so it only prints where
 * a tree is planted (CTApplication plants a DebugTree in debug builds).
 */
public final class Logger {

    /** Kotlin-companion style access used by the decompiled Java callers. */
    public static final Companion Companion = new Companion();

    /** The same companion under the lower-case name some callers use. */
    public static final LoggerCompanion companion = Companion;

    /** Untagged access: {@code Logger.INSTANCE.log(msg)}. */
    public static final LoggerCompanion INSTANCE = Companion;

    private Logger() {
    }

    /** Sends one message to Timber at the given priority; a null tag leaves Timber's own tag. */
    static void send(int priority, String tag, String message, Throwable t) {
        Timber.Tree tree = tag != null ? Timber.tag(tag) : Timber.asTree();
        // No format arguments are passed, so Timber prints the message as is ('%' stays literal).
        tree.log(priority, t, message);
    }

    public static class LoggerCompanion {

        LoggerCompanion() {
        }

        public final void log(String message) {
            send(Log.DEBUG, null, message, null);
        }

        public final void log(String tag, String message) {
            send(Log.DEBUG, tag, message, null);
        }

        public final void debug(String tag, String message) {
            send(Log.DEBUG, tag, message, null);
        }

        public final void onDebug(String tag, String message) {
            send(Log.DEBUG, tag, message, null);
        }

        public final void info(String tag, String message) {
            send(Log.INFO, tag, message, null);
        }

        public final void warn(String tag, String message) {
            send(Log.WARN, tag, message, null);
        }

        public final void error(String tag, String message) {
            send(Log.ERROR, tag, message, null);
        }

        public final void error(String tag, String message, Throwable t) {
            send(Log.ERROR, tag, message, t);
        }

        public final void onError(String tag, String message) {
            send(Log.ERROR, tag, message, null);
        }
    }

    public static final class Companion extends LoggerCompanion {
        Companion() {
        }
    }

    // Static call style (Java and Kotlin callers: Logger.debug(tag, msg)).

    public static void log(String tag, String message) {
        send(Log.DEBUG, tag, message, null);
    }

    public static void debug(String tag, String message) {
        send(Log.DEBUG, tag, message, null);
    }

    public static void info(String tag, String message) {
        send(Log.INFO, tag, message, null);
    }

    public static void warn(String tag, String message) {
        send(Log.WARN, tag, message, null);
    }

    public static void warn(String tag, String message, Throwable t) {
        send(Log.WARN, tag, message, t);
    }

    public static void warning(String tag, String message) {
        send(Log.WARN, tag, message, null);
    }

    public static void onWarning(String tag, String message) {
        send(Log.WARN, tag, message, null);
    }

    public static void error(String tag, String message) {
        send(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, String message, Throwable t) {
        send(Log.ERROR, tag, message, t);
    }

    public static void e(String tag, String message) {
        send(Log.ERROR, tag, message, null);
    }

    public static void onError(String tag, String message) {
        send(Log.ERROR, tag, message, null);
    }

    public static void onException(String tag, String message) {
        send(Log.ERROR, tag, message, null);
    }

    public static void severe(String tag, String message, Throwable t) {
        send(Log.ERROR, tag, message, t);
    }
}
