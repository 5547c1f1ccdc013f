package com.dalbedor.clubtimmisa.app.fragment.base;

import androidx.viewbinding.ViewBinding;

/**
 * The name PopUpPagerFragment extends: a fragment whose container events go to the fragment
 * returned by getContainerFragment() (its current page).
 */
public abstract class ContainerFragment<TBinding extends ViewBinding> extends DelegatingFragment<TBinding> {
}
