package app.document;

import app.download.FileDownloadTask;
import app.worker.PdfRenderer;

class DownloadResultHandler implements FileDownloadTask.DownloadCallback {

    /**
     * The publication object which requests the download function and awaits a callback
     */
    final Publication publication;

    /**
     * Constructor which accepts the calling publication
     *
     * @param publication The publication object which will perform the load function
     */
    DownloadResultHandler(final Publication publication) {
        this.publication = publication;
    }

    @Override
    public void onFinished(final String filePath, final int jobId) {

        PdfRenderer.LoadError status = null;
        // A null path means the download failed. The event is published in both cases, directly on
        // the thread that calls onFinished.
        if (filePath == null) {
            status = PdfRenderer.LoadError.IO_ISSUE;
        } else {
            publication.parseMetadata(filePath, publication.dataPath);
        }

        publication.publishEvent(status);
    }
}
