package app.worker;

import app.document.DocumentView;
import app.document.Link;

/** Looks up the link under a tap off the UI thread and reports it, unless cancelled first. */
public class LinkLookupTask implements Runnable {
    private final DocumentView document;
    private final float x;
    private final float y;
    private final int page;
    private final LinkLookupListener listener;
    private volatile boolean cancelled;
    private volatile boolean delivered;

    public interface LinkLookupListener {
        /** link is null when there is none at the point. */
        void onLinkFound(LinkLookupTask task, Link link, int page);
    }

    public LinkLookupTask(DocumentView document, float x, float y, int page, LinkLookupListener listener) {
        this.document = document;
        this.x = x;
        this.y = y;
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        Link link = document.findLinkAt(x, y, page);
        if (!cancelled) {
            listener.onLinkFound(this, link, page);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /** Cancelled, or its result was handed on. */
    public boolean isFinished() {
        return cancelled || delivered;
    }

    public void markDelivered() {
        delivered = true;
    }
}
