/*
 * Binds the fragment_list_content layout, a ConstraintLayout root, to an empty-state view, a
 * RecyclerView and a progress overlay. inflate creates the tree and hands it to bind. bind looks
 * up the three required ids and either returns a binding or throws on the first one missing. The
 * constructor stores the empty-state view in two fields, so emptyView and magazinesErrorView are
 * always one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.NoContentView;
import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;

public final class ListContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NoContentView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressOverlay progressOverlay;

  /** The magazine list's name for emptyView: shown when loading fails, tapped to retry. */
  @NonNull
  public final NoContentView magazinesErrorView;

  /**
   * Takes only the three looked-up views. magazinesErrorView has no argument of its own.
   */
  private ListContentBinding(@NonNull ConstraintLayout rootView, @NonNull NoContentView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull ProgressOverlay progressOverlay) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.progressOverlay = progressOverlay;
    // Reuses the emptyView reference rather than doing a separate lookup. A visibility change or
    // listener set through either field affects the same view.
    this.magazinesErrorView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. With attachToParent true the root is added manually, which needs a
    // non-null parent; otherwise parent only shapes layout params.
    View root = inflater.inflate(R.layout.fragment_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListContentBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.empty_view;
      NoContentView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.progress_overlay;
      ProgressOverlay progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }
      // Built only after all three lookups succeed. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ListContentBinding((ConstraintLayout) rootView, emptyView, recyclerView,
          progressOverlay);
    }
    // If both recycler_view and progress_overlay are absent, the message names recycler_view,
    // because its lookup runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
