package holders;

import android.view.ViewGroup;

import com.dalbedor.clubtimmisa.app.widget.NoContentView;

import sectioned.SectionedAdapter;

/**
 * The empty-state row of a sectioned list: a NoContentView with a header and a text, each a
 * translation key with its fallback (string resource ids).
 */
public final class EmptyStateHolder extends SectionedAdapter.ViewHolder {
    public EmptyStateHolder(ViewGroup parent, int headerKey, int headerFallback, int textKey, int textFallback) {
        super(new NoContentView(parent.getContext()));
        NoContentView view = (NoContentView) itemView;
        view.setHeaderResources(headerKey, headerFallback);
        view.setTextResources(textKey, textFallback);
    }
}
