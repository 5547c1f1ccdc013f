/*
 * Fragment that shows the pages passed in its arguments in a TiledScalingScrollView, with an
 * indeterminate progress bar over it. onViewCreated reads the pages, accepting either a Page2[] or
 * an Object[] whose first element is a Page2, and hands them to the scroll view. For streaming
 * content the fragment becomes the scroll view's content listener and hides the loader once tiles
 * can be drawn; otherwise the loader is hidden at once. Selection state controls the tiles:
 * deselecting resets the zoom and releases all but the placeholders, selecting restores
 * fit-to-screen, and destruction releases everything. Drag and scroll callbacks reach the activity
 * through a weak wrapper.
 */
package com.tornemex.adr.view.page.tile;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.pdf.preview.PageDragCallback;
import app.theme.ButtonDrawables;
import com.tornemex.adr.AdrApp;
import com.tornemex.adr.view.widget.SelectableFragment;
import tile.Page2;
import res.IdRes;
import res.LayoutRes;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class TiledPageFragment extends SelectableFragment implements TiledScalingScrollView.ContentEventListener {
    private TiledScalingScrollView scrollView;
    private Page2[] pages;
    private ProgressBar progressBar;

    public TiledPageFragment() {
    }

    /**
     * Both values are read back in onViewCreated under the same keys.
     */
    public static TiledPageFragment newInstance(Page2[] pages, boolean areStreaming) {
        final Bundle args = new Bundle();
        final TiledPageFragment fragment = new TiledPageFragment();
        args.putSerializable("TilePages", pages);
        args.putBoolean("KEY_ARE_STREAMING", areStreaming);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {
        // Needs onCreateView to have run, since progressBar is assigned there.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(scrollView != null) {
            // Forwarded so the scroll view lays itself out again for the new configuration.
            scrollView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutRes.fragment_tiled_page, container, false);
        scrollView = view.findViewById(IdRes.tiled_scroll_view);
        progressBar = view.findViewById(IdRes.progress_bar);
        progressBar.setIndeterminate(true);
        return view;
    }

    @Override
    public void onDestroy() {
        if(scrollView != null) {
            // Listeners are cleared first, because releasing pages can run a refresh that would
            // otherwise call hideLoading or drag callbacks during teardown.
            scrollView.setPageEventListener(null);
            scrollView.setContentEventListener(null);
            // all=true also releases the placeholder tiles; reset=false leaves the scale and
            // scroll position unchanged.
            scrollView.releasePages(true, false);
            // Relies on pages having been set in onViewCreated.
            for (final Page2 page : pages) {
                page.loadTiles(true);
            }
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View fragmentView = getView();
        if (fragmentView != null) {
            fragmentView.setBackgroundColor(ButtonDrawables.getBaseColor(AdrApp.SingletonManager.getInstance().getDesign()));
        }

        if (getActivity() instanceof PageDragCallback) {
            // Wrapped so that the scroll view holds the activity only weakly.
            scrollView.setPageEventListener(new WeakPageEventListener((PageDragCallback) getActivity()));
        }

        final Bundle args = getArguments();
        if (args == null) {
            return;
        }

        if (args.getSerializable("TilePages") != null) {
            final Object serializable = args.getSerializable("TilePages");
            if (serializable instanceof Page2[]) {
                final Page2[] pages = (Page2[]) args.getSerializable("TilePages");
                // Skips setPages when the same array object is already held.
                if (pages != this.pages) {
                    this.pages = pages;
                    scrollView.setPages(pages);
                }
            } else if (serializable instanceof Object[] && ((Object[]) serializable)[0] instanceof Page2) {
                final Object[] objects = (Object[]) serializable;
                final Page2[] pages = Arrays.copyOf(objects, objects.length, Page2[].class);
                if (pages != this.pages) {
                    this.pages = pages;
                    scrollView.setPages(pages);
                }
            } else {
                // Any other argument type clears the scroll view completely.
                scrollView.releasePages(true, false);
                scrollView.setPageEventListener(null);
                scrollView.removeAllViews();
            }
        }

        // For streaming content the loader is tinted with the design's fallback color, and
        // hideLoading is left to the scroll view.
        if (args.getBoolean("KEY_ARE_STREAMING", false)) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ButtonDrawables.getFallbackColor(AdrApp.SingletonManager.getInstance().getDesign())));
            scrollView.setContentEventListener(this);
        } else {
            hideLoading();
        }
    }

    @Override
    public void onSelected() {
        if (scrollView != null) {
            // Turns fit-to-screen back on; the scroll view refreshes only if it was off.
            scrollView.setFitToScreen();
        }
    }

    @Override
    public void hideLoading() {
        if (progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDeselected() {
        if (scrollView != null) {
            // Keeps the placeholders but resets the scale to minimum and scrolls back to the top.
            scrollView.releasePages(false, true);
            for (final Page2 page : pages) {
                page.loadTiles(false);
            }
        }
    }

    /**
     * Forwards PageDragCallback events to a weakly held target, drops them once the target has
     * been collected, and swallows any exception the target throws.
     */
    static final class WeakPageEventListener implements PageDragCallback {
        private WeakReference listener;

        WeakPageEventListener(final PageDragCallback listener) {
            this.listener = new WeakReference(listener);
        }

        private boolean isListenerAlive() {
            return this.listener != null && this.listener.get() != null;
        }

        private PageDragCallback getListener() {
            return (PageDragCallback) listener.get();
        }

        @Override
        public void onDragStart() {
            if (isListenerAlive()) {
                try {
                    getListener().onDragStart();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onDragEnd() {
            if (isListenerAlive()) {
                try {
                    getListener().onDragEnd();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onPageScrolled(final float v, final float v1, final int i) {
            if (isListenerAlive()) {
                try {
                    getListener().onPageScrolled(v, v1, i);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onPageSelected2(final int i) {
            if (isListenerAlive()) {
                try {
                    getListener().onPageSelected2(i);
                } catch (Exception e) {
                }
            }
        }
    }
}
