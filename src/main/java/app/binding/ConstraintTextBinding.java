/*
 * Binds a constraint-layout screen that holds a barrier and nine text views into one object, with
 * a typed final field for each view. Either inflate overload inflates R.layout.constraint_text and
 * passes the new root to bind. bind looks up each child by ID in a fixed order and builds the
 * binding only when every lookup succeeds. The first lookup that returns null stops the chain and
 * becomes a NullPointerException naming that ID, so bind never returns a half-built binding. The
 * fields are final, so a binding stays tied to the view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

/**
 * Holds the root and the ten views under it. The constructor is private, so instances come only
 * from bind.
 */
public final class ConstraintTextBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, so callers see the root as the ConstraintLayout
     * that bind cast it to.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView titleView;

    /**
     * valueView and detailView use a custom text view type rather than a plain TextView. The
     * layout must declare that type at those IDs, or the typed assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final LanguageCenterTextView valueView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final LanguageCenterTextView detailView;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView actionView;

    private ConstraintTextBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
                                  @NonNull TextView titleView, @NonNull LanguageCenterTextView valueView,
                                  @NonNull TextView labelView, @NonNull TextView captionView,
                                  @NonNull LanguageCenterTextView detailView, @NonNull TextView footerView,
                                  @NonNull TextView hintView, @NonNull TextView statusView,
                                  @NonNull TextView actionView) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.titleView = titleView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.captionView = captionView;
        this.detailView = detailView;
        this.footerView = footerView;
        this.hintView = hintView;
        this.statusView = statusView;
        this.actionView = actionView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is created detached and gets no layout params from a parent, so
        // the caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply layout params while leaving the
        // attach choice to the caller. parent must be non-null when attachToParent is true, or the
        // addView call throws.
        View root = inflater.inflate(R.layout.constraint_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintTextBinding bind(@NonNull View rootView) {
        int id;
        // Each successful lookup nests one level deeper, and any null falls out of this block with
        // id still set to the ID that failed. For example, if barrier and titleView are found but
        // valueView is not, id is R.id.valueView when control reaches the throw.
        missingId:
        {
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier != null) {
                id = R.id.titleView;
                TextView titleView = ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = R.id.valueView;
                    LanguageCenterTextView valueView = ViewBindings.findChildViewById(rootView, id);
                    if (valueView != null) {
                        id = R.id.labelView;
                        TextView labelView = ViewBindings.findChildViewById(rootView, id);
                        if (labelView != null) {
                            id = R.id.captionView;
                            TextView captionView = ViewBindings.findChildViewById(rootView, id);
                            if (captionView != null) {
                                id = R.id.detailView;
                                LanguageCenterTextView detailView = ViewBindings.findChildViewById(rootView, id);
                                if (detailView != null) {
                                    id = R.id.footerView;
                                    TextView footerView = ViewBindings.findChildViewById(rootView, id);
                                    if (footerView != null) {
                                        id = R.id.hintView;
                                        TextView hintView = ViewBindings.findChildViewById(rootView, id);
                                        if (hintView != null) {
                                            id = R.id.statusView;
                                            TextView statusView = ViewBindings.findChildViewById(rootView, id);
                                            if (statusView != null) {
                                                id = R.id.actionView;
                                                TextView actionView = ViewBindings.findChildViewById(rootView, id);
                                                if (actionView != null) {
                                                    // The root itself must be a ConstraintLayout. Any
                                                    // other root type throws ClassCastException here,
                                                    // even when every child was found.
                                                    return new ConstraintTextBinding((ConstraintLayout) rootView, barrier, titleView,
                                                            valueView, labelView, captionView, detailView, footerView, hintView, statusView, actionView);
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
        // Turns the failed ID into its full resource name for the message. Control reaches this
        // line only when some lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
