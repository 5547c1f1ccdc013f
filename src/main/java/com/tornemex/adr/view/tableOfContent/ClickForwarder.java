/*
 * Forwards any click to a target view group by triggering its click handling; the container passed
 * to the constructor is not kept.
 */
package com.tornemex.adr.view.tableOfContent;

import android.view.View;
import android.view.ViewGroup;

class ClickForwarder implements View.OnClickListener {
    final ViewGroup target;

    ClickForwarder(TocMainFragment container, ViewGroup target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.callOnClick();
    }
}
