/*
 * Binds the language_text_pair layout, a LinearLayout with two required LanguageCenterTextViews
 * found under the ids key and value. bind looks both up in that order and throws with the first
 * missing id. The constructor also stores each view under a second field name, so four public
 * fields point at two views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LanguageTextPairBinding implements ViewBinding {
  private final LinearLayout root;

  public final LanguageCenterTextView key;

  public final LanguageCenterTextView value;

  /** The names the magazine list's header gives key and value: its title and its text. */
  public final LanguageCenterTextView headerTitle;

  public final LanguageCenterTextView headerText;

  private LanguageTextPairBinding(LinearLayout root, LanguageCenterTextView key,
      LanguageCenterTextView value) {
    this.root = root;
    this.key = key;
    this.value = value;
    // headerTitle and headerText are the same objects as key and value, not copies. Text or
    // visibility set through one name shows through the other.
    this.headerTitle = key;
    this.headerText = value;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static LanguageTextPairBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LanguageTextPairBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is this row. Adding it to parent afterwards
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.language_text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LanguageTextPairBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If key is missing, the lookup for value never runs and the message names key.
    missingId: {
      id = R.id.key;
      LanguageCenterTextView key = (LanguageCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.value;
      LanguageCenterTextView value = (LanguageCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new LanguageTextPairBinding((LinearLayout) rootView, key, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
