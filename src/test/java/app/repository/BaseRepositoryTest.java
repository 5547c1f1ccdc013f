/*
 * Tests the caching that DataSource gets from BaseRepository. fetch loads a Result and keeps it as
 * a Resource, and get answers from the kept Resource. The tests show that get loads again after
 * clear, when the kept Result is six minutes old, and when nothing was kept. QueuedSource scripts
 * each load's answer and counts the loads.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.data.DataSource;

import io.reactivex.Maybe;
import io.reactivex.observers.TestObserver;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.NoSuchElementException;

import org.junit.Test;

public class BaseRepositoryTest {

    /** A source that answers each load with the next queued Maybe and counts the loads. */
    private static final class QueuedSource extends DataSource {
        /**
         * Answers are consumed in queue order; removeFirst throws NoSuchElementException if a test
         * loads more times than it queued answers.
         */
        final Deque<Maybe> answers = new ArrayDeque<>();
        int loads;

        QueuedSource() {
            // The key passed here comes back as the Resource's key.
            super("dictionary");
        }

        @Override
        protected Maybe load() {
            loads++;
            return answers.removeFirst();
        }
    }

    private static Maybe remote(Object data, long timestamp) {
        // A successful REMOTE result carrying the given data and timestamp.
        return Maybe.just(new BaseRepository.Result(data, Repository.Source.REMOTE, timestamp));
    }

    @Test
    public void getAnswersFromTheKeptResultUntilCleared() {
        QueuedSource source = new QueuedSource();
        long now = System.currentTimeMillis();
        source.answers.add(remote("first", now));
        source.answers.add(remote("second", now));

        Repository.Resource fetched = source.fetch().blockingGet();
        assertEquals("dictionary", fetched.getKey());
        assertEquals(Repository.ResourceStatus.SUCCESS, fetched.getStatus());
        assertEquals("first", fetched.getData());
        assertEquals(Repository.Source.REMOTE, fetched.getSource());
        assertEquals(now, fetched.getTimestamp());

        // get returns the very same Resource object without another load, so loads stays 1.
        assertSame(fetched, source.get().blockingGet());
        assertEquals(1, source.loads);

        // Clearing drops the kept Resource, so the next get loads again and takes "second".
        source.clear().blockingAwait();
        assertEquals("second", source.get().blockingGet().getData());
        assertEquals(2, source.loads);
    }

    @Test
    public void staleKeptResultIsLoadedAgain() {
        QueuedSource source = new QueuedSource();
        // A result six minutes old is treated as stale: the first get reloads it, and the second
        // get reuses "new", giving two loads.
        long sixMinutesAgo = System.currentTimeMillis() - 6 * 60 * 1000L;
        source.answers.add(remote("old", sixMinutesAgo));
        // Mask 4: the timestamp defaults to now, so this result is fresh.
        source.answers.add(Maybe.just(new BaseRepository.Result("new", Repository.Source.REMOTE, 0L, 4, null)));

        source.fetch().blockingGet();
        assertEquals("new", source.get().blockingGet().getData());
        assertEquals("new", source.get().blockingGet().getData());
        assertEquals(2, source.loads);
    }

    @Test
    public void failedOrEmptyLoadFailsTheSingleAndKeepsNothing() {
        QueuedSource source = new QueuedSource();
        IOException offline = new IOException("offline");
        source.answers.add(Maybe.error(offline));
        source.answers.add(Maybe.empty());
        source.answers.add(remote("later", System.currentTimeMillis()));

        // The load error passes through fetch unchanged; the empty Maybe then makes get fail with
        // NoSuchElementException, and since neither kept anything the third get loads "later",
        // giving three loads.
        TestObserver<Repository.Resource> failed = source.fetch().test();
        failed.assertError(offline);
        source.get().test().assertError(NoSuchElementException.class);

        assertEquals("later", source.get().blockingGet().getData());
        assertEquals(3, source.loads);
    }
}
