/*
 * Holds an inclusive span of page numbers and the shared Page2 objects for it, taken from
 * PageFactory's cache. It forwards renderer notifications to the page they name when that page
 * lies inside the span. After release the array is gone, so getPages returns null and getPageAt
 * yields null.
 */
package app.worker;

import java.io.Serializable;

    public class PageRange implements Serializable {
        public final int firstPage;
        private final int lastPage;
        private Page2[] pages;

        public PageRange(int first, int last) {
            firstPage = first;
            lastPage = last;
            // Bounds are inclusive: range (1, 2) holds two pages, and (5, 5) holds one.
            pages = new Page2[last - first + 1];

            for (int i = 0; i < pages.length; i++) {
                pages[i] = Page2.PageFactory.getPage(firstPage + i);
            }
        }

        /**
         * A page outside the span gives null. After release the null array throws inside the try,
         * which also ends in null.
         */
        Page2 getPageAt(int rotation) {
            try {
                if (rotation >= firstPage && rotation <= lastPage) {
                    return pages[rotation - firstPage];
                }
            } catch (Exception ignored) {

            }
            return null;
        }

        /**
         * Detaches each page's observers. The pages stay in PageFactory's cache until it is
         * cleared.
         */
        public void release() {
            if (pages != null) {
                for (Page2 page: pages) {
                    page.clear();
                }
                pages = null;
            }
        }

        public Page2[] getPages() {
            return pages;
        }

        public void notifyPageDisplayed(int page) {
            Page2 pageImage = getPageAt(page);
            if (pageImage != null) {
                pageImage.notifyDisplayed(page);
            }
        }
        public void notifyPageHighlighted(int page) {
            Page2 pageImage = getPageAt(page);
            if (pageImage != null) {
                pageImage.notifyHighlighted(page);
            }
        }

        public void notifyPageLinked(Integer page) {
            Page2 pageImage = getPageAt(page);
            if (pageImage != null) {
                pageImage.notifyLinked(page);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            pages = null;
        }
    }
