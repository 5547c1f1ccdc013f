/*
 * A SwipeRefreshLayout that is created only with a context and an attribute set, and that sets its
 * spinner colours from two fixed colour resources as soon as it is constructed.
 */
package com.dalbedor.clubtimmisa.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class CTSwipeRefreshLayout extends SwipeRefreshLayout {
    public CTSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // colour resources of the refresh spinner
        setColorSchemeResources(2131099720, 2131099721);
    }
}
