/*
 * Binds the language_row layout: a LinearLayout root holding one required LanguageCenterTextView,
 * exposed as textView. inflate builds the row and delegates to bind, which fails with the missing
 * id if that view is absent.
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

public final class LanguageRowBinding implements ViewBinding {
  private final LinearLayout root;

  /**
   * Found under the id languageRowText, not textView.
   */
  public final LanguageCenterTextView textView;

  private LanguageRowBinding(LinearLayout root, LanguageCenterTextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static LanguageRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LanguageRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the row itself is returned. attachToParent then adds it by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.language_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LanguageRowBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.languageRowText;
      LanguageCenterTextView textView = (LanguageCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of another class throws ClassCastException here.
      return new LanguageRowBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
