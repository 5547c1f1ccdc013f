/*
 * Binds the toolbar_screen layout: a content LinearLayout, a scroll view, a progress overlay, a
 * toolbar and three toolbar action buttons are found under a ConstraintLayout root. All seven are
 * required; bind checks them in a fixed order and throws with the resource name of the first it
 * cannot find, so a returned binding has every field set. Two fields are filled from ids whose
 * names differ from the field names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;
import com.dalbedor.clubtimmisa.app.widget.toolbar.CTToolbar;
import com.dalbedor.clubtimmisa.app.widget.toolbar.ToolbarActionButton;

public final class ToolbarScreenBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id toolbarContentLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Filled from the view with id toolbarScrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ProgressOverlay progressOverlay;

  @NonNull
  public final CTToolbar toolbar;

  /**
   * The three action buttons come from ids actionButton1 to actionButton3 in that order and are
   * held as separate fields, not as a list.
   */
  @NonNull
  public final ToolbarActionButton actionButton1;

  @NonNull
  public final ToolbarActionButton actionButton2;

  @NonNull
  public final ToolbarActionButton actionButton3;

  private ToolbarScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull ProgressOverlay progressOverlay, @NonNull CTToolbar toolbar,
      @NonNull ToolbarActionButton actionButton1, @NonNull ToolbarActionButton actionButton2,
      @NonNull ToolbarActionButton actionButton3) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.progressOverlay = progressOverlay;
    this.toolbar = toolbar;
    this.actionButton1 = actionButton1;
    this.actionButton2 = actionButton2;
    this.actionButton3 = actionButton3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent only for layout params and is added to it only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its resource name.
    int id;
    // Order: toolbarContentLayout, toolbarScrollView, progressOverlay, toolbar, then actionButton1
    // to 3; if actionButton2 and actionButton3 are both absent, only actionButton2 is reported.
    missingId: {
      id = R.id.toolbarContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.toolbarScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      ProgressOverlay progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CTToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.actionButton1;
      ToolbarActionButton actionButton1 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton1 == null) {
        break missingId;
      }

      id = R.id.actionButton2;
      ToolbarActionButton actionButton2 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton2 == null) {
        break missingId;
      }

      id = R.id.actionButton3;
      ToolbarActionButton actionButton3 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton3 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown even though every child was found.
      return new ToolbarScreenBinding((ConstraintLayout) rootView, contentLayout, scrollView,
          progressOverlay, toolbar, actionButton1, actionButton2, actionButton3);
    }
    // id names the view whose lookup returned null, because each break happens straight after that
    // id is assigned and checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
