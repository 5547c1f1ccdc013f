/*
 * Downloads files of a remote document into folderPath on two worker threads. submit is the single
 * entry point: it skips keys already on disk or already queued at an equal or higher priority, and
 * keeps the live Job for each key in queued. Waiting Jobs are ordered by the PriorityBlockingQueue
 * through Job.compareTo. fetch streams each response into a .part file, renames it into place and
 * notifies observers with a TileLoadedEvent unless finish has been called.
 */
package tile.loader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.events.TileLoadedEvent;
import log.Logger;
import tile.Page2;
import tile.Tile;

/**
 * Downloads the tile and thumbnail files of a remote tile document into its folder, highest
 * priority first (first come first within a priority), and tells its observers with a
 * TileLoadedEvent (page index or null, file key, success) for every file.
 */
public class TileLoader extends Observable {

    /**
     * Used for both connecting and each read in fetch, so a stalled download fails after 10
     * seconds and is reported with success false.
     */
    private static final int TIMEOUT_MS = 10_000;

    private final String folderPath;
    private final String baseUrl;
    private final Map headers;
    private final ThreadPoolExecutor executor;
    private final AtomicLong sequence = new AtomicLong();
    /**
     * Maps a key to the Job waiting or running for it, so submit can spot duplicates and cancel
     * can find the Job to remove.
     */
    private final Map<String, Job> queued = new ConcurrentHashMap<>();
    /**
     * Keys this loader wrote successfully; finish(false) deletes exactly these files.
     */
    private final Set<String> downloaded = ConcurrentHashMap.newKeySet();
    private volatile boolean finished;
    /**
     * Set by finish(false) before finished, so a fetch still running at that moment deletes the
     * file it completes.
     */
    private volatile boolean discard;

    public TileLoader(String folderPath, String baseUrl, Map headers, Context context) {
        this.folderPath = folderPath;
        this.baseUrl = baseUrl;
        this.headers = headers;
        // Two fixed threads; once both are busy, further Jobs wait in the priority queue and are
        // taken highest priority first.
        this.executor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>());
    }

    /**
     * Queues tiles. In order: each one ahead of the next (the list's order is kept before any
     * later request); otherwise all at the base priority.
     */
    public void enqueueAll(List<Tile> tiles, boolean inOrder) {
        // For example, three tiles in order get 4, 3 and 2, all above the base priority 1 used by
        // unordered requests.
        int priority = inOrder ? tiles.size() + 1 : 1;
        for (Tile tile : tiles) {
            enqueue(tile, inOrder ? priority-- : 1, false);
        }
    }

    /** Queues one tile; a tile already queued keeps the higher of its two priorities. */
    public void enqueue(Tile tile, int priority, boolean force) {
        submit(tile.getFileName(), tile.getUrl(), null, priority, force);
    }

    /** Moves the tiles of the current zoom level of these pages ahead of everything queued. */
    public void prioritize(List<Page2> pages) {
        // The first page gets one below Integer.MAX_VALUE and each later page one less, so its
        // tiles run before the next page's. Tiles of one page share a priority and keep submission
        // order.
        int priority = Integer.MAX_VALUE - 1;
        for (Page2 page : pages) {
            for (Object tile : page.getZoomLevel().getTileList()) {
                enqueue((Tile) tile, priority, false);
            }
            priority--;
        }
    }

    /** Queues the thumbnail of a page. */
    public void requestThumb(Page2 page, int priority) {
        String path = page.getThumbPath();
        submit(path, join(baseUrl, path), page.getRotation(), priority, false);
    }

    /** Drops a queued tile. */
    public void cancel(Tile tile) {
        Job job = queued.remove(tile.getFileName());
        if (job != null) {
            // Removes only a job still waiting; one already running finishes and still notifies.
            executor.remove(job);
        }
    }

    /** Stops the downloads; without keepCache, the files it fetched are deleted. */
    public void finish(boolean keepCache) {
        discard = !keepCache;
        finished = true;
        queued.clear();
        // Interrupts running downloads; later submit calls are ignored because finished is set.
        executor.shutdownNow();
        if (!keepCache) {
            for (String key : downloaded) {
                new File(folderPath, key).delete();
            }
            downloaded.clear();
        }
    }

    /**
     * Synchronized so the check of queued and the replace-or-add step cannot interleave for the
     * same key.
     */
    private synchronized void submit(String key, String url, Integer page, int priority, boolean force) {
        if (finished || key == null) {
            return;
        }
        // A file already in the folder counts as done unless force asks for a fresh download.
        if (!force && new File(folderPath, key).exists()) {
            return;
        }
        Job current = queued.get(key);
        if (current != null) {
            // A request at the same or lower priority leaves the queued job unchanged.
            if (current.priority >= priority) {
                return;
            }
            // Removal fails when the job is already running; that download is then kept and no
            // second one is started.
            if (!executor.remove(current)) {
                return;
            }
        }
        Job job = new Job(key, url, page, priority, sequence.incrementAndGet());
        queued.put(key, job);
        executor.execute(job);
    }

    private void fetch(Job job) {
        boolean success = false;
        File target = new File(folderPath, job.key);
        // The response goes to a .part file first, so a broken download never leaves a partial
        // file under the real name.
        File partial = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(job.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Object entry : headers.entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    connection.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                // Success needs both an HTTP 200 and the rename; any other status ends with
                // success false and no exception.
                success = partial.renameTo(target);
                if (success) {
                    downloaded.add(job.key);
                    // finish(false) ran while this download was in flight, so the file is dropped
                    // right after being recorded.
                    if (discard) {
                        target.delete();
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn("ADRTileLoader", "Download failed for " + job.url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            partial.delete();
            // The two-argument remove clears the entry only if it still maps to this job, not to a
            // replacement submitted meanwhile.
            queued.remove(job.key, job);
        }
        if (!finished) {
            setChanged();
            notifyObservers(new TileLoadedEvent(job.page, job.key, success));
        }
    }

    private static String join(String base, String path) {
        if (base == null || base.isEmpty()) {
            return path;
        }
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }

    private final class Job implements Runnable, Comparable<Job> {
        final String key;
        final String url;
        final Integer page;
        final int priority;
        final long order;

        Job(String key, String url, Integer page, int priority, long order) {
            this.key = key;
            this.url = url;
            this.page = page;
            this.priority = priority;
            this.order = order;
        }

        @Override
        public void run() {
            fetch(this);
        }

        @Override
        public int compareTo(Job other) {
            // Higher priority sorts first; ties go to the lower order stamp, which is the earlier
            // submission.
            if (priority != other.priority) {
                return Integer.compare(other.priority, priority);
            }
            return Long.compare(order, other.order);
        }
    }
}
