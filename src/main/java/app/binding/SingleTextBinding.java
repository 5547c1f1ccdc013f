/*
 * Binds the single_text layout, whose root is itself a LanguageCenterTextView, so no child lookup
 * takes place and root and text are the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {
  private final LanguageCenterTextView root;

  public final LanguageCenterTextView text;

  private SingleTextBinding(LanguageCenterTextView root, LanguageCenterTextView text) {
    this.root = root;
    // text is the root again, so getRoot and text return one object.
    this.text = text;
  }

  @Override
  public LanguageCenterTextView getRoot() {
    return root;
  }

  public static SingleTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SingleTextBinding bind(View rootView) {
    // An explicit null check is needed because there is no lookup to fail with a missing-id
    // message. A non-null root of another class throws ClassCastException at the next cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LanguageCenterTextView text = (LanguageCenterTextView) rootView;

    return new SingleTextBinding((LanguageCenterTextView) rootView, text);
  }
}
