/*
 * Binds the refresh_list layout: a ConstraintLayout root holding a progress overlay, an
 * empty-state layout, a back button, two texts, a RecyclerView and a swipe-refresh container.
 * Inflation always ends in bind, which resolves all seven ids before building the instance, so
 * every public field is set. The subtext and text fields come from the emptyStateSubtext and
 * emptyStateText ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.CTSwipeRefreshLayout;
import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LanguageCenterButton backButton;

  /**
   * A ConstraintLayout found under R.id.clEmptyState, separate from the rootView that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clEmptyState;

  @NonNull
  public final ProgressOverlay progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LanguageCenterTextView subtext;

  @NonNull
  public final CTSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LanguageCenterTextView text;

  private RefreshListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LanguageCenterButton backButton, @NonNull ConstraintLayout clEmptyState,
      @NonNull ProgressOverlay progress, @NonNull RecyclerView recyclerView,
      @NonNull LanguageCenterTextView subtext, @NonNull CTSwipeRefreshLayout swipeRefresh,
      @NonNull LanguageCenterTextView text) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clEmptyState = clEmptyState;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.subtext = subtext;
    this.swipeRefresh = swipeRefresh;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the parent supply layout params without adding the view; the explicit
    // addView then attaches it, keeping root as what bind receives, and needs a non-null parent.
    View root = inflater.inflate(R.layout.refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below names the first missing view.
    int id;
    // The return at the end is the only normal exit; each break leaves the block with id holding
    // the lookup that came back null.
    missingId: {
      // Progress is checked first, so a layout lacking both progress and recyclerView reports
      // progress; recyclerView is only the sixth lookup.
      id = R.id.progress;
      ProgressOverlay progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.clEmptyState;
      ConstraintLayout clEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyState == null) {
        break missingId;
      }

      id = R.id.backButton;
      LanguageCenterButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emptyStateSubtext;
      LanguageCenterTextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      LanguageCenterTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      CTSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Arguments follow constructor order, not lookup order; the ConstraintLayout cast throws
      // ClassCastException if the layout root is of another type.
      return new RefreshListBinding((ConstraintLayout) rootView, backButton, clEmptyState, progress, recyclerView, subtext, swipeRefresh, text);
    }
    // getResourceName yields a package:id/name string, so a missing emptyStateText gives a message
    // ending in id/emptyStateText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
