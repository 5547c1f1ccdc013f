/*
 * Inflates or wraps the pager_screen2 layout and exposes six views under a ConstraintLayout root:
 * an empty-state view, a ViewPager2, a swipe refresh layout, a progress overlay, a toolbar and a
 * pager switch. bind searches the root's descendants for each id in order. It stops at the first
 * miss and throws with that id's resource name. When all six are found, it builds the binding with
 * them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.CTSwipeRefreshLayout;
import com.dalbedor.clubtimmisa.app.widget.NoContentView;
import com.dalbedor.clubtimmisa.app.widget.PagerSwitch;
import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;
import com.dalbedor.clubtimmisa.app.widget.toolbar.CTToolbar;

public final class PagerScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NoContentView noContentView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ProgressOverlay progressOverlay;

  @NonNull
  public final CTSwipeRefreshLayout refreshLayout;

  @NonNull
  public final CTToolbar toolbar;

  @NonNull
  public final PagerSwitch pagerSwitch;

  /**
   * Arguments follow bind's lookup order, which differs from the field order for refreshLayout and
   * progressOverlay.
   */
  private PagerScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull NoContentView noContentView, @NonNull ViewPager2 pager,
      @NonNull CTSwipeRefreshLayout refreshLayout, @NonNull ProgressOverlay progressOverlay,
      @NonNull CTToolbar toolbar, @NonNull PagerSwitch pagerSwitch) {
    this.rootView = rootView;
    this.noContentView = noContentView;
    this.pager = pager;
    this.refreshLayout = refreshLayout;
    this.progressOverlay = progressOverlay;
    this.toolbar = toolbar;
    this.pagerSwitch = pagerSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root itself, because it would then return the parent; the
    // root is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pager_screen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerScreenBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // no_content_view is checked first. If it is missing, nothing later is looked up, and the
      // message names it even when other views are also absent.
      id = R.id.no_content_view;
      NoContentView noContentView = ViewBindings.findChildViewById(rootView, id);
      if (noContentView == null) {
        break missingId;
      }

      id = R.id.pager;
      // Each typed assignment casts the lookup result, so a wrong view type under one of these ids
      // throws ClassCastException rather than the missing-view exception.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      CTSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      // pager_switch is checked last, so it is reported only when the five views before it were
      // all found.
      id = R.id.pager_switch;
      PagerSwitch pagerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pagerSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new PagerScreenBinding2((ConstraintLayout) rootView, noContentView, pager,
          refreshLayout, progressOverlay, toolbar, pagerSwitch);
    }
    // The id still holds the value of the failed lookup, and getResourceName turns it into the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
