package app.document;

import android.os.Handler;
import android.os.Looper;

import app.download.FileDownloadTask;
import app.worker.PdfRenderer;

class LoadCompletionCallback implements FileDownloadTask.DownloadCallback {

    /**
     * The document object which requests the download function and awaits a callback
     */
    final TileDocument document;

    /**
     * Constructor which accepts the calling document
     *
     * @param document The document object which will perform the load function
     */
    LoadCompletionCallback(final TileDocument document) {
        this.document = document;
    }

    @Override
    public void onFinished(final String filePath, final int jobId) {
        // loadData runs on the download callback's thread. Only the observer notification is moved
        // to the main looper. A null path skips parsing and reports IO_ISSUE.
        final PdfRenderer.LoadError status = (filePath == null) ? PdfRenderer.LoadError.IO_ISSUE : document.loadData();
        document.setChanged();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new NotifyObserversTask(document, status));
    }
}
