/*
 * Posted once the list adapter is set; tells the fragment's listener, if still reachable, that the
 * entry list is empty.
 */
package com.tornemex.adr.view.tableOfContent;

class ScrollCheckTask implements Runnable {
    final TocFragment2 fragment;

    ScrollCheckTask(TocFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.entries.isEmpty() && fragment.listenerRef.get() != null)
            ((TocFragment2.TocListener) fragment.listenerRef.get()).onEntriesEmpty();
    }
}
