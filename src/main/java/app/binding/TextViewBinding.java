/*
 * Binds the text_view layout, whose root is itself the text view. The binding exposes that one
 * view both through getRoot and through the textView field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {
  @NonNull
  private final LanguageCenterTextView rootView;

  @NonNull
  public final LanguageCenterTextView textView;

  private TextViewBinding(@NonNull LanguageCenterTextView rootView,
      @NonNull LanguageCenterTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LanguageCenterTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets the parent supply layout params, and the manual addView keeps the text
    // view itself as root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBinding bind(@NonNull View rootView) {
    // Checked explicitly because @NonNull is not enforced at runtime; a null gives a
    // NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the root is cast here and again below, so both fields refer to the
    // same object, and a root of another type throws ClassCastException.
    LanguageCenterTextView textView = (LanguageCenterTextView) rootView;

    return new TextViewBinding((LanguageCenterTextView) rootView, textView);
  }
}
