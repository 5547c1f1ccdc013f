/*
 * Inflates the view_header_button_text layout and binds four of its children to typed final
 * fields. inflate builds the tree, optionally adds it to a parent, and passes the root to bind.
 * bind can also be used on a tree inflated elsewhere. It either returns a binding whose every
 * field holds a found view or throws, so callers never see a half-filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

public final class ButtonTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerView;

  @NonNull
  public final LanguageCenterButton primaryButton;

  @NonNull
  public final LanguageCenterTextView textView;

  @NonNull
  public final AppCompatImageView imageView;

  private ButtonTextBinding(@NonNull ConstraintLayout rootView, @NonNull View headerView,
      @NonNull LanguageCenterButton primaryButton, @NonNull LanguageCenterTextView textView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.primaryButton = primaryButton;
    this.textView = textView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the new tree
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here. When
    // attachToParent is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_header_button_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonTextBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.button_text_header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      id = R.id.button_text_primary_button;
      LanguageCenterButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = R.id.button_text_text;
      LanguageCenterTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.button_text_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ButtonTextBinding((ConstraintLayout) rootView, headerView, primaryButton, textView,
          imageView);
    }
    // id still holds the lookup that failed. If the header exists but the button does not, the
    // message ends in id/button_text_primary_button.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
