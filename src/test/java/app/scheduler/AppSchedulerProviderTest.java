/*
 * Checks that the transformer built by SchedulerTransformers from AppSchedulerProvider runs the
 * work on RxJava's io scheduler and delivers completion on the main looper thread, which happens
 * only once Robolectric idles that looper.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scheduler.SchedulerProvider;
import transformers.SchedulerTransformers;

@RunWith(RobolectricTestRunner.class)
public class AppSchedulerProviderTest {

    @Test
    public void transformerRunsWorkOnIoAndCompletesOnTheMainThread() throws Exception {
        SchedulerProvider schedulers = new AppSchedulerProvider();
        // Under Robolectric, the main looper's thread is the test thread.
        Thread main = Looper.getMainLooper().getThread();
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> delivery = new AtomicReference<>();

        TestObserver<Void> observer = Completable.fromAction(() -> worker.set(Thread.currentThread()))
                .compose(SchedulerTransformers.Companion.schedulerTransformer(schedulers))
                .doOnComplete(() -> delivery.set(Thread.currentThread()))
                .test();

        // The work finishes on io; completion waits for the main looper.
        for (int i = 0; i < 200 && worker.get() == null; i++) {
            // Waits up to 200 rounds of 10 ms for the io thread to run the action.
            Thread.sleep(10);
        }
        // Completion is still pending because the main looper has not been idled yet.
        observer.assertNotComplete();
        for (int i = 0; i < 200 && observer.completions() == 0; i++) {
            // Each round idles the main looper so that the queued completion can run on it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        observer.assertComplete();
        assertNotEquals(main, worker.get());
        // RxCachedThreadScheduler is the thread-name prefix of RxJava 2's io scheduler.
        assertTrue(worker.get().getName().startsWith("RxCachedThreadScheduler"));
        assertEquals(main, delivery.get());
    }
}
