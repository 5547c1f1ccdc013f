/*
 * Fragment base whose subclasses are told when their pager page becomes selected or deselected.
 */
package com.tornemex.adr.view.widget;

import app.fragments.LocaleAwareFragment;

public abstract class SelectableFragment extends LocaleAwareFragment {
    public abstract void onSelected();
    public abstract void onDeselected();
}
