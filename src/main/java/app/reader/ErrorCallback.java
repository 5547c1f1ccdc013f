package app.reader;

import android.net.Uri;

/** What the reader tells the app while a document is open: errors, links, pages, closing. */
public interface ErrorCallback {
    void onPdfError(String message);

    void onUnknownError(String message);

    void onDocumentOpened(int pageCount);

    void onLinkClicked(Uri uri, int page);

    void onExternalLink(Uri uri);

    void onIoError(String message);

    void onPasswordRequired();

    void onPageChanged(int page);

    void onEncryptionError();

    void onReaderClosed();

    void onPageClosed(int page);
}
