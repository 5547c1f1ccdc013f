/*
 * Checks how ResourceLiveData takes a Single's outcome: it is passed straight to subscribe(), so
 * it acts as the Single's observer and turns a success or an error into its state. The tests also
 * check shouldReload(), which is driven by the posted resource's source and timestamp. Single.just
 * and Single.error deliver during subscribe(), so each assertion can read the state right away.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.repository.Repository;

import io.reactivex.Single;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceLiveDataTest {

    /**
     * A successful resource carrying the string "data". Only the source and the timestamp vary, so
     * each reload decision rests on those two values alone.
     */
    private static Repository.Resource resource(Repository.Source source, long timestamp) {
        return new Repository.Resource("user", Repository.ResourceStatus.SUCCESS, "data", null, source, timestamp);
    }

    @Test
    public void singleResultIsPostedAndReloadFollowsSourceAndAge() {
        // Nothing has been posted yet, and an empty live data asks to be loaded.
        ResourceLiveData liveData = new ResourceLiveData("user");
        assertTrue(liveData.shouldReload());

        long now = System.currentTimeMillis();
        // A REMOTE result stamped now is fresh, so no reload is wanted.
        Single.just(resource(Repository.Source.REMOTE, now)).subscribe(liveData);
        assertEquals(LoadState.SUCCESS, liveData.getState().getLoadState());
        assertEquals("data", liveData.getState().getData().getData());
        assertFalse(liveData.shouldReload());

        // Older than five minutes: stale.
        Single.just(resource(Repository.Source.REMOTE, now - 5 * 60 * 1000L - 1000L)).subscribe(liveData);
        assertTrue(liveData.shouldReload());

        // A database fallback is reloaded however young it is.
        Single.just(resource(Repository.Source.PERSISTENCE, now)).subscribe(liveData);
        assertTrue(liveData.shouldReload());
    }

    @Test
    public void failedSingleIsPostedAsNonRetryableErrorAndReloads() {
        ResourceLiveData liveData = new ResourceLiveData("travels");
        IOException offline = new IOException("offline");

        // The type witness is needed because error() alone cannot infer the Resource type that the
        // live data observes.
        Single.<Repository.Resource>error(offline).subscribe(liveData);

        assertEquals(LoadState.ERROR, liveData.getState().getLoadState());
        assertEquals(offline, liveData.getState().getError());
        // A failed Single is posted as an error that is not retryable, and shouldReload() stays
        // true so the next load tries again.
        assertFalse(liveData.getState().isRetryable());
        assertTrue(liveData.shouldReload());
    }
}
