/*
 * Turns a finished seek-bar drag into a page change on the owning fragment's model. The owner's
 * tracking flag is raised when the touch starts and cleared when it stops. On release, the bar's
 * final progress is mapped through pageFromProgress and sent to the model with setPageEnabled
 * before tracking is cleared.
 */
package com.tornemex.adr.view.page;

import android.widget.SeekBar;

class PageSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PageFragment owner;

    PageSeekBarListener(PageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        if (owner.tracking) {
            int page = PageFragment.pageFromProgress(owner, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // For example, progress 750 with 9 pages maps to 0.75 * 8 = 6, and that page is enabled.
        int page = PageFragment.pageFromProgress(owner, seekBar.getProgress());
        owner.pageModel.setPageEnabled(page, true);
        owner.tracking = false;
    }

}
