/*
 * Supplies one PdfPageFragment per page group from the given list. Each fragment gets the group in
 * its arguments under the key "PdfGroup", and a null group leaves the arguments empty. The
 * controller's isLoaded flag, read once at construction, reverses the order of the positions.
 */
package com.tornemex.adr.view.page;

import app.worker.PageController;

import com.tornemex.adr.view.page.pdf.PdfPageFragment;
import com.tornemex.adr.view.widget.ReaderPagerAdapter;
import com.tornemex.adr.view.widget.SelectableFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.List;

class PdfGroupPagerAdapter extends ReaderPagerAdapter {
    private final List pages;
    private final boolean reversed;

    PdfGroupPagerAdapter(FragmentManager fragmentManager, List pages) {
        super(fragmentManager);
        this.pages = pages;
        notifyDataSetChanged();
        // Read once here, so a later change to the controller's flag does not affect this adapter.
        reversed = PageController.PageControllerHolder.getInstance().isLoaded();

    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public SelectableFragment getItem(int position) {
        // Mirrors the position when reversed: with 5 groups, position 0 maps to group 4.
        if (reversed) {
            if (this.pages != null) {
                position = this.pages.size() - 1 - position;
            }
        }

        PdfPageFragment fragment = new PdfPageFragment();
        Bundle args = new Bundle();
        if (this.pages != null && this.pages.get(position) != null) {
            // Each group must be Serializable for this cast; a new fragment is built on every
            // call.
            args.putSerializable("PdfGroup", (Serializable) this.pages.get(position));
        }
        fragment.setArguments(args);
        return fragment;
    }
}
