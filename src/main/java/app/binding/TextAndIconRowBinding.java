/*
 * Binds the view_header_text_and_icon_row layout, a ConstraintLayout root, to a header view, a
 * text view and an icon image. inflate builds the tree and passes its root to bind, which can also
 * be called on a tree inflated elsewhere. bind resolves the three required ids in order and either
 * returns a fully populated binding or throws naming the first id not found.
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
import com.selrarel.languagecenter.view.LanguageCenterTextView;

public final class TextAndIconRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerView;

  @NonNull
  public final LanguageCenterTextView textView;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Private, so instances only come from bind with every child already resolved from the same
   * tree.
   */
  private TextAndIconRowBinding(@NonNull ConstraintLayout rootView, @NonNull View headerView,
      @NonNull LanguageCenterTextView textView, @NonNull AppCompatImageView iconView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.textView = textView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextAndIconRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The tree is not attached and its layout params are not built from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextAndIconRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done here rather than by the inflater. attachToParent true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_header_text_and_icon_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextAndIconRowBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // The labeled block routes every failed lookup to the single throw after it. id is set before
    // each lookup so it names the view being searched for.
    missingId: {
      id = R.id.text_and_icon_row_header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      id = R.id.text_and_icon_row_text;
      LanguageCenterTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.text_and_icon_row_icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      // Runs only after all three lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new TextAndIconRowBinding((ConstraintLayout) rootView, headerView, textView, iconView);
    }
    // With both text_and_icon_row_text and text_and_icon_row_icon absent, the message names the
    // text id, since its lookup comes first.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
