package app.image;

import app.download.StreamContentJob;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Fetches the pictures of a remote publication into its local folder, one job at a time on the
 * given executor, and tells the job listener held by the caller's weak reference.
 */
public class ImageLoader {

    private final Executor executor;
    private final String folder;
    private final Set<String> cached = ConcurrentHashMap.newKeySet();

    public ImageLoader(Executor executor, String folder) {
        this.executor = executor;
        this.folder = folder;
    }

    /**
     * Queues the download of baseUrl/file (the values become query parameters) into the folder.
     * Nothing is queued when the listener is already gone.
     */
    public void loadImage(String baseUrl, String file, Map headers, WeakReference reference) {
        final Object target = reference != null ? reference.get() : null;
        if (!(target instanceof StreamContentJob.JobListener) || file == null) {
            return;
        }
        final StreamContentJob.JobListener listener = (StreamContentJob.JobListener) target;
        @SuppressWarnings("unchecked")
        StreamContentJob job = new StreamContentJob(0, baseUrl, file, (Map<String, String>) headers, folder,
                result -> {
                    if (result.getJob() != null && result.getJob().getPath() != null) {
                        cached.add(result.getJob().getPath());
                    }
                    listener.onJobFinished(result);
                }) { };
        executor.execute(job);
    }

    /** Deletes the files this loader fetched. */
    public void clearCache() {
        for (String path : cached) {
            new File(path).delete();
        }
        cached.clear();
    }
}
