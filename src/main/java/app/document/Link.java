package app.document;

import android.net.Uri;

import java.io.Serializable;

/**
 * A link, with a target page and an URI.
 */
public interface Link extends Serializable {

    int getTargetPage();

    Uri getUri();
}
