package com.tornemex.adr.view.widget;

import androidx.fragment.app.FragmentManager;

/** Base of the reader's page adapters (PDF page groups and tile pages): one selectable fragment per position. */
public abstract class ReaderPagerAdapter extends SelectableFragmentStatePagerAdapter {

    protected ReaderPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
