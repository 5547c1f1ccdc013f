/*
 * Downloads one component's file to the local path stored in its description, resuming when a
 * partial file is already on disk. The file's current length picks the path. A file shorter than
 * the expected size leads to a Range request. A readable file of exactly that size is returned
 * with no network access. Any other length starts the download over. Bytes are read in 16 KB
 * chunks, and after every read the running total is stored in the component's duration and handed
 * to the listener. A 401 or 403 status ends in an invalid-token error, and any other non-2xx
 * status ends in a network error.
 */
package app.worker2;

import kotlin.Pair;

import app.model2.MediaMetadata;
import app.pax.ErrorKind;

import com.tornemex.paxsdk.APXException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import log.Logger;

import network.ConnectionFactory;

public final class DownloadComponentWorker extends Worker2 {
    private final String applicationId;
    private final MediaMetadata component;
    private final ProgressListener listener;
    private final int timeout;

    public interface ProgressListener {
        void onProgress(MediaMetadata mediaMetadata);
    }

    public DownloadComponentWorker(MediaMetadata component, ProgressListener listener, String applicationId, int timeout) {
        this.component = component;
        this.listener = listener;
        this.applicationId = applicationId;
        this.timeout = timeout;
    }

    @Override // java.util.concurrent.Callable
    public File call() throws APXException, IOException, InterruptedException {
        Logger.Companion.debug("DownloadComponentWorker", "call start");
        if (this.component.getDescription() == null) {
            throw new APXException("tempLocalPath should not be null at this point.", ErrorKind.DATA_FORMAT_ERROR);
        }
        checkInterrupted();
        File file = new File(this.component.getDescription());
        long fileSizeFromTempPath = file.length();
        Pair range = null;
        // Example: with an expected size of 1000 and 400 bytes on disk, the header is bytes=400-.
        if (fileSizeFromTempPath > 0 && fileSizeFromTempPath < this.component.getSize()) {
            // Resume a partial download from the bytes already on disk.
            range = new Pair("Range", "bytes=" + fileSizeFromTempPath + '-');
        } else {
            // A file of exactly the expected size is reused if it is readable and exists;
            // otherwise it is deleted and fetched again. An empty file, or one larger than
            // expected, matches neither branch and is overwritten later because resume stays
            // false.
            if (fileSizeFromTempPath == this.component.getSize()) {
                if (file.canRead()) {
                    if (file.exists()) {
                        return file;
                    }
                }
                file.delete();
            }
        }
        checkInterrupted();
        URL url = new URL(this.component.getExtension());
        HttpURLConnection connection = ConnectionFactory.INSTANCE.createConnection(url, this.applicationId, this.timeout);
        if (range != null) {
            connection.addRequestProperty((String) range.getFirst(), (String) range.getSecond());
        }
        int responseCode = connection.getResponseCode();
        if (200 <= responseCode && 299 >= responseCode) {
            InputStream inputStream = connection.getInputStream();
            // Only a 206 reply to a ranged request appends to the file. A 200 means the server
            // sent the whole file, so the count restarts at zero and the file is truncated.
            boolean resume = range != null && responseCode == 206;
            if (!resume) {
                fileSizeFromTempPath = 0;
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file, resume);
                byte[] bytes = new byte[16384];
                int bytesRead = 0;
                // The interrupt check runs before every read. The final read, which returns -1,
                // still reports progress, so the listener receives the last total twice.
                while (bytesRead != -1) {
                    checkInterrupted();
                    bytesRead = inputStream.read(bytes);
                    if (bytesRead > 0) {
                        fileOutputStream.write(bytes, 0, bytesRead);
                        fileSizeFromTempPath += bytesRead;
                    }
                    this.component.setDuration(fileSizeFromTempPath);
                    this.listener.onProgress(this.component);
                }
            } finally {
                // Close failures are swallowed so that disconnect is still reached.
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                }
                connection.disconnect();
            }
            Logger.Companion.debug("DownloadComponentWorker", "call end");
            return file;
        } else if (connection.getResponseCode() != 401 && connection.getResponseCode() != 403) {
            connection.disconnect();
            throw new APXException("Download request failed with http code " + responseCode, ErrorKind.NETWORK_ERROR);
        } else {
            connection.disconnect();
            throw new APXException("User session expired.", ErrorKind.INVALID_TOKEN_ERROR);
        }
    }
}
