/*
 * Binds the fragment_form_scroll layout, whose root is a ScrollView, to eighteen typed child views
 * covering header controls, form inputs, texts and layout guides. inflate creates the tree and
 * hands its root to bind. bind searches the subtree for each required id in a fixed order, then
 * either builds the binding through the private constructor or throws on the first id it cannot
 * find. Callers read children from the public final fields and the ScrollView from getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterEditText;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

public final class FormScrollBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final LanguageCenterButton leftButton;

  @NonNull
  public final LanguageCenterButton rightButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LanguageCenterButton submitButton;

  /**
   * A nested container. bind finds it and the views after it by searching the whole tree under the
   * root, so whether those views sit inside it does not change the lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LanguageCenterTextView subtitleText;

  @NonNull
  public final LanguageCenterTextView bodyText;

  @NonNull
  public final LanguageCenterEditText emailInput;

  @NonNull
  public final LanguageCenterEditText passwordInput;

  @NonNull
  public final LanguageCenterTextView errorText;

  /**
   * Guideline is a ConstraintLayout helper view, but it is still a required child here, so a
   * layout without it fails in bind like any other missing view.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Private and called only from bind after every argument has been found. Every public field is
   * therefore set, and all of them come from the same inflated tree.
   */
  private FormScrollBinding(@NonNull ScrollView rootView, @NonNull Space spacer,
      @NonNull TextView titleText, @NonNull View divider,
      @NonNull LanguageCenterButton leftButton, @NonNull LanguageCenterButton rightButton,
      @NonNull ImageButton backButton, @NonNull ImageButton closeButton,
      @NonNull ImageButton helpButton, @NonNull ProgressBar progressBar,
      @NonNull LanguageCenterButton submitButton, @NonNull ConstraintLayout contentLayout,
      @NonNull LanguageCenterTextView subtitleText, @NonNull LanguageCenterTextView bodyText,
      @NonNull LanguageCenterEditText emailInput, @NonNull LanguageCenterEditText passwordInput,
      @NonNull LanguageCenterTextView errorText, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.titleText = titleText;
    this.divider = divider;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.helpButton = helpButton;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.errorText = errorText;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root's layout params are not built from any container, and
    // the tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params. attachToParent true adds
    // the root by hand afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_form_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScrollBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below. id is reassigned
    // before each lookup, so at the break it names the view that was being searched for.
    missingId: {
      id = R.id.spacer;
      // The lookup result is cast to the declared type on assignment. A view with this id but a
      // different class fails here with ClassCastException, not with the missing-view exception.
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.left_button;
      LanguageCenterButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }
      id = R.id.right_button;
      LanguageCenterButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.help_button;
      ImageButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.submit_button;
      LanguageCenterButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // The lookups do not depend on each other. Their order only decides which id is reported
      // when more than one is absent.
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      LanguageCenterTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.body_text;
      LanguageCenterTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }
      id = R.id.email_input;
      LanguageCenterEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.password_input;
      LanguageCenterEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      id = R.id.error_text;
      LanguageCenterTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }
      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }
      // The ScrollView cast runs only once all eighteen children are found. A root of another
      // class throws ClassCastException at this point.
      return new FormScrollBinding((ScrollView) rootView, spacer, titleText, divider, leftButton,
          rightButton, backButton, closeButton, helpButton, progressBar, submitButton, contentLayout,
          subtitleText, bodyText, emailInput, passwordInput, errorText, startGuideline, endGuideline);
    }
    // If the layout lacked both help_button and error_text, id would hold help_button, since that
    // lookup comes first. The message names only that one.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
