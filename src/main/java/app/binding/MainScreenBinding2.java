/*
 * Binds the main screen layout: a ConstraintLayout root holding an image, two divider views, a
 * fragment content container, a progress overlay, a toolbar and a toolbar button. The inflate
 * overloads inflate R.layout.main_screen and pass the root to bind, which resolves the seven
 * children by ID in a fixed order. bind constructs the binding only when all seven are found. The
 * first missing child ends the search with a NullPointerException that names its ID. The fields
 * are final, so the binding stays tied to the single view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;
import com.dalbedor.clubtimmisa.app.widget.toolbar.CTToolbar;
import com.dalbedor.clubtimmisa.app.widget.toolbar.ToolbarActionButton;

/**
 * Instances come only from bind. Callers reach the views through the public fields and the root
 * through getRoot.
 */
public final class MainScreenBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    /**
     * Both dividers are typed as plain View, so any view class at those IDs satisfies bind.
     */
    @NonNull
    public final View topDividerView;

    @NonNull
    public final View bottomDividerView;

    /**
     * Found by ID among the root's descendants. It must be the fragment container type, or bind
     * throws ClassCastException.
     */
    @NonNull
    public final FragmentContainer contentContainer;

    @NonNull
    public final ProgressOverlay progressOverlay;

    @NonNull
    public final CTToolbar toolbar;

    @NonNull
    public final ToolbarActionButton toolbarButton;

    private MainScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
                               @NonNull View topDividerView, @NonNull View bottomDividerView,
                               @NonNull FragmentContainer contentContainer,
                               @NonNull ProgressOverlay progressOverlay, @NonNull CTToolbar toolbar,
                               @NonNull ToolbarActionButton toolbarButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.topDividerView = topDividerView;
        this.bottomDividerView = bottomDividerView;
        this.contentContainer = contentContainer;
        this.progressOverlay = progressOverlay;
        this.toolbar = toolbar;
        this.toolbarButton = toolbarButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, with parent used only for layout params. When
        // attachToParent is true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.main_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding2 bind(@NonNull View rootView) {
        int id;
        // As an example of failure, suppose imageView and both dividers are present but there is
        // no R.id.contentContainer child. The chain then stops at the fourth lookup, and id names
        // that container.
        missingId:
        {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.topDividerView;
                View topDividerView = ViewBindings.findChildViewById(rootView, id);
                if (topDividerView != null) {
                    id = R.id.bottomDividerView;
                    View bottomDividerView = ViewBindings.findChildViewById(rootView, id);
                    if (bottomDividerView != null) {
                        id = R.id.contentContainer;
                        FragmentContainer contentContainer = ViewBindings.findChildViewById(rootView, id);
                        if (contentContainer != null) {
                            id = R.id.progressOverlay;
                            ProgressOverlay progressOverlay = ViewBindings.findChildViewById(rootView, id);
                            if (progressOverlay != null) {
                                id = R.id.toolbar;
                                CTToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    id = R.id.toolbarButton;
                                    ToolbarActionButton toolbarButton = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbarButton != null) {
                                        // Requires the root to be a ConstraintLayout; otherwise
                                        // the cast throws even though every child was found.
                                        return new MainScreenBinding2((ConstraintLayout) rootView, imageView, topDividerView,
                                                bottomDividerView, contentContainer, progressOverlay, toolbar, toolbarButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, so id still holds that lookup's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
