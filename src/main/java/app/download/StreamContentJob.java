/*
 * Defines a job that makes sure one image file exists locally and can be decoded, downloading it
 * when it is absent or broken, then reports a JobResult to a listener. The download URL is the
 * cache key built from level, file name and variables, and the local file is the output directory
 * joined with the file name. Downloads go to a temporary file with a leading underscore and are
 * renamed into place, and the temporary file is removed in every case. Jobs order by priority and
 * are equal when their cache keys match.
 */
package app.download;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Pair;

import app.theme.CacheKeys;
import log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * Abstract with no abstract members shown; subclasses supply the constructor arguments.
 */
public abstract class StreamContentJob implements Runnable, Comparable {

    private final JobListener listener;

    private final int priority;
    public final String name;

    /**
     * Used both as the download URL in downloadTo and as the basis of equals and hashCode.
     */
    private final String cacheKey;
    private final String filePath;

    private String path = null;

    protected StreamContentJob(int priority, String level, String file, Map<String, String> variables, String relativeOutputPath, JobListener listener) {
        this.listener = listener;
        this.priority = priority;
        this.name = file;

        final String key = CacheKeys.build(level, file, variables );

        this.cacheKey = key;
        // For example, relativeOutputPath "cache/img" and file "a.png" give "cache/img/a.png".
        this.filePath = joinPath(relativeOutputPath, file);
    }

    /**
     * Returns 0 when a decodable file is present or was downloaded, otherwise the code from
     * downloadTo; it stays -1 if an exception is caught before a download result arrives.
     */
    protected int ensureCached(String filePath) {
        int code = -1;
        try {
            final File f = new File(this.filePath);
            if (f.exists()) {
                // check the integrity
                final BitmapFactory.Options opt = new BitmapFactory.Options();
                // Only the image bounds are decoded, which is enough to tell whether the file is a
                // readable image without loading its pixels.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.filePath, opt);

                // Decoding reports -1 for both sizes when the file is not a readable image; the
                // broken file is deleted and falls through to a fresh download.
                if ((opt.outHeight == -1) || (opt.outWidth == -1)) {
                    f.delete();
                } else {
                    this.path = filePath;
                    code = 0;
                }
            } else {
                f.getParentFile().mkdirs();
            }

            // Reached both for a missing file and for a deleted broken one.
            if(code != 0){
                final Pair<Integer, String> result = downloadTo(f, cacheKey);
                code = result.first;
                this.path = result.second;
            }
        } catch (Exception e) {
            Logger.error("StreamContentJob","Download failed. Error : " + e.getLocalizedMessage());
        }

        return code;
    }

    private Pair<Integer, String> downloadTo(final File output, final String spath) {

        // Result codes: -6 for a malformed URL, an unresolved host or an IOException; 0 for
        // success; -1 when the rename fails; -3 for other non-success replies; -4 for 401 to 403;
        // -2 for 404.
        int code = -6;
        String path = null;

        URL url = null;
        try {
            url = new URL( spath );
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url != null) {
            boolean hasInternet = false;
            try {
                // An UnknownHostException leaves hasInternet false, so no connection is opened and
                // code stays -6.
                hasInternet = (!InetAddress.getByName(url.getHost()).equals(""));
            } catch (UnknownHostException ex) {
                Log.e("StreamContentJob", ex.getLocalizedMessage());
            }
            if (hasInternet) {
                HttpURLConnection conn = null;
                File temp = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(60000);

                    final int rc = conn.getResponseCode();

                    // store in a temporary file
                    final String tempName = "_" + output.getName();
                    // Written beside the output, e.g. "a.png" is downloaded to "_a.png", so a
                    // partial download never has the final name.
                    temp = new File(output.getParent(), tempName);

                    // Codes 200 to 298 count as success; the error branch then refines the code.
                    if (rc >= 200 && rc < 299) {

                        try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(temp)) {
                            // Load and save the image
                            byte[] buffer = new byte[1024 * 16];
                            int bufferLength = 0;
                            do {
                                bufferLength = in.read(buffer);
                                if (bufferLength > 0) {
                                    out.write(buffer, 0, bufferLength);
                                }
                            } while (bufferLength != -1);
                        }

                        // rename the temp file
                        if (!temp.renameTo(output) && !output.exists()) {
                            // Only an error when the rename failed and no output file exists; an
                            // output file that is already there is accepted as success.
                            code = -1;
                            Logger.error("StreamContentJob", "Renaming the downloaded file failed. " + temp.getName());
                        } else {
                            code = 0;
                            path = output.getAbsolutePath();
                        }

                    } else {
                        code = -3;
                        final String error = "Response code different of OK, Code: " + rc + ".Path: " + cacheKey;
                        Logger.error("StreamContentJob", error);
                        // For example, 403 gives -4 and 404 gives -2, while 400 and 500 stay at
                        // -3.
                        if (rc > 400 && rc < 404) {
                            code = -4;
                        } else if (rc == 404) {
                            code = -2;
                        }
                    }
                } catch (final IOException e) {
                    // something failed
                    Logger.error("StreamContentJob", "Download failed. Error : " + e.getLocalizedMessage());
                    path = null;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Runs on every path; after a successful rename the temporary name no longer
                    // exists, so nothing is lost.
                    if (temp != null) {
                        temp.delete();
                    }
                }
            }
        }
        // Raw Pair whose first value is the int code and whose second is the absolute path or
        // null.
        return new Pair(code, path);
    }

    /**
     * Adds a separator only when path does not already end in one; an empty path gives lastIndexOf
     * -1, which equals length minus 1, so the result is just the file name.
     */
    private static String joinPath(String path, String file) {
        String retdir = path;
        if (retdir.lastIndexOf(File.separator) != (retdir.length() - 1)) {
            retdir += File.separator;
        }
        retdir += file;
        return retdir;
    }

    /**
     * Throws ClassCastException if o is not a StreamContentJob; a lower priority value sorts
     * first.
     */
    public int compareTo(Object o) {
        return comparePriority((StreamContentJob) o);
    }

    /**
     * Equality and hashCode both use only cacheKey, so two jobs for the same key are equal even
     * with different priorities.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof StreamContentJob) && this.cacheKey.equals(((StreamContentJob) o).cacheKey);
    }

    public int comparePriority(StreamContentJob o) {
        return Integer.compare(this.priority, o.priority);
    }

    @Override
    public int hashCode() {
        return this.cacheKey.hashCode();
    }

    @Override
    public void run() {
        // code starts at -1 and keeps that value if ensureCached throws.
        final JobResult result = new JobResult();

        try {
            result.code = this.ensureCached(this.filePath);
        } catch (Exception e) {
            this.path = null;
        } finally {
            // In finally, so the listener is told even after a failure, and the result always
            // points back to this job.
            result.job = this;
            if (this.listener != null) {
                this.listener.onJobFinished(result);
            }
        }
    }

    /**
     * Null until a successful ensureCached; otherwise the cached or downloaded file path.
     */
    public String getPath() {
        return this.path;
    }

    /**
     * Called with the job result
     */
    public interface JobListener {
        void onJobFinished(JobResult result);
    }

    /**
     * Job result
     */
    public static class JobResult {

        /**
         * The resulting code
         */
        private int code = -1;

        /**
         * 0 means the file is cached; negative values follow the codes set in downloadTo.
         */
        public int getCode() {
            return this.code;
        }

        /**
         * The job that produced the result
         */
        private StreamContentJob job = null;


        public StreamContentJob getJob() {
            return this.job;
        }
    }
}
