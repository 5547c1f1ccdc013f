/*
 * Inflates or wraps the recycler_toolbar layout and exposes a title view, a RecyclerView and a
 * toolbar under a ConstraintLayout root. bind requires those three views and throws on the first
 * one missing. The constructor also fetches a dp_square view straight from the root, outside those
 * checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.toolbar.CTToolbar;

public final class RecyclerToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final CTToolbar toolbar;

  /** Debug overlay: a 100 dp square shown on request, to compare against the screen metrics. */
  @NonNull
  public final View dpSquare;

  /**
   * Only bind calls this constructor, after the three required views have been found. The square
   * view is not a parameter; it is looked up here.
   */
  private RecyclerToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull RecyclerView recyclerView, @NonNull CTToolbar toolbar) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    // Found with a plain findViewById on the root rather than through bind's checks, so bind
    // succeeds whether or not a dp_square view is present.
    this.dpSquare = rootView.findViewById(R.id.dp_square);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root that bind needs; manual
    // attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run title_view, then recycler_view, then toolbar, and the first one missing is the
      // one reported.
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CTToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new RecyclerToolbarBinding((ConstraintLayout) rootView, titleView, recyclerView,
          toolbar);
    }
    // The message names the id left by the failed lookup, expanded by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
