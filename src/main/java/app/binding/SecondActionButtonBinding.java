/*
 * Inflates or wraps the second_action_button layout and exposes its one required button. Both
 * inflate overloads pass the new root to bind. bind finds the button among the root's descendants
 * and wraps it with the LinearLayout root, or throws a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterButton;

public final class SecondActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LanguageCenterButton button;

  /**
   * Private, so instances come only from bind, after the button lookup has succeeded.
   */
  private SecondActionButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LanguageCenterButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the inflater returns the new root rather than the
    // parent. The later addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.second_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondActionButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id second_action_button is checked, rather than the action_button id; a layout that
      // only carries the latter fails here.
      id = R.id.second_action_button;
      // The generic lookup casts on assignment, so a view of another type under this id throws
      // ClassCastException.
      LanguageCenterButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SecondActionButtonBinding((LinearLayout) rootView, button);
    }
    // getResourceName expands the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
