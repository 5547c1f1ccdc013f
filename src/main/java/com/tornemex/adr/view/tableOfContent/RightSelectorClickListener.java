/*
 * Click listener that, whatever view was clicked, sets the given selector's current selection to
 * the right position.
 */
package com.tornemex.adr.view.tableOfContent;

import android.view.View;

class RightSelectorClickListener implements View.OnClickListener {
    final ADRTocSelector selector;

    RightSelectorClickListener(ADRTocSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        selector.setCurrentSelection(ADRTocSelector.Position.RIGHT);
    }
}
