/*
 * Binds a section made of a title text view, a page indicator and a recycler view that are
 * inflated directly into a caller's view group. inflate adds the layout's children to parent and
 * then binds against parent, so parent becomes the binding's root. bind can also be called on a
 * view group that already holds those children. A missing child raises a NullPointerException
 * naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.PagerIndicator;

public final class PagerSectionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final PagerIndicator pageIndicator;

    @NonNull
    public final RecyclerView pagerList;

    private PagerSectionBinding(@NonNull View rootView, @NonNull AppCompatTextView titleView,
                                @NonNull PagerIndicator pageIndicator,
                                @NonNull RecyclerView pagerList) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.pageIndicator = pageIndicator;
        this.pagerList = pagerList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerSectionBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        // parent cannot be optional here, because without a parent nothing holds the layout's
        // children. @NonNull alone does not stop a null at runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Merge layout: inflated straight into the parent, which becomes the root.
        inflater.inflate(R.layout.pager_section, parent);
        return bind(parent);
    }

    @NonNull
    public static PagerSectionBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Looked up under R.id.pagerTitleView, so a missing title is reported under that name
            // rather than as titleView.
            id = R.id.pagerTitleView;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = R.id.pageIndicator;
                PagerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
                if (pageIndicator != null) {
                    id = R.id.pagerList;
                    RecyclerView pagerList = ViewBindings.findChildViewById(rootView, id);
                    if (pagerList != null) {
                        // rootView is kept uncast, so getRoot returns whatever view the caller
                        // supplied.
                        return new PagerSectionBinding(rootView, titleView, pageIndicator,
                                pagerList);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
