/*
 * Binds the view_header_text_rows layout, a ConstraintLayout root, to a header view, an icon image
 * and three text views. inflate creates the tree and hands the root to bind. bind looks up each of
 * the five required ids under the root in a fixed order. It either builds the binding through the
 * private constructor or throws on the first id missing, so a returned binding never lacks a view.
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

public final class TextRowsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerView;

  @NonNull
  public final LanguageCenterTextView titleView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LanguageCenterTextView subtitleView;

  @NonNull
  public final LanguageCenterTextView footerView;

  /**
   * Private and called only from bind, with all five children already found in the same tree.
   */
  private TextRowsBinding(@NonNull ConstraintLayout rootView, @NonNull View headerView,
      @NonNull LanguageCenterTextView titleView, @NonNull AppCompatImageView iconView,
      @NonNull LanguageCenterTextView subtitleView, @NonNull LanguageCenterTextView footerView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the tree stays unattached and its layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. attachToParent true adds the root by hand afterwards, which
    // needs a non-null parent; otherwise parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_header_text_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowsBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order header, title, icon, subtitle, footer. That order, not the layout's
    // structure, decides which id is reported when several are missing.
    missingId: {
      id = R.id.text_rows_header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      id = R.id.text_rows_title;
      // The found view is cast to the declared text view type. A view of another class with this
      // id throws ClassCastException here, not the missing-view exception.
      LanguageCenterTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.text_rows_icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.text_rows_subtitle;
      LanguageCenterTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }
      id = R.id.text_rows_footer;
      LanguageCenterTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // Built only after all five lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new TextRowsBinding((ConstraintLayout) rootView, headerView, titleView, iconView,
          subtitleView, footerView);
    }
    // If text_rows_icon and text_rows_footer are both absent, id still holds text_rows_icon when
    // the block breaks, so only that id appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
