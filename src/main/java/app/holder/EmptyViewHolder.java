package app.holder;

import android.view.ViewGroup;

import app.adapter.ManagedListAdapter;

import com.dalbedor.clubtimmisa.app.widget.NoContentView;

/**
 * The empty-state row of a ManagedListAdapter: a NoContentView with a header and a text, each a
 * translation key with its fallback (string resource ids).
 */
public final class EmptyViewHolder extends ManagedListAdapter.ViewHolder {
    public EmptyViewHolder(ViewGroup parent, int headerKey, int headerFallback, int textKey, int textFallback) {
        super(new NoContentView(parent.getContext()));
        NoContentView view = (NoContentView) itemView;
        view.setHeaderResources(headerKey, headerFallback);
        view.setTextResources(textKey, textFallback);
    }
}
