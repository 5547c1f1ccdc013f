/*
 * Downloads one URL into a file on a worker thread and reports the outcome once through
 * DownloadCallback. When the file already exists nothing is fetched; otherwise the body of a
 * success response is streamed to disk, and the status code and whether a path is reported show
 * how it ended.
 */
package app.download;

import log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask implements Runnable {

    private final String url;

    private File file;
    /**
     * Stays -1 when the file already existed or the download succeeded; set to the HTTP code on a
     * non-success reply, or 500 on any exception.
     */
    private int statusCode = -1;
    private final DownloadCallback callback;

    public FileDownloadTask(String path, String url, DownloadCallback callback) {
        this.file = new File(path);
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Any existing file counts as done, without checking its size or content.
        if (file.exists()) {
            Logger.info("STREAM","Tile data.json exist, download file is not necessary");
        } else {
            HttpURLConnection conn = null;
            try {
                // ensure target directory exists
                file.getParentFile().mkdirs();

                Logger.info("STREAM","Download tile file started");
                conn = (HttpURLConnection)new URL(url).openConnection();
                // Read timeout of 60000 ms, i.e. 60 seconds without data before the read fails.
                conn.setReadTimeout(60000);
                Logger.info("STREAM","Downloading");

                final int code = conn.getResponseCode();
                Logger.info("STREAM","Response code : " + code);

                // Only codes from 200 to 298 stream the body; any other reply goes to the error
                // branch.
                if (code >= 200 && code < 299) {
                    InputStream in = conn.getInputStream();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // A 16 KiB buffer (16384 bytes); only the bytes each read returns are
                        // written, and the loop ends when read returns -1.
                        byte[] buffer = new byte[1024 * 16];
                        int bufferLength;
                        do {
                            bufferLength = in.read(buffer);
                            if (bufferLength > 0) {
                                out.write(buffer, 0, bufferLength);
                            }
                        } while (bufferLength != -1);
                    }
                    in.close();

                    conn.disconnect();

                    statusCode = -1;
                    Logger.info("STREAM","Response code : " + code);
                    Logger.info("STREAM","Response length : " + conn.getContentLength());
                    Logger.info("STREAM","Response message : " + conn.getResponseMessage());
                    Logger.info("STREAM","Download finished at : " + file.getAbsolutePath());

                } else {
                    Logger.error("STREAM","Response code : " + code);
                    Logger.error("STREAM","Response length : " + conn.getContentLength());
                    Logger.error("STREAM","Response message : " + conn.getResponseMessage());
                    // Clearing file makes the callback receive a null path alongside the HTTP
                    // code.
                    file = null;
                    statusCode = code;
                }
            } catch (Exception e) {
                // something failed
                if (conn != null) conn.disconnect();
                // Any exception, including a path without a parent directory, is reported as 500
                // with a null path.
                statusCode = 500;
                Logger.error("STREAM","Download failed. Error : " + e.getLocalizedMessage());
                file = null;
            }
        }
        // Runs on every path through run, so the callback is called exactly once per run.
        callback.onFinished((file != null) ? file.getAbsolutePath() : null, statusCode);
    }

    public interface DownloadCallback {
        void onFinished(String path, int code);
    }

}
