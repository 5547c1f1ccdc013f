/*
 * Wraps a PagerScreenBinding2 and copies its six views into same-named public fields, so code
 * written against this class sees the same view objects. getRoot delegates to the wrapped binding.
 * Only inflate with a LayoutInflater is offered, with no parent or attach options.
 */
package app.binding.flights;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.PagerScreenBinding2;

import com.dalbedor.clubtimmisa.app.widget.CTSwipeRefreshLayout;
import com.dalbedor.clubtimmisa.app.widget.NoContentView;
import com.dalbedor.clubtimmisa.app.widget.PagerSwitch;
import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;
import com.dalbedor.clubtimmisa.app.widget.toolbar.CTToolbar;

/**
 * The flights screen's binding of layout pager_screen2, under the name FlightsFragment2 uses
 * (app.binding.PagerScreenBinding is the pop-up pager's layout). The views are those of
 * PagerScreenBinding2.
 */
public final class PagerScreenBinding implements ViewBinding {
  private final PagerScreenBinding2 binding;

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
   * The fields are copied once at construction and hold references to the wrapped binding's views,
   * not copies of them.
   */
  private PagerScreenBinding(@NonNull PagerScreenBinding2 binding) {
    this.binding = binding;
    this.noContentView = binding.noContentView;
    this.pager = binding.pager;
    this.progressOverlay = binding.progressOverlay;
    this.refreshLayout = binding.refreshLayout;
    this.toolbar = binding.toolbar;
    this.pagerSwitch = binding.pagerSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the wrapped binding's root on each call rather than a stored reference of its own.
    return binding.getRoot();
  }

  @NonNull
  public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Each call wraps whatever binding PagerScreenBinding2.inflate returns for this inflater.
    return new PagerScreenBinding(PagerScreenBinding2.inflate(inflater));
  }
}
