/*
 * Inflates or wraps the main_screen3 layout and exposes nine views inside its ConstraintLayout
 * root: two spacers, two dividers, an image, a fragment container, a menu widget, a progress
 * overlay and a toolbar. Both inflate overloads hand the new root to bind. bind checks the nine
 * ids in a fixed order and throws a NullPointerException naming the first absent one. Once all
 * nine are found, it passes them to the private constructor in that same order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.widget.MenuWidget;
import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;
import com.dalbedor.clubtimmisa.app.widget.toolbar.CTToolbar;

public final class MainScreenBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FragmentContainer fragmentContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Space startSpacer;

  @NonNull
  public final ProgressOverlay progressOverlay;

  @NonNull
  public final MenuWidget menuWidget;

  @NonNull
  public final Space endSpacer;

  @NonNull
  public final CTToolbar toolbar;

  @NonNull
  public final View topDivider;

  /**
   * Parameter order matches the lookups in bind, not the field declarations. Only bind calls this
   * constructor, so every field is a view that was found.
   */
  private MainScreenBinding3(@NonNull ConstraintLayout rootView, @NonNull Space startSpacer,
      @NonNull ImageView imageView, @NonNull FragmentContainer fragmentContainer,
      @NonNull View topDivider, @NonNull Space endSpacer, @NonNull View bottomDivider,
      @NonNull MenuWidget menuWidget, @NonNull ProgressOverlay progressOverlay,
      @NonNull CTToolbar toolbar) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.fragmentContainer = fragmentContainer;
    this.imageView = imageView;
    this.startSpacer = startSpacer;
    this.progressOverlay = progressOverlay;
    this.menuWidget = menuWidget;
    this.endSpacer = endSpacer;
    this.toolbar = toolbar;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root; with true it would
    // return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.main_screen3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups start here and go through imageView, fragment_container, top_divider, end_spacer,
      // bottom_divider, menu_widget and progress_overlay, ending with toolbar. A missing toolbar
      // is reported only when the other eight exist.
      id = R.id.start_spacer;
      Space startSpacer = ViewBindings.findChildViewById(rootView, id);
      if (startSpacer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      // The typed assignment casts the result, so a view under fragment_container that is not a
      // FragmentContainer throws ClassCastException instead of breaking out.
      FragmentContainer fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.end_spacer;
      Space endSpacer = ViewBindings.findChildViewById(rootView, id);
      if (endSpacer == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      // bottom_divider and top_divider are checked only for presence, since both are held as plain
      // View.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.menu_widget;
      MenuWidget menuWidget = ViewBindings.findChildViewById(rootView, id);
      if (menuWidget == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlay progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CTToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new MainScreenBinding3((ConstraintLayout) rootView, startSpacer, imageView,
          fragmentContainer, topDivider, endSpacer, bottomDivider, menuWidget, progressOverlay,
          toolbar);
    }
    // The message carries the full resource name of the first missing id, from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
