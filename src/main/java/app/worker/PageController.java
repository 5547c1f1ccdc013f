/*
 * Drives page navigation on top of the shared PdfRenderer. configure stores options and picks up
 * the document from SingletonManager, and openDocument opens the file and builds the page ranges.
 * The renderer then calls back into onPageReady, onTileReady and onProgress, which are routed to
 * the matching Page2 and rebroadcast as events to this object's observers. Two range lists are
 * kept, one range per page and one per spread, and displayMode 2 picks the spread list.
 * currentPage, spreadIndex and currentIndices track position and the pages marked active, and
 * release tears down the renderer, the ranges and the page cache.
 */
package app.worker;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import app.content.PageBitmap;
import app.worker.PageScale.PageMetrics;
import app.document.DocumentView;
import app.document.Link;
import app.document.PdfFileDocument;
import app.readmode.ReadModeSettings;
import app.theme.HttpUtils;
import log.Logger;

import com.tornemex.adr.AdrApp.SingletonManager;
import com.tornemex.adr.core.pdf.ADRInitialisationException;
import com.tornemex.adr.core.pdf.ADRMissedPDFDocumentException;

import app.events.BookmarkChangedEvent;
import app.events.PageProgressEvent;
import app.events.PageReadyEvent;
import app.events.PageReloadEvent;
import app.events.PageSpreadEvent;
import app.events.TileReadyEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PageController extends Observable implements DocumentView, PdfRenderer.RenderListener {

    /**
     * Zero-based page number of the current position.
     */
    private int currentPage;

    /**
     * Index into spreadRanges, derived as (page + 1) / 2.
     */
    private int spreadIndex;

    private String password;
    private int pageCount;
    private PdfFileDocument document;

    /**
     * Pages last marked active, so updateSelection can clear them before marking new ones.
     */
    private int[] currentIndices = {0};
    // 2 means two-page (book) mode
    private int displayMode = -1;

    private boolean renderFlag = false;
    private boolean textSelectable = false;

    private int initialPage;

    /**
     * Created on the first addListener call, which also skips duplicates.
     */
    private ArrayList listeners = null;

    /**
     * One range per page, rebuilt by rebuildPages.
     */
    private final ArrayList singleRanges = new ArrayList();
    /**
     * Two-page grouping built by rebuildPages, used for lookups in either mode.
     */
    private final ArrayList spreadRanges = new ArrayList();

    /**
     * Set from openDocument's justPreRender and returned by isLoaded when no document is held.
     */
    private boolean fallbackEnabled;

    private final PdfRenderer pdfManager;

    public void addListener(DocumentView.Listener listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public interface PageChangeListener {
        public void onPageChanged(int value);
    }

    public void flushCache() {
        pdfManager.clearRenderQueue();
    }

    public void unloadPage(int pageIndex) {
        pdfManager.requestPage(pageIndex);
    }

    public void setCacheSize(int value) {
        pdfManager.preRenderAt(value);
    }

    public enum PageLayout {
        SINGLE,
        LEFT,
        RIGHT;

    }

    public List getSpreadRanges() {
        return spreadRanges;
    }

    /**
     * The current index means a page in single mode and a spread in mode 2, matching the list from
     * getActiveRanges. An index out of range gives null.
     */
    public PageRange getCurrentRange() {

        int current = getCurrentIndex();

        if (current >= 0 && current < getActiveRanges().size()) {

            PageRange page = (PageRange) getActiveRanges().get(current);
            return page;
        }

        return null;
    }

    public int getCurrentIndex() {
        if (displayMode == 2) {
            return spreadIndex;
        }
        return currentPage;
    }

    public List getActiveRanges() {
        if (displayMode == 2) {
            return spreadRanges;
        }
        return singleRanges;
    }

    public int getPagesPerView() {

        if (displayMode == 2) {
            return 2;
        }
        return 1;
    }


    public int getPagesPerSpread() {
        return 2;
    }

    @Override
    public Page2 getPageImage(int position) {
        PageRange page = findRange(position);
        if (page != null) {
            return page.getPageAt(position);
        }
        return null;
    }

    public List getAllPages() {

        List result = new ArrayList();

        for (int i = 0; i < pageCount; i++) {

            result.add(getPageImage(i));
        }

        return result;

    }

    /**
     * In mode 2 the cover stands alone, and so does the final page when the page count is even.
     * Other even pages sit on the right and odd pages on the left, mirrored for right-to-left
     * reading. For example, spread 1–2 read left to right gives page 1 LEFT and page 2 RIGHT.
     */
    public PageLayout getPageLayout(int position) {
        if (displayMode == 2) {

            if (position == 0 || (position == pageCount - 1 && pageCount % 2 == 0)) {
                return PageLayout.SINGLE;
            } else if (position % 2 == 0) {
                return SingletonManager.Holder.getInstance().isRightToLeft() ? PageLayout.LEFT : PageLayout.RIGHT;
            } else {
                return SingletonManager.Holder.getInstance().isRightToLeft() ? PageLayout.RIGHT : PageLayout.LEFT;
            }

        }
        return PageLayout.SINGLE;
    }

    public int getCacheCount() {

        return pdfManager.getFirstThumbWidth();
    }

    /**
     * Hands the renderer the view size and initialPage, then re-marks the current page's pages and
     * posts a PageSpreadEvent.
     */
    public void setViewport(float width, float height, DisplayMetrics metrics) throws ADRMissedPDFDocumentException {
        PdfRenderer.SharedRenderer.getInstance().setViewSize(width, height, metrics, initialPage);

        updateSelection(currentPage, true);
    }

    /**
     * Listeners are dropped, the renderer is closed and metrics are reset. Pages are then detached
     * through their single ranges and document observers are cleared. Clearing the page cache last
     * means the next open builds fresh Page2 objects.
     */
    @Override
    public void release() {

        if (listeners != null) {
            listeners.clear();
        }

        PdfRenderer.SharedRenderer.getInstance().close();

        PageMetrics.Holder.getInstance().reset();

        Iterator iterator = singleRanges.iterator();

        while (iterator.hasNext()) {
            ((PageRange) iterator.next()).release();
        }

        singleRanges.clear();

        if (document != null) {
            document.clearObservers();
        }

        displayMode = -1;
        deleteObservers();

        document = null;

        Page2.PageFactory.clearCache();
    }

    /**
     * configure must run first, since document is assigned there and used here without a null
     * check. Returns null on success, the renderer's LoadError if open fails, or INTERNAL_ISSUE
     * when the ranges can't be built.
     */
    public synchronized PdfRenderer.LoadError openDocument(DocumentSource source,
                                                           String password,
                                                           int displayMode,
                                                           boolean startAtEnd,
                                                           ContextWrapper context,
                                                           String licenseKey,
                                                           boolean justPreRender) {

        PdfRenderer.LoadError result;

        // An invalid license only logs a warning, and loading continues.
        if (!pdfManager.initialize(context, licenseKey)) {
            Logger.warn(SingletonManager.class.getName(), "Given license is not valid for your application, reader switch in demo mode.\n" +
                    "For more information about licensing, please, contact sales@vendor.example for license information");
        }

        // Registers for the render callbacks handled further down.
        pdfManager.addListener(this);

        this.fallbackEnabled = justPreRender;

        // The path is resolved with the password stored by configure, while open below receives
        // the password argument.
        String name = HttpUtils.resolvePath(source.getPath(), this.password);

        document.load();

        // The displayMode argument seeds the start page.
        initialPage = displayMode;

        // For example, startAtEnd on a 10-page document gives 10, which the clamp after open turns
        // into 9.
        if (startAtEnd) {
            initialPage = document.getPageCount();
        }
        if (initialPage < 0) {
            initialPage = 0;
        }

        try {
            // The missing-document exception is rethrown as ADRInitialisationException, which the
            // later catch does not cover.
            result = pdfManager.open(source, name, password, initialPage, renderFlag);
        } catch (ADRMissedPDFDocumentException e) {
            throw new ADRInitialisationException(e.getLocalizedMessage());
        }
        if (result != null) {
            return result;
        }

        pageCount = pdfManager.getPageCount();

        document.setRotation(pageCount);

        if (initialPage >= pageCount) {
            initialPage = pageCount - 1;
        }

        // Reset so updateSelection has no stale pages to clear. For example, initialPage 4 then
        // gives spreadIndex (4+1)/2 = 2.
        currentIndices = new int[]{0};

        currentPage = initialPage;

        spreadIndex = toSpreadIndex(currentPage);

        try {
            rebuildPages();

            // Zero pages leave both lists empty, which ends as INTERNAL_ISSUE. So does a Page2
            // constructor throwing inside rebuildPages.
            if (!isLoaded2()) {

                throw new ADRInitialisationException("The pages couldn't be loaded");
            }

            pdfManager.startPreRender();

            result = null;

        } catch (ADRInitialisationException e) {
            result = PdfRenderer.LoadError.INTERNAL_ISSUE;
        }

        return result;
    }

    /**
     * Looks in spreadRanges in either mode, since spreads cover every page. An index past the last
     * spread falls back to spread 0, and nothing is found until ranges exist.
     */
    private PageRange findRange(int position) {
        if (isLoaded2()) {
            int i = toSpreadIndex(position);
            if (i >= spreadRanges.size()) i = 0;

            return (PageRange) spreadRanges.get(i);
        }
        return null;
    }

    /**
     * Maps a page to its spread: 0→0, 1 and 2→1, 3 and 4→2.
     */
    private int toSpreadIndex(int position) {
        return (position + 1) / getPagesPerSpread();
    }

    /**
     * Spreads start with page 0 alone, then pairs, and with an even page count the final page also
     * stands alone. For example, 6 pages give 0, 1–2, 3–4, 5, and 5 pages give 0, 1–2, 3–4. After
     * page 0 each step starts on an odd page, which keeps every range within pageCount.
     */
    private synchronized void rebuildPages() {
        spreadRanges.clear();
        singleRanges.clear();

        int lastIndex = 0;

        while (lastIndex < pageCount) {
            int first = lastIndex;
            int last;
            if (lastIndex == 0 || (pageCount == lastIndex + 1 && pageCount % getPagesPerSpread() == 0)) {
                last = lastIndex + 1;
            } else {
                last = lastIndex + getPagesPerSpread();
            }
            spreadRanges.add(new PageRange(first, last - 1));
            lastIndex = last;
        }

        for (int i = 0; i < pageCount; i++) {
            singleRanges.add(new PageRange(i, i));
        }


        // Marks the starting page active once the ranges exist.
        Page2 currentPageImage = getPageImage(currentPage);
        if (currentPageImage != null) {
            currentPageImage.setActive(currentPage, true);
        } else {
            Log.d(getClass().getName(), "Could not select current page, because index was out of range");
        }

    }

    private synchronized boolean isLoaded2() {
        return singleRanges != null && !singleRanges.isEmpty()
                && spreadRanges != null && !spreadRanges.isEmpty();
    }

    /**
     * pageIndex is an index into the active range list, not a page number. In mode 2, 2 selects
     * spread 3–4 and moves to page 3. Passing the current index does nothing.
     */
    public void navigateTo(int pageIndex) {
        if (pageIndex != getCurrentIndex()) {
            List ranges = getActiveRanges();
            if (pageIndex >= 0 && pageIndex < ranges.size()) {
                PageRange range = (PageRange) ranges.get(pageIndex);
                setPageEnabled(range.firstPage, true);
            }
        }
    }

    /**
     * Clears the active flag on the previous pages, then marks the new ones. Single mode marks
     * only pageIndex, and mode 2 marks every page of its spread, so page 2 gives 1 and 2. With no
     * range in mode 2 nothing is marked.
     */
    public void updateSelection(int pageIndex, boolean fireEvent) {
        PageRange pageRange = findRange(pageIndex);

        Page2[] pages;

        if (pageRange != null) {
            pages = pageRange.getPages();
        } else {
            pages = new Page2[0];
       }
        // unselect the previous pages and select new ones
        for (int i = 0; i < currentIndices.length; i++) {

            Page2 image = getPageImage(currentIndices[i]);
            if (image != null) {
                image.setActive(image.getRotation(), false);
            }

        }

        int[] indices;

        if (displayMode != 2) {
            indices = new int[]{pageIndex};
        } else {

            indices = new int[pages.length];

            for (int i = 0; i < pages.length; i++) {

                indices[i] = pages[i].getRotation();
            }
        }
        currentIndices = indices;

        for (int i = 0; i < currentIndices.length; i++) {

            Page2 image = getPageImage(currentIndices[i]);
            if (image != null) {
                image.setActive(image.getRotation(), true);
            }

        }

        if (fireEvent) {
            int spreadIndex = (pageIndex + 1) / getPagesPerSpread();
            setChanged();
            notifyObservers(new PageSpreadEvent(spreadIndex));
        }
    }

    /**
     * The current pages are read before displayMode changes, because getLinks depends on the mode,
     * so close events reach the pages shown before the switch. A PageReloadEvent is posted even
     * when the mode is unchanged. Listeners and the page close/display steps run only on a change.
     */
    public synchronized void setDisplayMode(int modeValue) {

        boolean notify = modeValue != displayMode;

        List links = new ArrayList(0);
        if (notify) {
            links = getLinks();
        }

        displayMode = modeValue;

        ReadModeSettings.Holder.getInstance().setBookMode(displayMode == 2);
        setChanged();
        notifyObservers(new PageReloadEvent(spreadIndex));

        if (notify && listeners != null && !listeners.isEmpty()) {

            for (Iterator<Listener> iterator = listeners.iterator(); iterator.hasNext(); ) {

                Listener next = iterator.next();
                next.onPageChanged(modeValue);

            }

        }

        if (notify) {

            firePageClosed(links);
            firePageDisplayed();
        }

    }

    /**
     * Closes each previous in-bounds page except currentPage. Failures are logged and not passed
     * on.
     */
    private void firePageClosed(List links) {
        try {

            // Fire page close event for previous displayed page(s)
            if (!links.isEmpty()) {
                for (Iterator<Integer> iterator = links.iterator(); iterator.hasNext(); ) {

                    Integer page = iterator.next();

                    if (page >= 0 && page < pageCount && page != currentPage) {
                        SingletonManager.Holder.getInstance().closePage(page);
                    }

                }

            }
        } catch (Exception ex) {
            Log.d(getClass().getName(), "Issue faced into page closed listener", ex);
        }
    }

    /**
     * Calls goToPage for every in-bounds page of the new current range. Failures are logged.
     */
    private void firePageDisplayed() {

        try {
            // Time to fire page displayed events
            List<Integer> newLinks = getLinks();

            if (!newLinks.isEmpty()) {
                for (Iterator<Integer> iterator = newLinks.iterator(); iterator.hasNext(); ) {

                    Integer page = iterator.next();
                    if (page >= 0 && page < pageCount) {
                        document.goToPage(page);

                    }

                }

            }
        } catch (Exception ex) {
            Log.d(getClass().getName(), "Issue faced into page displayed listener", ex);
        }
    }

    public void registerCacheListener(PageChangeListener listener) {
        pdfManager.setThumbnailListener(listener::onPageChanged);
    }

    /**
     * Must precede openDocument, and throws when SingletonManager has no document. protectedCopy
     * becomes the flag passed to the renderer's open, and textSelectable gates findLinkAt.
     */
    public void configure(int pageCache, int threadPool, int threshold, boolean fixedQuality,
                          boolean instantPrint, int updateInterval, boolean isThreadImage, String passwordValue,
                          boolean fixedLayout, int thumbWidth, boolean protectedCopy,
                          boolean textSelectable, int tileDiv) {

        password = passwordValue;

        renderFlag = protectedCopy;
        this.textSelectable = textSelectable;

        document = SingletonManager.getPageDocument();

        if (document == null) {
            throw new ADRInitialisationException("The current document is null or missing, we can't continue");
        }

        document.setFixedLayout(fixedLayout);

        pdfManager.setConfig(pageCache, threadPool, threshold, fixedQuality, instantPrint,
                updateInterval, isThreadImage, thumbWidth, tileDiv);
    }

    /**
     * Returns the current index, which is the spread in mode 2 and the page otherwise.
     * getItemCount holds the page total.
     */
    @Override
    public int getPageCount() {
        return getCurrentIndex();
    }

    @Override
    public List getPages() {
        return pdfManager.getOutlines();
    }

    @Override

    public void setRotation(int modeValue) {
        setDisplayMode(modeValue);
    }

    /**
     * The page's highlight event is posted only when a thumbnail exists, while PageReadyEvent goes
     * out either way.
     */
    @Override
    public void onPageReady(int page) {

        PageRange pageRange = findRange(page);

        if (pageRange != null && pdfManager.getThumbnail(page) != null) {
            pageRange.notifyPageHighlighted(page);
        }

        setChanged();
        notifyObservers(new PageReadyEvent(page));
    }

    /**
     * Nothing is posted unless the cached bitmap exists. onProgress below applies the same rule to
     * the page bitmap.
     */
    @Override
    public void onTileReady(int page) {
        Bitmap image = pdfManager.getCachedBitmap(page);
        if (image != null) {
            PageRange pageRange = findRange(page);

            if (pageRange != null) {
                pageRange.notifyPageDisplayed(page);

            }

            setChanged();
            notifyObservers(new TileReadyEvent());
        }
    }

    @Override
    public void onProgress(Integer page) {
        PageBitmap image = pdfManager.getPageBitmap(page);
        if (image != null) {
            PageRange pageRange = findRange(page);

            if (pageRange != null) {
                pageRange.notifyPageLinked(page);

            }

            setChanged();
            notifyObservers(new TileReadyEvent());
        }
    }

    /**
     * Each element must be an Observer, or the cast throws. setBookmarks adds observers the same
     * way.
     */
    @Override
    public void setAnnotations(List annotations) {
        for (int i = 0; i < annotations.size(); i++) {
            Observer observer = (Observer) annotations.get(i);
            deleteObserver(observer);
        }
    }

    @Override
    public Observable getChangeNotifier() {
        return this;
    }

    @Override
    public void setCurrentPage(int value) {
        navigateTo(value);
    }

    @Override
    public void setNightMode(boolean dayLightMode) {
        pdfManager.trimCaches(dayLightMode);
    }

    public void setOptions(PdfRenderer.RenderRequest... options) {
        PdfRenderer.SharedRenderer.getInstance().renderTiles(options);
    }

    @Override
    public void setBookmarks(List bookmarks) {
        for (int i = 0; i < bookmarks.size(); i++) {
            Observer observer = (Observer) bookmarks.get(i);
            addObserver(observer);
        }
    }

    /**
     * Spread index in both modes. getCurrentPageIndex gives the page.
     */
    @Override
    public int getCurrentPage() {
        return spreadIndex;
    }

    @Override
    public boolean isLoaded() {
        return document != null ? document.isPaged() : fallbackEnabled;
    }

    /**
     * Null for a negative index or when text selection was turned off in configure.
     */
    @Override
    public Link findLinkAt(float normalisedPageX, float normalisedPageY, int pageIndex) {
        Link pageLink = pageIndex >= 0 && textSelectable
                ? pdfManager.getPageLinks(normalisedPageX, normalisedPageY, pageIndex)
                : null;

        return pageLink;
    }


    /**
     * Page numbers of the current range: one entry in single mode, up to two in mode 2, and empty
     * when there is no range.
     */
    @Override
    public List getLinks() {

        PageRange range = getCurrentRange();
        if (range == null) {

            return new ArrayList(0);
        }
        Page2[] pageList = range.getPages();

        List list = new ArrayList(pageList.length);

        Page2[] pages = range.getPages();

        for (Page2 page : pages) {
            list.add(page.getRotation());
        }

        return list;
    }

    @Override
    public boolean isScrollable() {
        return !getPages().isEmpty();

    }

    @Override
    public int getScrollPosition() {
        return displayMode;
    }

    /**
     * The pages shown before the move are read first so firePageClosed can target them. The new
     * spread is re-marked only if the page exists, and a PageProgressEvent is posted regardless.
     * Close and display handling run only when lock is true.
     */
    @Override
    public void setPageEnabled(int pageIndex, boolean lock) {

        PdfRenderer.SharedRenderer.getInstance().updatePreRender(pageIndex, false);

        List links = getLinks();
        this.currentPage = pageIndex;
        spreadIndex = (pageIndex + 1) / getPagesPerSpread();
        if (getPageImage(pageIndex) != null) {
            updateSelection(pageIndex, true);
        }

        setChanged();
        notifyObservers(new PageProgressEvent(pageIndex));

        if (lock) {

            firePageClosed(links);
            firePageDisplayed();
        }
    }

    @Override
    public int getCurrentPageIndex() {
        return currentPage;
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    /**
     * Reports the page's selected (bookmark) flag. A missing page logs an error and yields false.
     */
    @Override
    public boolean isPageDisplayed(int pageIndex) {

        Page2 image = getPageImage(pageIndex);

        if (image != null) {

            return image.isSelected();
        }

        Log.e(getClass().getSimpleName(), "Missing current page for index: " + pageIndex);
        return false;
    }

    @Override
    public void setListener(Listener listener) {

        addListener(listener);

    }

    /**
     * toggleSelection already posts the page's own BookmarkChangedEvent and renders. This then
     * notifies controller observers and calls renderPage with the new flag.
     */
    @Override
    public void setZoomLevel(int pageIndex) {

        Page2 pageImage = getPageImage(pageIndex);

        if (pageImage != null) {

            pageImage.toggleSelection();

            setChanged();

            notifyObservers(new BookmarkChangedEvent(pageIndex));

            document.renderPage(pageIndex, pageImage.isSelected());
            return;
        }

        Log.e(getClass().getSimpleName(), "Missing current page for index: " + pageIndex);

    }

    /**
     * Collects every page whose selected flag is set, in page order.
     */
    @Override
    public List getTextSelections() {
        List list = new ArrayList();

        List<Page2> pages = getAllPages();

        for (Page2 page : pages) {

            if (page.isSelected()) {

                list.add(page);
            }
        }

        return list;
    }

    /**
     * Creates the controller on the first getInstance call and returns the same one afterwards.
     * The private constructor leaves this the only way to obtain it.
     */
    public static abstract class PageControllerHolder extends PageController {
        private static PageController instance;

        public static PageController getInstance() {
            if (instance == null) {
                instance = new PageController();
            }
            return instance;
        }

        protected PageControllerHolder() {
        }
    }

    private PageController() {
        pdfManager = PdfRenderer.SharedRenderer.getInstance();
    }


}
