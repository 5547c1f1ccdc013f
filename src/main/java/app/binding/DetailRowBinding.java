/*
 * Wraps an already-inflated row view and exposes thirteen of its children as typed final fields:
 * two spacers, eight text views and three image views. There is no inflate method, so the caller
 * obtains the row view and passes it to bind. bind looks up each child by ID in declaration order.
 * All thirteen must be present, and the first absent one ends the search with a
 * NullPointerException naming its ID. The root is kept as a plain View, so any view type can serve
 * as the row root.
 */
package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;

/**
 * Built only by bind; the private constructor just stores the views that bind found.
 */
public final class DetailRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Space spacerTop;

    @NonNull
    public final Space spacerBottom;

    /**
     * Looked up under R.id.rowTitleView, not an ID that matches this field name, so a missing
     * title is reported under that resource name.
     */
    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView subtitleView;

    /**
     * iconView, badgeView and arrowView are image views, and the other non-spacer fields are text
     * views. Each lookup's declared type must match the XML, or bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView dateView;

    @NonNull
    public final AppCompatTextView timeView;

    @NonNull
    public final AppCompatTextView priceView;

    @NonNull
    public final AppCompatTextView locationView;

    @NonNull
    public final AppCompatImageView badgeView;

    @NonNull
    public final AppCompatTextView countView;

    @NonNull
    public final AppCompatTextView noteView;

    @NonNull
    public final AppCompatImageView arrowView;

    private DetailRowBinding(@NonNull View rootView, @NonNull Space spacerTop,
                             @NonNull Space spacerBottom, @NonNull AppCompatTextView titleView,
                             @NonNull AppCompatTextView subtitleView, @NonNull AppCompatImageView iconView,
                             @NonNull AppCompatTextView dateView, @NonNull AppCompatTextView timeView,
                             @NonNull AppCompatTextView priceView, @NonNull AppCompatTextView locationView,
                             @NonNull AppCompatImageView badgeView, @NonNull AppCompatTextView countView,
                             @NonNull AppCompatTextView noteView,
                             @NonNull AppCompatImageView arrowView) {
        this.rootView = rootView;
        this.spacerTop = spacerTop;
        this.spacerBottom = spacerBottom;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.dateView = dateView;
        this.timeView = timeView;
        this.priceView = priceView;
        this.locationView = locationView;
        this.badgeView = badgeView;
        this.countView = countView;
        this.noteView = noteView;
        this.arrowView = arrowView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailRowBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any null lookup jump straight to the throw below. id is
        // reassigned just before every lookup, so it always names the one that failed. For
        // example, with both spacers present but no R.id.rowTitleView child, id holds
        // R.id.rowTitleView on exit.
        missingId:
        {
            // The spacers are checked first, so a row missing both a spacer and later views
            // reports only the spacer.
            id = R.id.spacerTop;
            Space spacerTop = ViewBindings.findChildViewById(rootView, id);
            if (spacerTop != null) {
                id = R.id.spacerBottom;
                Space spacerBottom = ViewBindings.findChildViewById(rootView, id);
                if (spacerBottom != null) {
                    id = R.id.rowTitleView;
                    AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
                    if (titleView != null) {
                        id = R.id.subtitleView;
                        AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleView != null) {
                            id = R.id.iconView;
                            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
                            if (iconView != null) {
                                id = R.id.dateView;
                                AppCompatTextView dateView = ViewBindings.findChildViewById(rootView, id);
                                if (dateView != null) {
                                    id = R.id.timeView;
                                    AppCompatTextView timeView = ViewBindings.findChildViewById(rootView, id);
                                    if (timeView != null) {
                                        id = R.id.priceView;
                                        AppCompatTextView priceView = ViewBindings.findChildViewById(rootView, id);
                                        if (priceView != null) {
                                            id = R.id.locationView;
                                            AppCompatTextView locationView = ViewBindings.findChildViewById(rootView, id);
                                            if (locationView != null) {
                                                id = R.id.badgeView;
                                                AppCompatImageView badgeView = ViewBindings.findChildViewById(rootView, id);
                                                if (badgeView != null) {
                                                    id = R.id.countView;
                                                    AppCompatTextView countView = ViewBindings.findChildViewById(rootView, id);
                                                    if (countView != null) {
                                                        id = R.id.noteView;
                                                        AppCompatTextView noteView = ViewBindings.findChildViewById(rootView, id);
                                                        if (noteView != null) {
                                                            id = R.id.arrowView;
                                                            AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
                                                            if (arrowView != null) {
                                                                // Reached only when all thirteen lookups returned
                                                                // non-null. The argument order matches both the
                                                                // lookup order and the constructor's parameter list.
                                                                // Several neighbouring views share a type, so
                                                                // swapping two of them would still compile and
                                                                // silently bind the wrong view.
                                                                return new DetailRowBinding(rootView, spacerTop, spacerBottom,
                                                                        titleView, subtitleView, iconView, dateView, timeView, priceView,
                                                                        locationView, badgeView, countView, noteView, arrowView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into package:type/name form for the message. It
        // throws Resources.NotFoundException if the ID is unknown to the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
