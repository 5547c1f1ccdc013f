/*
 * Binds the pager_screen layout, whose root is a ScrollView holding a header view, a content
 * ConstraintLayout, a ViewPager2 and a progress overlay. bind looks up four ids and throws naming
 * the first one missing. The scrollView field is not looked up but is the root itself, so
 * scrollView and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;

public final class PagerScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Filled from the view with id headerView, passed in as the constructor's headerView argument.
   */
  @NonNull
  public final View popUpClickOverlay;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from the view with id pager.
   */
  @NonNull
  public final ViewPager2 popUpViewPager;

  @NonNull
  public final ProgressOverlay progressOverlay;

  /**
   * Identical to rootView; bind casts the root rather than searching for a child.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Parameter names follow the layout ids (headerView, pager) while the fields they fill are named
   * popUpClickOverlay and popUpViewPager.
   */
  private PagerScreenBinding(@NonNull ScrollView rootView, @NonNull View headerView,
      @NonNull ConstraintLayout contentLayout, @NonNull ViewPager2 pager,
      @NonNull ProgressOverlay progressOverlay, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.popUpClickOverlay = headerView;
    this.contentLayout = contentLayout;
    this.popUpViewPager = pager;
    this.progressOverlay = progressOverlay;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates using parent for layout params only, and adds the root to parent when attachToParent
   * is true, which then needs a non-null parent.
   */
  @NonNull
  public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its resource name.
    int id;
    // Checked order is headerView, contentLayout, pager, progressOverlay; the first null wins the
    // error message.
    missingId: {
      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      ProgressOverlay progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      // Not tied to an id, so the missing-view error can never name it; a non-ScrollView root
      // fails with ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      return new PagerScreenBinding((ScrollView) rootView, headerView, contentLayout, pager,
          progressOverlay, scrollView);
    }
    // After a break, id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
