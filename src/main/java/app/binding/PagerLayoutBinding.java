/*
 * Binds the pager_layout screen: a ConstraintLayout root with a toolbar, a pager switch and a
 * ViewPager2. The inflate overloads pass the inflated root to bind, which finds the three children
 * in toolbar, switch, pager order. It either builds the binding with all three set or throws
 * naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.PagerSwitch;
import com.dalbedor.clubtimmisa.app.widget.toolbar.CTToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the ViewPager2 found under R.id.pager; toolbarPagerSwitch likewise comes from
   * R.id.pagerSwitch.
   */
  @NonNull
  public final ViewPager2 travelsPager;

  @NonNull
  public final PagerSwitch toolbarPagerSwitch;

  @NonNull
  public final CTToolbar toolbar;

  private PagerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager,
      @NonNull PagerSwitch pagerSwitch, @NonNull CTToolbar toolbar) {
    this.rootView = rootView;
    this.travelsPager = pager;
    this.toolbarPagerSwitch = pagerSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false still lets the parent supply layout params, and the manual addView keeps root
    // as the view passed to bind; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below names the first missing view.
    int id;
    // Only the return at the block's end produces a binding; every break falls through with id set
    // to the failing lookup, so a layout lacking both toolbar and pager reports toolbar.
    missingId: {
      id = R.id.toolbar;
      CTToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.pagerSwitch;
      PagerSwitch pagerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pagerSwitch == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The constructor takes pager before switch and toolbar, the reverse of lookup order; the
      // ConstraintLayout cast throws ClassCastException for other roots.
      return new PagerLayoutBinding((ConstraintLayout) rootView, pager, pagerSwitch, toolbar);
    }
    // getResourceName gives a package:id/name string, so a missing pager yields a message ending
    // in id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
