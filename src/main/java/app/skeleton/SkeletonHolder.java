package app.skeleton;

import android.view.ViewGroup;

import app.adapter.SectionedAdapter;

import com.dalbedor.clubtimmisa.app.widget.NoContentView;

/**
 * The placeholder row of an app.adapter.SectionedAdapter list with nothing to show: a NoContentView
 * with a header and a text, each a translation key with its fallback (string resource ids).
 */
public final class SkeletonHolder extends SectionedAdapter.SectionedViewHolder {
    public SkeletonHolder(ViewGroup parent, int headerKey, int headerFallback, int textKey, int textFallback) {
        super(new NoContentView(parent.getContext()));
        NoContentView view = (NoContentView) itemView;
        view.setHeaderResources(headerKey, headerFallback);
        view.setTextResources(textKey, textFallback);
    }
}
