/*
 * Holds at most one render request per page in a LinkedHashMap, whose iteration order is the
 * service order: poll removes the first entry. addRange enqueues a window of pages around a
 * centre, and reprioritize rebuilds that order around a centre page. A separate pending list of
 * page-number strings records pages passed to add, so addIfMissing skips them until remove is
 * called. Every method that touches entries or pending is synchronized on the queue.
 */
package app.worker;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RenderQueue {
    private final int pageCount;
    /**
     * Putting a page that is already present replaces its request but keeps its original position,
     * because LinkedHashMap keeps insertion order on re-insert.
     */
    private LinkedHashMap entries;
    /**
     * Holds page numbers as strings, and remove matches on the string. A clear, including one
     * triggered by addRange, empties this list too.
     */
    private List pending;

    class Request {
        private final Rect bounds;
        private final int page;
        private final float scale;
        /**
         * Only peekPriority reads it; service order comes from the map order, not from this value.
         */
        private Priority priority;

        public Request(int page, float scale, Rect bounds, Priority priority) {
            this.page = page;
            this.scale = scale;
            this.priority = priority;
            this.bounds = bounds;
        }

        int getPage() {
            return this.page;
        }

        Rect getBounds() {
            return this.bounds;
        }

        float getScale() {
            return this.scale;
        }
    }

    enum Priority {
        HIGH,
        MEDIUM,
        LOW
    }

    /**
     * With prefill, every page is queued at scale 1.0 with no bounds: pages 0 to 5 HIGH, 6 to 10
     * MEDIUM and 11 onward LOW.
     */
    RenderQueue(int pageCount, boolean prefill) {
        this.pending = new ArrayList();
        this.pageCount = pageCount;
        this.entries = new LinkedHashMap();
        Priority priority = Priority.HIGH;
        if (prefill) {
            for (int i = 0; i < this.pageCount; i++) {
                if (i > 10) {
                    priority = Priority.LOW;
                } else if (i > 5) {
                    priority = Priority.MEDIUM;
                }
                enqueue(i, 1.0f, null, priority);
            }
        }
    }

    private synchronized void enqueue(int page, float scale, Rect bounds, Priority priority) {
        // Pages outside 0 to pageCount - 1 are ignored. Example: centre 0 with window 3 queues
        // only 0, 1, 2 and 3.
        if (page >= 0) {
            if (page < pageCount) {
                entries.put(page, new Request(page, scale, bounds, priority));
            }
        }
    }

    /**
     * Copies a request into the new map in call order and sets its priority. Pages absent from
     * source are skipped, so reprioritize only reorders and never adds.
     */
    private void transfer(int page, LinkedHashMap source, Priority priority) {
        if (source.containsKey(page)) {
            Request r = (Request) source.get(page);
            if (r != null) {
                r.priority = priority;
                entries.put(page, (Request) source.get(page));
            }
        }
    }

    synchronized void clear() {
        entries.clear();
        pending.clear();
    }

    public synchronized void remove(int index) {

        pending.remove(String.valueOf(index));
    }

    synchronized void add(int page, float scale, int pageWindow, boolean clear) {

        // When clear is true, the clear inside addRange also empties pending, including the page
        // just recorded here.
        pending.add(String.valueOf(page));
        addRange(page, scale, null, pageWindow, clear, true, false);
    }


    /**
     * initialSize is taken before the optional clear. Without reprioritize, centre 5 with window 2
     * is ordered 5, 6, 4, 7, 3; with reprioritize it becomes 5, 6, 7, 4, 3.
     */
    synchronized void addRange(int centerPage, float scale, Rect bounds, int pageWindow, boolean clear, boolean reprioritize, boolean limitQueue) {
        int initialSize = entries.size();

        if (clear) {
            clear();
        }


        enqueue(centerPage, scale, bounds, Priority.HIGH);
        for (int offset = 1; offset <= pageWindow; offset++) {
            enqueue(centerPage + offset, scale, bounds, Priority.MEDIUM);
            enqueue(centerPage - offset, scale, bounds, Priority.LOW);
        }

        if (reprioritize) {
            reprioritize(centerPage);
        }

        // Drop the most recently queued entry when the queue grew
        if (limitQueue && entries.size() > initialSize) {
            Map.Entry entry = null;
            Iterator iterator = entries.entrySet().iterator();

            while (iterator.hasNext())
                entry = (Map.Entry) iterator.next();

            if (entry != null) {
                entries.remove(entry.getKey());
            }
        }
    }


    synchronized void addIfMissing(int position, int preRenderLimit) {
        if (!pending.contains(String.valueOf(position))) {
            add(position, 1.0f, preRenderLimit, false);
        }
    }

    /**
     * Example: centre 10 in 15 pages gives 10 and 11 HIGH, then 12, 13, 9, 8 and 7 MEDIUM, then 14
     * LOW, then 0 to 6 LOW. Every in-range page is visited once, so no entry is lost.
     */
    synchronized void reprioritize(int centrePage) {
        LinkedHashMap previous = entries;
        entries = new LinkedHashMap();
        transfer(centrePage, previous, Priority.HIGH);
        transfer(centrePage + 1, previous, Priority.HIGH);
        transfer(centrePage + 2, previous, Priority.MEDIUM);
        transfer(centrePage + 3, previous, Priority.MEDIUM);
        transfer(centrePage - 1, previous, Priority.MEDIUM);
        transfer(centrePage - 2, previous, Priority.MEDIUM);
        transfer(centrePage - 3, previous, Priority.MEDIUM);
        for (int i = centrePage + 4; i < this.pageCount; i++) {
            transfer(i, previous, Priority.LOW);
        }
        for (int i2 = 0; i2 < centrePage - 3; i2++) {
            transfer(i2, previous, Priority.LOW);
        }
    }

    synchronized boolean hasPending() {
        return entries.size() > 0;
    }

    /**
     * Returns null when empty.
     */
    synchronized Request poll() {
        Iterator iterator = entries.entrySet().iterator();
        if (iterator.hasNext()) {
            return (Request) entries.remove(((Map.Entry) iterator.next()).getKey());
        }
        return null;
    }

    /**
     * Reports LOW when the queue is empty.
     */
    synchronized Priority peekPriority() {
        Iterator iterator = entries.entrySet().iterator();
        if (iterator.hasNext()) {
            return ((Request) ((Map.Entry) iterator.next()).getValue()).priority;
        }
        return Priority.LOW;
    }
}
