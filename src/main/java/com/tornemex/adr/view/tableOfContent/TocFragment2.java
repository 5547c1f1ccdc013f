/*
 * Fragment that lists page entries in a single-column grid with themed dividers, and connects the
 * list to a document view and a listener. Entries travel as a serializable argument built by
 * newInstance and are read back in onViewCreated. An adapter is created only if setDataSource was
 * called with a live view before that point. Selecting a tile zooms the document view by the
 * entry's rotation value, removes the entry and notifies the listener when none remain, while
 * visible tiles are reported as page changes. Each view lifetime gets one single-thread executor,
 * created in onViewCreated and shut down in onDestroyView.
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
import app.document.PageImage;
import app.fragments.LocaleAwareFragment;
import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import app.theme.ButtonDrawables;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TocFragment2 extends LocaleAwareFragment implements TileAdapter.TileListener {
    /**
     * Null until onViewCreated runs; ScrollCheckTask and onTileSelected read it, and
     * onTileSelected also removes from it.
     */
    ArrayList entries;
    /**
     * Listener held weakly and cast to TocListener on use; null until setListener is called.
     */
    WeakReference listenerRef = null;

    /**
     * Notified on every scroll callback; observers receive no argument, so the scroll distance is
     * not passed on.
     */
    final ScrollObservable scrollObservable = new ScrollObservable();

    private RecyclerView recyclerView;
    /**
     * Weak reference to the document view; it must be set before onViewCreated for an adapter to
     * be attached.
     */
    private WeakReference dataRef = null;
    /**
     * Created in onViewCreated and handed to the adapter; null again after onDestroyView.
     */
    private ExecutorService executor;

    public TocFragment2() { }

    /**
     * The list is copied into an ArrayList so it can be stored as a Serializable argument under
     * the "pages" key; the entries must be serializable too when the bundle is saved.
     */
    public static TocFragment2 newInstance(List data) {
        TocFragment2 fragment = new TocFragment2();
        Bundle args = new Bundle();
        ArrayList entries = new ArrayList<PageImage>(data);
        args.putSerializable("pages", entries);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTileSelected(int index, PageImage selected) {
        // Without a live document view the selection is ignored and the list stays unchanged.
        if(dataRef == null || dataRef.get() == null) return;

        ((DocumentView) dataRef.get()).setZoomLevel(selected.getRotation());

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The adapter is told about the removal at the given index before the entry is removed
        // from the list.
        if(adapter != null) adapter.notifyItemRemoved(index);
        entries.remove(selected);
        // Emptying the list by selection notifies the listener right away.
        if(entries.isEmpty()) ((TocListener) listenerRef.get()).onEntriesEmpty();
    }

    @Override
    public void onTileVisible(int index) {
        // Visibility reports are dropped once the listener has been collected.
        if(listenerRef.get() == null) return;
        ((TocListener) listenerRef.get()).onPageChanged(index);
    }

    /**
     * Callbacks to the host: onPageChanged receives the visible tile index, and onEntriesEmpty
     * fires after the first layout or after a selection when no entries remain.
     */
    public interface TocListener {
        void onPageChanged(int position);
        void onEntriesEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutRes.tocFragment, container, false);

        // The style is read once per view creation, so colours follow the design current at that
        // moment.
        ReaderStyle style = AdrApp.SingletonManager.getInstance().getDesign();

        view.findViewById(IdRes.tocBackground).setBackgroundColor(ButtonDrawables.getContentColor(style));

        recyclerView = (RecyclerView) view.findViewById(IdRes.tocList);
        // No size change during all the list, so this is faster
        recyclerView.setHasFixedSize(true);

        // A GridLayoutManager with one span behaves like a vertical list, and its orientation also
        // sets the divider direction.
        LinearLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1);

        // Add Decorator
        DividerItemDecoration itemDecorator = new DividerItemDecoration(requireContext(), layoutManager.getOrientation());
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setShape(GradientDrawable.RECTANGLE);
        dividerDrawable.setColor(ButtonDrawables.getInnerColor(AdrApp.SingletonManager.getInstance().getDesign()));
        // For dividers in a vertical list, DividerItemDecoration uses the drawable's intrinsic
        // height, so the width of 1 has no effect on the drawn line.
        dividerDrawable.setSize(1, getResources().getDimensionPixelSize(DimenRes.dividerHeight));
        itemDecorator.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(itemDecorator);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

    @Override
    public void onDestroyView() {
        // Shutdown lets tasks already queued finish but accepts no new ones; onViewCreated creates
        // a fresh executor for the next view.
        executor.shutdown();
        executor = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Runs on every scroll callback, including zero-distance ones after layout
                // changes.
                scrollObservable.onScroll(dy);
            }
        });

        if(getArguments() != null)
            entries = (ArrayList) getArguments().getSerializable("pages");
        // Missing arguments or a missing key leave an empty list instead of null, so later checks
        // on entries do not throw.
        if(entries == null) entries = new ArrayList(0);

        executor = Executors.newSingleThreadExecutor();

        // Without a live document view no adapter is set, and the empty check is not posted.
        if(dataRef != null && dataRef.get() != null) {
            TileAdapter recyclerViewAdapter = new TileAdapter(entries, (DocumentView) dataRef.get(), executor);

            recyclerView.setAdapter(recyclerViewAdapter);
            recyclerViewAdapter.setListener(this);

            // Posting defers the empty check to a later turn of the UI thread, after view creation
            // has finished.
            recyclerView.post(new ScrollCheckTask(this));
        }
    }

    public void setDataSource(DocumentView source) {
        // When a non-null source replaces an existing one, the old reference is cleared; passing
        // null still installs a reference to null.
        if(dataRef != null && source != null) dataRef.clear();

        dataRef = new WeakReference(source);
    }

    /**
     * The reference is stored as given; its target must implement TocListener because it is cast
     * on use.
     */
    public void setListener(WeakReference source) {
        listenerRef = source;
    }

    static class ScrollObservable extends Observable {
        public void onScroll(float scrollDistance) {
            // java.util.Observable sends nothing unless setChanged is called before
            // notifyObservers.
            setChanged();
            notifyObservers();
        }
    }
}
