/*
 * Binds the edit_form layout: a LinearLayout root holding a button, an edit text and two text
 * views. Both inflate overloads delegate to bind, which requires all four ids and throws with the
 * resource name of the first one missing. Fields are final and set once in the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterEditText;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LanguageCenterButton button;

  @NonNull
  public final LanguageCenterEditText editText;

  @NonNull
  public final LanguageCenterTextView subtext;

  @NonNull
  public final LanguageCenterTextView text;

  private EditFormBinding(@NonNull LinearLayout rootView, @NonNull LanguageCenterButton button,
      @NonNull LanguageCenterEditText editText, @NonNull LanguageCenterTextView subtext,
      @NonNull LanguageCenterTextView text) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.subtext = subtext;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false here gives the root its layout params from the parent without adding it, and
    // the explicit addView then attaches it; passing attachToParent true demands a non-null
    // parent.
    View root = inflater.inflate(R.layout.edit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below names the first missing view.
    int id;
    // The block returns a binding only if every lookup succeeds; any break exits with id holding
    // the failed lookup, which the code after the block reports.
    missingId: {
      id = R.id.button;
      LanguageCenterButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.editText;
      LanguageCenterEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.subtext;
      LanguageCenterTextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.text;
      LanguageCenterTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException before any binding exists.
      return new EditFormBinding((LinearLayout) rootView, button, editText, subtext, text);
    }
    // getResourceName produces a package:id/name string, so a missing editText yields a message
    // ending in id/editText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
