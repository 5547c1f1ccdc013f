package com.tornemex.adr.view.widget;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Pager adapter that shows each page as a {@link SelectableFragment}. Pages that are
 * destroyed are removed and their state is saved so it can be restored later, and the
 * primary page is told when it becomes selected or deselected.
 */
public abstract class SelectableFragmentStatePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private final FragmentManager fragmentManager;

    private FragmentTransaction curTransaction = null;
    private ArrayList savedStates = new ArrayList();
    private ArrayList fragments = new ArrayList();
    private SelectableFragment currentPrimary = null;

    /**
     * Constructor.
     *
     * @param fragmentManager The fragment manager that this adapter uses.
     */
    public SelectableFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract SelectableFragment getItem(int position);

    // Removes the page at the given position and keeps its saved state
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        SelectableFragment fragment = (SelectableFragment) object;
        // An id of 0 means the fragment never went into a container; no state is saved or removal
        // queued for it.
        boolean wasInterimed = fragment.getId() == 0;
        if (fragment == currentPrimary) {
            currentPrimary = null;
        }

        if (!wasInterimed) {
            if (curTransaction == null) {
                // One transaction collects all adds and removes until finishUpdate commits it.
                curTransaction = fragmentManager.beginTransaction();
            }

            // Padded with nulls so states can be indexed by page position.
            while (savedStates.size() <= position) {
                savedStates.add(null);
            }

            // State is kept at the page's index so instantiateItem can restore it when that page is recreated.
            savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragment));
            fragments.set(position, null);
            curTransaction.remove(fragment);
        }
    }

    // Called when the pager starts updating its pages
    @Override
    public void startUpdate(ViewGroup container) {
    }

    // Creates the page at the given position, or returns the one already created
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (fragments.size() > position) {
            Fragment f = (Fragment) fragments.get(position);

            if (f != null) {
                return f;
            }
        }

        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        // Saved state, if any, must be set before the fragment is added.
        Fragment fragment = getItem(position);

        if (savedStates.size() > position) {
            Fragment.SavedState savedState = (Fragment.SavedState) savedStates.get(position);
            if (savedState != null) {
                fragment.setInitialSavedState(savedState);
            }
        }

        while (fragments.size() <= position) {
            fragments.add(null);
        }

        // Menu stays hidden until setPrimaryItem makes this page primary.
        fragment.setMenuVisibility(false);
        fragments.set(position, fragment);
        // Added to the pager's container by id; it only takes effect when finishUpdate commits.
        curTransaction.add(container.getId(), fragment);

        return fragment;
    }

    // Commits the pending transaction when the pager has finished updating
    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            curTransaction.commitAllowingStateLoss();
            // Cleared so the next update starts a fresh transaction.
            curTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    // Whether the view belongs to the given page
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((SelectableFragment) object).getView() == view;
    }

    // Restores the saved page states and fragments
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);

            Parcelable[] states = bundle.getParcelableArray("states");

            // Both lists are replaced. Pages are refilled only for "f" keys present in the bundle.
            savedStates.clear();
            fragments.clear();

            if (states != null) {
                for (int i = 0; i < states.length; i++) {
                    savedStates.add((Fragment.SavedState) states[i]);
                }
            }

            Iterable<String> keys = bundle.keySet();

            for (String key : keys) {
                if (key.startsWith("f")) {
                    // Keys written by saveState are "f" plus the page index. Any other key starting with
                    // "f" would make parseInt throw.
                    int index = Integer.parseInt(key.substring(1));
                    SelectableFragment fragment = (SelectableFragment) fragmentManager.getFragment(bundle, key);

                    if (fragment != null) {

                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }

                        // Restored pages start with menus hidden; setPrimaryItem shows the primary one's menu
                        // again.
                        fragment.setMenuVisibility(false);
                        fragments.set(index, fragment);
                    }
                    else
                    {
                        Log.w("FragmentStatePagerAdt", "Bad fragment at key "+key);
                    }
                }
            }
        }
    }

    // Saves the page states and fragments
    @Override
    public Parcelable saveState() {
        // Stays null, saving nothing, when there are no saved states and no live pages.
        Bundle state = null;

        if (!savedStates.isEmpty()) {
            state = new Bundle();
            Fragment.SavedState[] states = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(states);
            state.putParcelableArray("states", states);
        }

        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = (Fragment) fragments.get(i);

            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }

                // Key format read back by restoreState, for example "f2" for page 2.
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }

        return state;
    }

    // Sets the page shown as primary and notifies the old and new one
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        SelectableFragment fragment = (SelectableFragment) object;

        // Reporting the same primary again does nothing, so onSelected fires once per change. A
        // null object deselects the old page without selecting another.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.onDeselected();
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.onSelected();
            }
            currentPrimary = fragment;
        }
    }
}
