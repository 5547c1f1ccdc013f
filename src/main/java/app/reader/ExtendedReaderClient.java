package app.reader;

import android.net.Uri;

/**
 * An app-level reader listener that also hears articles. It is handed to the reader (AdrApp) as
 * its client: the reader's callback names lead to the app-level names, in the same order.
 */
public interface ExtendedReaderClient extends ErrorCallback, sdk.ExtendedReaderClient {
    void onArticleOpened(String articleId);

    void onArticleClosed(String articleId);

    @Override
    default void onPdfIssue(String info) {
        onPdfError(info);
    }

    @Override
    default void onError(String info) {
        onUnknownError(info);
    }

    @Override
    default void onContentLoaded(int count) {
        onDocumentOpened(count);
    }

    @Override
    default void onUriWithIndex(Uri uri, int index) {
        onLinkClicked(uri, index);
    }

    @Override
    default void onUri(Uri uri) {
        onExternalLink(uri);
    }

    @Override
    default void onIoIssue(String info) {
        onIoError(info);
    }

    @Override
    default void onPasswordIssue() {
        onPasswordRequired();
    }

    @Override
    default void onUnknownEncryption() {
        onEncryptionError();
    }

    @Override
    default void onPageOpened(int index) {
        onPageClosed(index);
    }

    @Override
    default void onContentDisplayed(String readerId) {
        onArticleOpened(readerId);
    }

    @Override
    default void onContentChanged(String readerId) {
        onArticleClosed(readerId);
    }
}
