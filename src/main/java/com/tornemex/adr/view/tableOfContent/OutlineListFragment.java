/*
 * Displays a document's pages as a single-column list with themed dividers, then scrolls to the
 * page currently on screen. newInstance copies the entries into the arguments, and onViewCreated
 * restores them and starts a single-thread executor for thumbnail loading. An OutlineAdapter is
 * attached only if setDocument supplied a DocumentView that has not been garbage-collected, so
 * setDocument must come before the view is created. Row taps arrive in onOutlineClicked and go to
 * the OnPageSelectedListener passed to setListener. onDestroyView shuts the executor down.
 */
package com.tornemex.adr.view.tableOfContent;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.document.DocumentView;
import app.document.TitledDocument;
import app.fragments.LocaleAwareFragment;
import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import app.theme.ButtonDrawables;
import com.tornemex.adr.AdrApp.SingletonManager;
import com.tornemex.adr.ReaderStyle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OutlineListFragment extends LocaleAwareFragment implements OutlineAdapter.OnOutlineClickListener {
    private RecyclerView recyclerView;
    private List outlines;
    private ExecutorService executor;

    /**
     * Notifies observers on every scroll, but passes no argument, so observers learn only that a
     * scroll happened, not how far.
     */
    class ScrollObservable extends Observable {
        public void onScrolled(float scrollY) {
            setChanged();
            notifyObservers();
        }
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int page);
    }

    /**
     * Held weakly, so the fragment does not keep its host alive; the referent must implement
     * OnPageSelectedListener.
     */
    private WeakReference listenerRef = null;
    final ScrollObservable  scrollObservable = new ScrollObservable();

    public static OutlineListFragment newInstance(List pageImages) {
        Bundle args = new Bundle();
        // Copying into an ArrayList gives the bundle a Serializable list and separates it from
        // later changes to the caller's list.
        args.putSerializable("outlines", new ArrayList<>(pageImages));
        OutlineListFragment listFragment = new OutlineListFragment();
        listFragment.setArguments(args);
        return listFragment;
    }

    @Override
    public void onOutlineClicked(int outline) {
        // The tap is dropped silently if no listener was set or the listener has been collected.
        if (listenerRef != null && listenerRef.get() != null) {
            ((OnPageSelectedListener) listenerRef.get()).onPageSelected(outline);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view =  inflater.inflate(LayoutRes.outline_list_fragment, container, false);

        ReaderStyle design = SingletonManager.getInstance().getDesign();
        View bg = view.findViewById(IdRes.outline_list_background);
        bg.setBackgroundColor(ButtonDrawables.getContentColor(design));
        recyclerView = view.findViewById(IdRes.outline_list);

        recyclerView.setHasFixedSize(true);

        // A grid with one span lays out like a vertical list; it is typed as LinearLayoutManager
        // so its orientation can feed the divider decoration.
        LinearLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(), layoutManager.getOrientation());

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(ButtonDrawables.getInnerColor(design));
        // Only the drawable's height matters for a vertical divider, so DimenRes.divider_height
        // sets the line thickness in pixels.
        gd.setSize(1, getResources().getDimensionPixelSize(DimenRes.divider_height));
        itemDecoration.setDrawable(gd);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

    @Override
    public void onDestroyView() {
        // Shutdown refuses new loads, but tasks already queued still run; the next onViewCreated
        // creates a fresh executor.
        executor.shutdown();
        executor = null;
        super.onDestroyView();
    }

    private WeakReference documentRef = null;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the vertical change dy is passed on, and it is widened to float.
                scrollObservable.onScrolled(dy);
            }
        });
        if (getArguments() != null) {
            // Uses the list stored by newInstance; if the arguments are missing, the check below
            // falls back to an empty list.
            outlines = new LinkedList<>((ArrayList) getArguments().getSerializable("outlines"));
        }
        if (outlines == null) {
            outlines = new LinkedList<>();
        }
        executor = Executors.newSingleThreadExecutor();

        // Without a live document no adapter is set, and the list stays blank.
        if (this.documentRef != null && this.documentRef.get() != null) {

            OutlineAdapter outlineAdapter = new OutlineAdapter(outlines, (DocumentView) this.documentRef.get(), executor);
            recyclerView.setAdapter(outlineAdapter);
            outlineAdapter.setOnOutlineClickListener(this);
            // The value from getCurrentPageIndex() is compared against each entry's page number to find
            // the row to scroll to.
            int currentDocumentPage = ((DocumentView) this.documentRef.get()).getCurrentPageIndex();

            /* Scroll to the displayed page if it is in the list */
            int documentPageIndex = 0;
            // Finds the first row whose page number equals the current page. For example, pages
            // [3, 7, 9] with current page 7 stop at index 1. With current page 5 the loop ends at
            // index 3 without a match, so the index is reset to 0.
            boolean matchingDocPage = false;
            for (Object oldpi : outlines) {
                TitledDocument pi = (TitledDocument) oldpi;
                matchingDocPage = (pi.getPageNumber() == currentDocumentPage);
                if (matchingDocPage) {
                    break;
                }
                documentPageIndex++;
            }
            if (!matchingDocPage) {
                documentPageIndex = 0;
            }
            // Clamps the index into range. An empty list gives min(-1, 0) = -1, and then max(0,
            // -1) = 0.
            recyclerView.scrollToPosition(Math.max(0, Math.min(outlines.size() - 1, documentPageIndex)));
        }
    }

    /**
     * A new non-null document clears the old reference first. Passing null stores a reference to
     * null, which later means no adapter is created.
     */
    public void setDocument(DocumentView document) {
        if (this.documentRef != null && document != null) {
            this.documentRef.clear();
        }
        this.documentRef = new WeakReference<>(document);
    }

    public void setListener(WeakReference listener) {
        this.listenerRef = listener;
    }
}
