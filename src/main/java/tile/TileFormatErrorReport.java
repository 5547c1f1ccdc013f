/*
 * Passes an error message to the app's error reporter, or a default invalid-tile text when the
 * message is null, and swallows any exception the reporter throws.
 */
package tile;

import com.tornemex.adr.AdrApp;

class TileFormatErrorReport implements Runnable {
    TileFormatErrorReport(Tile tile, String message) {
        this.message = message;
    }

    @Override
    public void run() {
        try {
            AdrApp.SingletonManager.getInstance().reportError(message != null ? message :
                    "Invalid format for tile");
        } catch (Exception e) {
            //catch silently
        }
    }

    final String message;
}
