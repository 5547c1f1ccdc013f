/*
 * Inflates or wraps the passenger_form layout and exposes nineteen views under a FrameLayout root.
 * These are a button, an inner ConstraintLayout, a title, eight edit texts, a label, a progress
 * overlay, a scroll view, note and footer texts, an image button and two guidelines. bind looks up
 * every id in one fixed sequence and throws a NullPointerException naming the first one it cannot
 * find. Otherwise it passes all nineteen, in lookup order, to the private constructor, which
 * stores each in a public final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterEditText;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

public final class PassengerFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LanguageCenterButton button;

  /**
   * The inner ConstraintLayout found by id; it is distinct from the FrameLayout returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ProgressOverlay progressOverlay;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LanguageCenterTextView footerText;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final LanguageCenterEditText eighthEditText;

  @NonNull
  public final LanguageCenterEditText fifthEditText;

  @NonNull
  public final LanguageCenterEditText firstEditText;

  @NonNull
  public final LanguageCenterEditText fourthEditText;

  @NonNull
  public final LanguageCenterTextView label;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final LanguageCenterTextView noteText;

  @NonNull
  public final LanguageCenterEditText secondEditText;

  @NonNull
  public final LanguageCenterEditText seventhEditText;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final LanguageCenterEditText sixthEditText;

  @NonNull
  public final LanguageCenterTextView titleText;

  /**
   * Holds the view with id third_edit_text; unlike its seven siblings, this field has no EditText
   * suffix.
   */
  @NonNull
  public final LanguageCenterEditText third;

  /**
   * Parameter order matches the lookup order in bind, which differs from the field declaration
   * order. A swap of two same-typed arguments, such as two edit texts, would still compile but
   * store the wrong views, so both lists must change together.
   */
  private PassengerFormBinding(@NonNull FrameLayout rootView, @NonNull LanguageCenterButton button,
      @NonNull ConstraintLayout constraintLayout, @NonNull LanguageCenterTextView titleText,
      @NonNull LanguageCenterEditText firstEditText, @NonNull LanguageCenterEditText secondEditText,
      @NonNull LanguageCenterEditText thirdEditText, @NonNull LanguageCenterEditText fourthEditText,
      @NonNull LanguageCenterEditText fifthEditText, @NonNull LanguageCenterEditText sixthEditText,
      @NonNull LanguageCenterEditText seventhEditText,
      @NonNull LanguageCenterEditText eighthEditText, @NonNull LanguageCenterTextView label,
      @NonNull ProgressOverlay progressOverlay, @NonNull ScrollView scrollView,
      @NonNull LanguageCenterTextView noteText, @NonNull ImageButton imageButton,
      @NonNull LanguageCenterTextView footerText, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline) {
    this.rootView = rootView;
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.progressOverlay = progressOverlay;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.endGuideline = endGuideline;
    this.eighthEditText = eighthEditText;
    this.fifthEditText = fifthEditText;
    this.firstEditText = firstEditText;
    this.fourthEditText = fourthEditText;
    this.label = label;
    this.imageButton = imageButton;
    this.noteText = noteText;
    this.secondEditText = secondEditText;
    this.seventhEditText = seventhEditText;
    this.startGuideline = startGuideline;
    this.sixthEditText = sixthEditText;
    this.titleText = titleText;
    // The thirdEditText parameter goes into the field named third.
    this.third = thirdEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassengerFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassengerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the inflater returns the FrameLayout root rather than the parent.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.passenger_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassengerFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks start with button and end with end_guideline. When several views are missing, only
      // the earliest in this sequence appears in the message.
      id = R.id.button;
      LanguageCenterButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      LanguageCenterTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The eight edit texts are checked from first_edit_text to eighth_edit_text, so a gap in the
      // middle stops the check before any later field is looked up.
      id = R.id.first_edit_text;
      // The typed assignment casts the generic result, so a view under this id that is not of the
      // declared type throws ClassCastException instead of the missing-view exception.
      LanguageCenterEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.second_edit_text;
      LanguageCenterEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.third_edit_text;
      LanguageCenterEditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.fourth_edit_text;
      LanguageCenterEditText fourthEditText = ViewBindings.findChildViewById(rootView, id);
      if (fourthEditText == null) {
        break missingId;
      }

      id = R.id.fifth_edit_text;
      LanguageCenterEditText fifthEditText = ViewBindings.findChildViewById(rootView, id);
      if (fifthEditText == null) {
        break missingId;
      }

      id = R.id.sixth_edit_text;
      LanguageCenterEditText sixthEditText = ViewBindings.findChildViewById(rootView, id);
      if (sixthEditText == null) {
        break missingId;
      }

      id = R.id.seventh_edit_text;
      LanguageCenterEditText seventhEditText = ViewBindings.findChildViewById(rootView, id);
      if (seventhEditText == null) {
        break missingId;
      }

      id = R.id.eighth_edit_text;
      LanguageCenterEditText eighthEditText = ViewBindings.findChildViewById(rootView, id);
      if (eighthEditText == null) {
        break missingId;
      }

      id = R.id.label;
      LanguageCenterTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The progress overlay is looked up by passenger_form_progress_overlay, not by a plain
      // progress_overlay id.
      id = R.id.passenger_form_progress_overlay;
      ProgressOverlay progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.note_text;
      LanguageCenterTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The image button's id is my_image_button.
      id = R.id.my_image_button;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.footer_text;
      LanguageCenterTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Guidelines are Views in the layout tree, so they are found and required just like the
      // visible widgets.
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

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new PassengerFormBinding((FrameLayout) rootView, button, constraintLayout,
          titleText, firstEditText, secondEditText, thirdEditText, fourthEditText, fifthEditText,
          sixthEditText, seventhEditText, eighthEditText, label, progressOverlay, scrollView,
          noteText, imageButton, footerText, startGuideline, endGuideline);
    }
    // The id still holds the value of the failed lookup, and getResourceName expands it into the
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
