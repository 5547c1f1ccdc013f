package sdk;

import android.net.Uri;

/**
 * What the reader (AdrApp) reports to its client while a document is open. Page indexes are
 * one-based. onPageOpened carries the report of a page that was closed.
 */
public interface ErrorCallback {
    void onPdfIssue(String info);

    void onError(String info);

    void onContentLoaded(int count);

    void onUriWithIndex(Uri uri, int index);

    void onUri(Uri uri);

    void onIoIssue(String info);

    void onPasswordIssue();

    void onPageChanged(int index);

    void onUnknownEncryption();

    void onReaderClosed();

    void onPageOpened(int index);
}
