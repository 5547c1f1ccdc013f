/*
 * Click listener that, whatever view was clicked, sets the given selector's current selection to
 * the left position.
 */
package com.tornemex.adr.view.tableOfContent;

import android.view.View;

class LeftSelectorClickListener implements View.OnClickListener {
    final ADRTocSelector selector;

    LeftSelectorClickListener(ADRTocSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        selector.setCurrentSelection(ADRTocSelector.Position.LEFT);
    }
}
