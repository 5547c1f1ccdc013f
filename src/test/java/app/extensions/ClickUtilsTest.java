/*
 * Drives click throttling on a plain View with RxJava's computation scheduler replaced by a
 * TestScheduler, so time moves only when the test advances it. The first test uses the
 * default-argument form to check the default window; the second passes an explicit window and then
 * disposes the subscription.
 */
package app.extensions;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickUtilsTest {
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useTestClock() {
        // The throttle's timer reads this clock, so windows pass only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void resetClock() {
        // Clears the scheduler handler so later tests get the real computation scheduler again.
        RxJavaPlugins.reset();
    }

    @Test
    public void secondClickInsideTheWindowIsDropped() {
        View button = new View(RuntimeEnvironment.getApplication());
        // The form callers use: mask bit 1 selects the default window.
        TestObserver<Unit> clicks = ClickUtils.throttleClicks$default(button, 0L, 1, null).test();

        // Second click lands 1 ms before the window ends and is dropped; one more millisecond
        // reaches the window's end, where the third click is delivered.
        button.performClick();
        clock.advanceTimeBy(ClickUtils.DEFAULT_WINDOW_MILLIS - 1, TimeUnit.MILLISECONDS);
        button.performClick();
        clicks.assertValueCount(1);

        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        button.performClick();
        clicks.assertValueCount(2);
    }

    @Test
    public void explicitWindowIsUsedWhenTheMaskDoesNotAskForTheDefault() {
        View button = new View(RuntimeEnvironment.getApplication());
        // Mask 0 keeps the 100 ms passed in, and a click exactly 100 ms later is delivered.
        TestObserver<Unit> clicks = ClickUtils.clicks(button, 100L, 0, null).test();

        button.performClick();
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        button.performClick();
        assertEquals(2, clicks.values().size());

        // After dispose, further clicks reach no observer and the count stays at 2.
        clicks.dispose();
        button.performClick();
        assertEquals(2, clicks.values().size());
    }
}
