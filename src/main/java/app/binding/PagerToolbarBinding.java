/*
 * Binds the fragment_pager_toolbar layout, a ConstraintLayout root, to a ViewPager2, a toolbar and
 * a pager switch. inflate creates the tree and passes the root to bind. bind finds each required
 * id under the root in order and returns a binding only when all three exist, otherwise it throws
 * naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.PagerSwitch;
import com.dalbedor.clubtimmisa.app.widget.toolbar.CTToolbar;

public final class PagerToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final CTToolbar toolbar;

  @NonNull
  public final PagerSwitch pagerSwitch;

  /**
   * Private, so every instance comes from bind with all three children already found in the same
   * tree.
   */
  private PagerToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager,
      @NonNull CTToolbar toolbar, @NonNull PagerSwitch pagerSwitch) {
    this.rootView = rootView;
    this.pager = pager;
    this.toolbar = toolbar;
    this.pagerSwitch = pagerSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the new tree detached and without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. attachToParent true adds the root by hand and so
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pager_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerToolbarBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.toolbar;
      CTToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.pager_switch;
      PagerSwitch pagerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pagerSwitch == null) {
        break missingId;
      }
      // Reached only when all three lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PagerToolbarBinding((ConstraintLayout) rootView, pager, toolbar, pagerSwitch);
    }
    // Suppose pager exists but toolbar and pager_switch do not. id then holds toolbar, and the
    // message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
