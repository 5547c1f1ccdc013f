/*
 * Result of a stream fetch: either the body stream or a failure message.
 */
package unnamed;

import java.io.InputStream;

interface StreamCallback {
    void onStream(InputStream stream);

    void onFailure(String error);
}
