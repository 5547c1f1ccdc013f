package app.document;

import java.util.List;
import java.util.Observable;

/**
 * Common interface for document views.
 */
public interface DocumentView extends Source {

    /**
     * @return The observable that notifies of changes in the adrDocument's content.
     */
    Observable getChangeNotifier();

    /**
     * @return The links visible on the current View.
     */
    List getLinks();

    List getTextSelections();

    /**
     * Finds the link matching the specified coordinates.
     * @param touchX    the x touch position
     * @param touchY    the y touch position
     * @return   the link if found, or <code>null</code> otherwise.
     */
    Link findLinkAt(float touchX, float touchY, int rotation);

    boolean isScrollable();

    int getScrollPosition();

    int getCurrentPageIndex();

    int getPageCount();

    int getCurrentPage();

    void setCurrentPage(int page);

    void setBookmarks(List bookmarks);

    void setAnnotations(List annotations);

    void setNightMode(boolean nightMode);

    boolean isPageDisplayed(int pageIndex);

    PageImage getPageImage(int pageIndex);

    List getPages();

    void setZoomLevel(int level);

    void setRotation(int rotation);

    void setPageEnabled(int position, boolean enabled);

    /**
     * Notified of events on the adrDocument view.
     */
    interface Listener {

        /**
         * Event triggered when the page has changed.
         * @param page	the newly selected page number.
         */
        void onPageChanged(int page);

    }

    /**
     * Sets the listener to be notified of events on the adrDocument view.
     * @param listener the listener to be notified.
     */
    void setListener(Listener listener);

}
