/*
 * Represents one document page as an observable that carries a bookmark flag (selected) and a
 * highlight flag (active), hands out the page's images from the shared renderer, and posts event
 * objects to its observers. PageFactory keeps one instance per page index in a static map, so
 * every range covering a page shares the same object and state. Selecting or deselecting posts a
 * BookmarkChangedEvent, then asks the document held by SingletonManager to render the page with
 * the new flag. Both that call and construction throw ADRInitialisationException when no document
 * is set.
 */
package app.worker;

import android.graphics.Bitmap;

import app.document.PageImage;
import app.document.PdfDocument;
import app.document.PdfFileDocument;

import com.tornemex.adr.AdrApp.SingletonManager;
import com.tornemex.adr.core.pdf.ADRInitialisationException;

import app.events.BookmarkChangedEvent;
import app.events.PageDisplayedEvent;
import app.events.PageEvent2;
import app.events.PageHighlightEvent;
import app.events.PageLinkedEvent;

import app.content.PageBitmap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Observable;

public class Page2 extends Observable implements Serializable, PageImage {

        private boolean selected = false;

        private boolean active;

        /**
         * Fixed at construction. getRotation returns it, and PageController reads page numbers
         * through that getter.
         */
        private final int pageIndex;

        /**
         * Detaches every observer. PageRange.release calls this for each of its pages.
         */
        public void clear() {
            deleteObservers();
        }

        /**
         * Any exception from the shared renderer yields null, so callers must handle a missing
         * bitmap. getPageText and getBitmap follow the same rule for the page bitmap and the
         * thumbnail.
         */
        public Bitmap getBitmap2() {
            try {
                return PdfRenderer.SharedRenderer.getInstance().getCachedBitmap(pageIndex);
            } catch (Exception ex) {
                return null;
            }
        }

        public PageBitmap getPageText() {
            try {
                return PdfRenderer.SharedRenderer.getInstance().getPageBitmap(pageIndex);
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        public Bitmap getBitmap() {
            try {
                return PdfRenderer.SharedRenderer.getInstance().getThumbnail(pageIndex);
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        public int getRotation() {
            return pageIndex;
        }

        /**
         * setChanged must come first, since Observable.notifyObservers does nothing unless the
         * changed flag is set. The two notify methods below rely on it the same way.
         */
        public void notifyDisplayed(int page) {
            setChanged();
            notifyObservers(new PageDisplayedEvent(page));
        }

        public void notifyHighlighted(int page) {
            setChanged();
            notifyObservers(new PageEvent2(page));
        }

        public void notifyLinked(int page) {
            setChanged();
            notifyObservers(new PageLinkedEvent(page));
        }

        public static abstract class PageFactory extends Page2 {
            private static final HashMap cache = new HashMap();

            static void clearCache() {
                cache.clear();
            }

            /**
             * Builds a page on its first request and returns the stored one afterwards. For
             * example, two calls with 5 give the same object, so a selection made through a single
             * range is seen through the spread range too.
             */
            public static Page2 getPage(int rotation) {
                if (!cache.containsKey(rotation)) {

                    Page2 pageImage = new Page2(rotation);
                    cache.put(rotation, pageImage);
                }
                return (Page2) cache.get(rotation);
            }

            // never instantiated; only holds the shared page cache
            protected PageFactory() {
                super(-1);
            }

        }

        /**
         * The flag is set before renderPage so isSelected() passes true. Observers hear of the
         * change before the document check can throw.
         */
        public void select() {
            selected = true;
            setChanged();
            notifyObservers(new BookmarkChangedEvent(getRotation()));

            PdfFileDocument activePageDoc = SingletonManager.getPageDocument();

            if (activePageDoc == null) {
                throw new ADRInitialisationException("Internal initialisation error");
            }

            activePageDoc.renderPage(pageIndex, isSelected());

        }

        public void deselect() {
            selected = false;
            setChanged();
            notifyObservers(new BookmarkChangedEvent(getRotation()));

            PdfFileDocument activePageDoc = SingletonManager.getPageDocument();

            if (activePageDoc == null) {
                throw new ADRInitialisationException("Internal initialisation error");
            }
            activePageDoc.renderPage(pageIndex, isSelected());
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isActive() {
            return active;
        }

        /** A selected page is a bookmarked one (select/deselect store the bookmark). */
        public boolean isBookmarked() {
            return isSelected();
        }

        /** An active page is a highlighted one (setActive sends the highlight event). */
        public boolean isHighlighted() {
            return isActive();
        }

        /**
         * The event carries the index argument rather than the field. PageController passes
         * getRotation(), so the two agree there.
         */
        public void setActive(int pageIndex, boolean active) {
            this.active = active;
            setChanged();
            notifyObservers(new PageHighlightEvent(pageIndex));
        }

        public void toggleSelection() {
            if (selected ) {
                deselect();
            } else {
                select();
            }
        }

        /**
         * pageIndex is set before select() because its event and renderPage both read it. A page
         * the document reports as already rendered starts out selected.
         */
        private Page2(int rotation) {
            this.pageIndex = rotation;

            PdfDocument document = SingletonManager.getPageDocument();

            if (document == null) {
                throw new ADRInitialisationException("Internal initialisation error");
            }

            if (document.isPageRendered(rotation)) {
                select();
            }
        }

    }
