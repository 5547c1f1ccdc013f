/*
 * Checks that the app's loggers all end in whatever Timber tree is planted. Before each test a
 * capturing tree is planted that records every call as a Line, in call order. Each test drives one
 * or more loggers, then checks the recorded lines by their position: priority, tag, the first line
 * of the message and the throwable. The tree is uprooted after each test.
 */
package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import analytics.AnalyticsImpl;
import analytics.Event;
import logging.AppLog;
import timber.log.Timber;

/** The app's loggers (log.Logger, logging.AppLog) end in whatever Timber tree is planted. */
public class LoggerTest {

    /** One logged line as a planted tree sees it. */
    static final class Line {
        final int priority;
        final String tag;
        final String message;
        final Throwable t;

        Line(int priority, String tag, String message, Throwable t) {
            this.priority = priority;
            this.tag = tag;
            this.message = message;
            this.t = t;
        }
    }

    private final List<Line> lines = new ArrayList<>();

    /**
     * The override only appends, so a line's index in lines equals the order of the logging calls
     * that reached Timber.
     */
    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            lines.add(new Line(priority, tag, message, t));
        }
    };

    @Before
    public void plant() {
        Timber.plant(tree);
    }

    @After
    public void uproot() {
        // Timber's forest is global; without uprooting, the trees of earlier test instances would
        // stay planted and keep recording into their own lists.
        Timber.uprootAll();
    }

    @Test
    public void trackedEventIsLoggedThroughTheAppTree() {
        new AnalyticsImpl().trackEvent(new Event(Event.EventType.values()[0]));

        assertEquals(1, lines.size());
        assertEquals(Log.DEBUG, lines.get(0).priority);
        // The expected text is built from a second Event of the same type, so this holds only when
        // two such events print alike.
        assertEquals("Event: " + new Event(Event.EventType.values()[0]), lines.get(0).message);
    }

    @Test
    public void callStylesKeepTagAndPriority() {
        IllegalStateException failure = new IllegalStateException("boom");

        // The five call styles map as error to ERROR, info to INFO, warn to WARN, severe to ERROR
        // and onException to ERROR, in that order.
        Logger.Companion.error("Repo", "load failed");
        Logger.companion.info("Worker", "run start");
        Logger.warn("ADRManager", "listener issue", failure);
        Logger.severe("ADRManager", "listener failed", failure);
        Logger.onException("Events", "100% broken");

        assertEquals(5, lines.size());
        assertLine(lines.get(0), Log.ERROR, "Repo", "load failed");
        assertLine(lines.get(1), Log.INFO, "Worker", "run start");
        assertLine(lines.get(2), Log.WARN, "ADRManager", "listener issue");
        assertSame(failure, lines.get(2).t);
        assertLine(lines.get(3), Log.ERROR, "ADRManager", "listener failed");
        assertSame(failure, lines.get(3).t);
        // Messages are not format strings: a '%' is printed as is.
        assertLine(lines.get(4), Log.ERROR, "Events", "100% broken");
    }

    @Test
    public void appLogFormatsOnlyWithArgumentsAndKeepsTheThrowable() {
        RuntimeException failure = new RuntimeException("io");

        AppLog.logger.debug("Received message: %s", "intent");
        // With no arguments the message is not formatted, so the '%' must survive unchanged.
        AppLog.INSTANCE.log("50% done");
        AppLog.INSTANCE.warn(failure, "Retry handler received error");

        assertEquals(3, lines.size());
        // AppLog lines are expected to reach the tree with a null tag.
        assertLine(lines.get(0), Log.DEBUG, null, "Received message: intent");
        assertLine(lines.get(1), Log.DEBUG, null, "50% done");
        assertEquals(Log.WARN, lines.get(2).priority);
        assertSame(failure, lines.get(2).t);
    }

    private static void assertLine(Line line, int priority, String tag, String message) {
        assertEquals(priority, line.priority);
        if (tag == null) {
            assertNull(line.tag);
        } else {
            assertEquals(tag, line.tag);
        }
        // Only the first line is compared because Timber appends the throwable's stack trace to
        // the message after a newline when one is passed.
        assertEquals(message, line.message.split("\n")[0]);
    }
}
