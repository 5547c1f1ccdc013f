/*
 * Inflates or wraps the fragment_form layout and checks that its three required views are present:
 * a button, a fragment container and an edit text. bind looks them up in a fixed order and stops
 * at the first one it cannot find. It throws a NullPointerException naming that id, or builds the
 * binding with all three views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterEditText;

public final class FragmentFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LanguageCenterButton flightRadarFilterButton;

  @NonNull
  public final LanguageCenterEditText flightRadarSearchField;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Arguments follow bind's lookup order. The edit text comes last here, but it is stored in
   * flightRadarSearchField and the button in flightRadarFilterButton.
   */
  private FragmentFormBinding(@NonNull ConstraintLayout rootView, @NonNull LanguageCenterButton button,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LanguageCenterEditText editText) {
    this.rootView = rootView;
    this.flightRadarFilterButton = button;
    this.flightRadarSearchField = editText;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the inflater returns the ConstraintLayout root itself. An
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run form_button, then form_fragment_container, then edit_text. If both form_button
      // and edit_text are missing, the message names only form_button.
      id = R.id.form_button;
      LanguageCenterButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.form_fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.edit_text;
      LanguageCenterEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentFormBinding((ConstraintLayout) rootView, button, fragmentContainer, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
