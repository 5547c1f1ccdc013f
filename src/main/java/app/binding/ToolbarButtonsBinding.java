/*
 * Connects the toolbar_buttons layout to typed fields for nine required children of a
 * ConstraintLayout root: three buttons, two text labels, an image, two guidelines and a CTToolbar.
 * Both inflate overloads produce the view tree and delegate to bind. bind resolves each child by
 * id in declaration order and either builds the binding or throws with the name of the first id it
 * could not find. The binding is only constructed after every lookup succeeds, so its public
 * fields are never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.toolbar.CTToolbar;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

public final class ToolbarButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LanguageCenterButton button1;

  @NonNull
  public final LanguageCenterButton button2;

  @NonNull
  public final LanguageCenterButton button3;

  @NonNull
  public final LanguageCenterTextView label1;

  @NonNull
  public final LanguageCenterTextView label2;

  /**
   * Typed as the platform ImageView, so any ImageView subclass with the buttons_icon id matches.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * CTToolbar is looked up like any other child. Its own setup is not done here, so callers
   * configure it through this field after binding.
   */
  @NonNull
  public final CTToolbar toolbar;

  private ToolbarButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LanguageCenterButton button1, @NonNull LanguageCenterButton button2,
      @NonNull LanguageCenterButton button3, @NonNull LanguageCenterTextView label1,
      @NonNull LanguageCenterTextView label2, @NonNull ImageView icon,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull CTToolbar toolbar) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.label1 = label1;
    this.label2 = label2;
    this.icon = icon;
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
  public static ToolbarButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout parameters at this step. Passing
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.toolbar_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarButtonsBinding bind(@NonNull View rootView) {
    // Falls through with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.button_1;
      LanguageCenterButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      LanguageCenterButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      LanguageCenterButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      // label_1, guideline_start, guideline_end and toolbar are plain ids with no layout prefix.
      // The lookup only searches this root's descendants, so the same ids in other layouts do not
      // interfere.
      id = R.id.label_1;
      LanguageCenterTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label_2;
      LanguageCenterTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.buttons_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = R.id.toolbar;
      CTToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor order. The three LanguageCenterButton parameters are
      // adjacent, as are the two LanguageCenterTextView ones, so swapping same-typed arguments
      // would still compile.
      return new ToolbarButtonsBinding((ConstraintLayout) rootView, button1, button2, button3,
          label1, label2, icon, guidelineStart, guidelineEnd, toolbar);
    }
    // For example, a layout holding button_1 and button_2 but lacking button_3 produces a message
    // ending in :id/button_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
