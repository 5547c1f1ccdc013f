package sdk;

/** A reader client that also hears articles being opened (displayed) and closed (changed). */
public interface ExtendedReaderClient extends ErrorCallback {
    void onContentDisplayed(String readerId);

    void onContentChanged(String readerId);
}
