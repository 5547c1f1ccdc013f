/*
 * Binds the detail_card layout: a CardView root over sixteen required children, including text
 * views, two guidelines, a progress bar, a close button and a plain divider View. inflate always
 * goes through bind, and bind resolves every id before calling the constructor, so no binding
 * exists with a missing view. The lookup order, not the field order, decides which id an error
 * names when several are absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LanguageCenterTextView action;

  /**
   * Found under R.id.detailButton rather than an id matching the field name.
   */
  @NonNull
  public final LanguageCenterButton button;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final TextView date;

  /**
   * Typed as plain View, so any widget carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView extra;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * A ConstraintLayout child looked up beneath rootView by R.id.root, so it is a different view
   * from the CardView that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Guidelines are bound like any other child; removing either from the layout makes bind throw
   * even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline rowDetailBottom;

  @NonNull
  public final TextView rowDetailFooter;

  @NonNull
  public final Guideline rowDetailTop;

  @NonNull
  public final ProgressBar rowDetailTrackable;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView text2;

  @NonNull
  public final LanguageCenterTextView text3;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the one place an instance is built, and only after every lookup has
   * succeeded.
   */
  private DetailCardBinding(@NonNull CardView rootView, @NonNull LanguageCenterTextView action,
      @NonNull LanguageCenterButton button, @NonNull AppCompatImageButton closeButton,
      @NonNull TextView date, @NonNull View divider, @NonNull TextView extra,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout root,
      @NonNull Guideline rowDetailBottom, @NonNull TextView rowDetailFooter,
      @NonNull Guideline rowDetailTop, @NonNull ProgressBar rowDetailTrackable,
      @NonNull TextView status, @NonNull TextView text2, @NonNull LanguageCenterTextView text3,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.button = button;
    this.closeButton = closeButton;
    this.date = date;
    this.divider = divider;
    this.extra = extra;
    this.icon = icon;
    this.root = root;
    this.rowDetailBottom = rowDetailBottom;
    this.rowDetailFooter = rowDetailFooter;
    this.rowDetailTop = rowDetailTop;
    this.rowDetailTrackable = rowDetailTrackable;
    this.status = status;
    this.text2 = text2;
    this.text3 = text3;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still applies the parent's layout params, and the separate
    // addView keeps root as the bound view; a true attachToParent with a null parent cannot be
    // used.
    View root = inflater.inflate(R.layout.detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below names the first missing view.
    int id;
    // Leaving this block normally only happens through the return at its end; each break skips it
    // with id set to the lookup that came back null.
    missingId: {
      id = R.id.detailButton;
      LanguageCenterButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // If both closeButton and title were missing, bind stops at this second lookup and reports
      // closeButton; title, the twelfth lookup, is never reached.
      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.extra;
      TextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.rowDetailBottom;
      Guideline rowDetailBottom = ViewBindings.findChildViewById(rootView, id);
      if (rowDetailBottom == null) {
        break missingId;
      }

      id = R.id.rowDetailFooter;
      TextView rowDetailFooter = ViewBindings.findChildViewById(rootView, id);
      if (rowDetailFooter == null) {
        break missingId;
      }

      id = R.id.action;
      LanguageCenterTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.text3;
      LanguageCenterTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rowDetailTop;
      Guideline rowDetailTop = ViewBindings.findChildViewById(rootView, id);
      if (rowDetailTop == null) {
        break missingId;
      }

      id = R.id.rowDetailTrackable;
      ProgressBar rowDetailTrackable = ViewBindings.findChildViewById(rootView, id);
      if (rowDetailTrackable == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Argument order follows the constructor signature, not the lookup order; the CardView cast
      // throws ClassCastException for any other root type.
      return new DetailCardBinding((CardView) rootView, action, button, closeButton, date, divider,
          extra, icon, root, rowDetailBottom, rowDetailFooter, rowDetailTop, rowDetailTrackable,
          status, text2, text3, title);
    }
    // getResourceName yields a package:id/name string, so a missing divider produces a message
    // ending in id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
