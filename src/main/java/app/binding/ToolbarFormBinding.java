/*
 * Maps the toolbar_form layout to seventeen required child views under a ConstraintLayout root: a
 * Barrier, two buttons, nine text labels, a divider, a Space, two guidelines and a CTToolbar.
 * inflate creates the tree, optionally attaches it, and passes it to bind. bind walks the ids in a
 * fixed order and stops at the first absent one, reporting its resource name in a
 * NullPointerException. Only a full set of successful lookups reaches the private constructor, so
 * every field of a returned binding refers to a view found in the root's tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.toolbar.CTToolbar;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

public final class ToolbarFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier positions other views and draws nothing, yet it is still required here like the
   * visible widgets.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LanguageCenterButton button1;

  @NonNull
  public final LanguageCenterButton button2;

  @NonNull
  public final LanguageCenterTextView label1;

  /**
   * Declared as plain View, so the form_divider id may sit on any widget class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LanguageCenterTextView label2;

  @NonNull
  public final LanguageCenterTextView label3;

  @NonNull
  public final LanguageCenterTextView label4;

  @NonNull
  public final LanguageCenterTextView label5;

  @NonNull
  public final LanguageCenterTextView label6;

  @NonNull
  public final LanguageCenterTextView label7;

  @NonNull
  public final LanguageCenterTextView label8;

  @NonNull
  public final LanguageCenterTextView label9;

  @NonNull
  public final Space spacer;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final CTToolbar toolbar;

  private ToolbarFormBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull LanguageCenterButton button1, @NonNull LanguageCenterButton button2,
      @NonNull LanguageCenterTextView label1, @NonNull View divider,
      @NonNull LanguageCenterTextView label2, @NonNull LanguageCenterTextView label3,
      @NonNull LanguageCenterTextView label4, @NonNull LanguageCenterTextView label5,
      @NonNull LanguageCenterTextView label6, @NonNull LanguageCenterTextView label7,
      @NonNull LanguageCenterTextView label8, @NonNull LanguageCenterTextView label9,
      @NonNull Space spacer, @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull CTToolbar toolbar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.button1 = button1;
    this.button2 = button2;
    this.label1 = label1;
    this.divider = divider;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.spacer = spacer;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attachment, so the root's layout_ attributes are not turned
    // into layout parameters until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching waits for addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFormBinding bind(@NonNull View rootView) {
    // Falls through with the id of the first missing child view.
    int id;
    missingId: {
      // The barrier is checked first, so when it is absent the error names barrier no matter what
      // else is missing.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.form_button_1;
      LanguageCenterButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.form_button_2;
      LanguageCenterButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      // Ids mix form_-prefixed names (form_button_1, form_divider, form_label_2, form_spacer) with
      // unprefixed ones (label_1, label_3 to label_9). Each constant must equal the id in
      // toolbar_form. An unprefixed id that exists only in another layout still compiles, then
      // fails here at runtime.
      id = R.id.label_1;
      LanguageCenterTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.form_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.form_label_2;
      LanguageCenterTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label_3;
      LanguageCenterTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label_4;
      LanguageCenterTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label_5;
      LanguageCenterTextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label_6;
      LanguageCenterTextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label_7;
      LanguageCenterTextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label_8;
      LanguageCenterTextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label_9;
      LanguageCenterTextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      // The Space and the two guidelines draw nothing but are looked up like visible views, so
      // deleting them from the layout makes binding fail.
      id = R.id.form_spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // The toolbar is the last lookup, so a missing toolbar is reported only after all sixteen
      // earlier ids have been found.
      id = R.id.toolbar;
      CTToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Eighteen arguments are passed in constructor order, and label1 through label9 all share
      // one type. Reordering them still compiles but assigns views to the wrong fields. The
      // ConstraintLayout cast runs only after all lookups have passed.
      return new ToolbarFormBinding((ConstraintLayout) rootView, barrier, button1, button2, label1,
          divider, label2, label3, label4, label5, label6, label7, label8, label9, spacer,
          guidelineStart, guidelineEnd, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the prefix with the full resource name. For example, "Missing required
    // view with ID: <package>:id/form_spacer" appears when only form_spacer is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
