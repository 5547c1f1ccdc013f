/*
 * Ties the flight_details layout to typed references for thirty child views under a
 * ConstraintLayout root. inflate creates the view tree from the layout and passes the root to
 * bind. bind looks up every child by id in a fixed order, and only when all thirty are found does
 * it build the binding through the private constructor, so each public field is non-null. If any
 * lookup fails, bind throws at once with the resource name of that id, and later ids are never
 * tried.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

public final class FlightDetailsBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any widget class carrying the flight_divider id satisfies the
   * lookup, while the other fields need a view assignable to their declared type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LanguageCenterButton button;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LanguageCenterTextView titleValue;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final LanguageCenterTextView subtitleValue;

  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final LanguageCenterTextView label1Value;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final LanguageCenterTextView label2Value;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final AppCompatTextView label5;

  @NonNull
  public final AppCompatTextView label6;

  @NonNull
  public final LanguageCenterTextView label6Value;

  /**
   * The four Guideline fields are bound like the visible widgets. Removing any of them from the
   * layout makes bind throw, even though guidelines only position other views.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineEnd1;

  @NonNull
  public final Guideline guidelineEnd2;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView footer;

  @NonNull
  public final AppCompatTextView footer2;

  @NonNull
  public final LanguageCenterTextView footerValue;

  @NonNull
  public final AppCompatTextView note;

  @NonNull
  public final LanguageCenterTextView noteValue;

  /**
   * Only bind calls this, after every lookup has succeeded. The argument order must match the
   * field list one for one. Many parameters share a type, so swapping two of the same type would
   * still compile and would assign views to the wrong fields.
   */
  private FlightDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView icon, @NonNull LanguageCenterButton button,
      @NonNull AppCompatTextView title, @NonNull LanguageCenterTextView titleValue,
      @NonNull AppCompatTextView subtitle, @NonNull LanguageCenterTextView subtitleValue,
      @NonNull Space spacer, @NonNull AppCompatTextView label1,
      @NonNull LanguageCenterTextView label1Value, @NonNull AppCompatTextView label2,
      @NonNull LanguageCenterTextView label2Value, @NonNull AppCompatTextView label3,
      @NonNull AppCompatImageView icon2, @NonNull AppCompatTextView label4,
      @NonNull AppCompatImageView icon3, @NonNull AppCompatTextView label5,
      @NonNull AppCompatTextView label6, @NonNull LanguageCenterTextView label6Value,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineMiddle,
      @NonNull Guideline guidelineEnd1, @NonNull Guideline guidelineEnd2,
      @NonNull AppCompatTextView caption, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView footer, @NonNull AppCompatTextView footer2,
      @NonNull LanguageCenterTextView footerValue, @NonNull AppCompatTextView note,
      @NonNull LanguageCenterTextView noteValue) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.button = button;
    this.title = title;
    this.titleValue = titleValue;
    this.subtitle = subtitle;
    this.subtitleValue = subtitleValue;
    this.spacer = spacer;
    this.label1 = label1;
    this.label1Value = label1Value;
    this.label2 = label2;
    this.label2Value = label2Value;
    this.label3 = label3;
    this.icon2 = icon2;
    this.label4 = label4;
    this.icon3 = icon3;
    this.label5 = label5;
    this.label6 = label6;
    this.label6Value = label6Value;
    this.guidelineStart = guidelineStart;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineEnd1 = guidelineEnd1;
    this.guidelineEnd2 = guidelineEnd2;
    this.caption = caption;
    this.image = image;
    this.footer = footer;
    this.footer2 = footer2;
    this.footerValue = footerValue;
    this.note = note;
    this.noteValue = noteValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater builds layout parameters for the root from that parent
    // without attaching it. Attaching happens only in the addView below when attachToParent is
    // true, and then parent must not be null or addView throws NullPointerException. Callers
    // without a parent pass null and false.
    View root = inflater.inflate(R.layout.flight_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as well as one from inflate. The root must contain all
   * thirty ids and must be a ConstraintLayout for the final cast, or this throws.
   */
  @NonNull
  public static FlightDetailsBinding bind(@NonNull View rootView) {
    // Falls through with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor's parameters, and that order decides
      // which id the error reports. For example, if both flight_icon and note were absent, the
      // message names flight_icon, because the block exits at the second lookup.
      id = R.id.flight_divider;
      // findChildViewById searches the root's descendants for the id and returns null when none
      // matches. Its generic result is cast to the declared variable type here, so a view with the
      // right id but an incompatible class throws ClassCastException instead of reaching the null
      // check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flight_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.flight_button;
      LanguageCenterButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Ids here mix prefixed names such as flight_label_1 with unprefixed ones such as title and
      // label_1_value. Each constant must match the id in the flight_details layout exactly. An
      // unprefixed id that exists only in another layout still compiles, then fails at runtime
      // with the exception below.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_value;
      LanguageCenterTextView titleValue = ViewBindings.findChildViewById(rootView, id);
      if (titleValue == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitle_value;
      LanguageCenterTextView subtitleValue = ViewBindings.findChildViewById(rootView, id);
      if (subtitleValue == null) {
        break missingId;
      }

      id = R.id.flight_spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.flight_label_1;
      AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label_1_value;
      LanguageCenterTextView label1Value = ViewBindings.findChildViewById(rootView, id);
      if (label1Value == null) {
        break missingId;
      }

      id = R.id.flight_label_2;
      AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label_2_value;
      LanguageCenterTextView label2Value = ViewBindings.findChildViewById(rootView, id);
      if (label2Value == null) {
        break missingId;
      }

      id = R.id.flight_label_3;
      AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.flight_label_4;
      AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.flight_label_5;
      AppCompatTextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.flight_label_6;
      AppCompatTextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label_6_value;
      LanguageCenterTextView label6Value = ViewBindings.findChildViewById(rootView, id);
      if (label6Value == null) {
        break missingId;
      }

      id = R.id.flight_guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.guideline_end_1;
      Guideline guidelineEnd1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd1 == null) {
        break missingId;
      }

      id = R.id.guideline_end_2;
      Guideline guidelineEnd2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd2 == null) {
        break missingId;
      }

      id = R.id.caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.footer;
      AppCompatTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footer_2;
      AppCompatTextView footer2 = ViewBindings.findChildViewById(rootView, id);
      if (footer2 == null) {
        break missingId;
      }

      id = R.id.footer_value;
      LanguageCenterTextView footerValue = ViewBindings.findChildViewById(rootView, id);
      if (footerValue == null) {
        break missingId;
      }

      id = R.id.note;
      AppCompatTextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.note_value;
      LanguageCenterTextView noteValue = ViewBindings.findChildViewById(rootView, id);
      if (noteValue == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null views. The cast of rootView to
      // ConstraintLayout happens last, so a root of another type passes every lookup and then
      // fails here with ClassCastException.
      return new FlightDetailsBinding((ConstraintLayout) rootView, divider, icon, button, title,
          titleValue, subtitle, subtitleValue, spacer, label1, label1Value, label2, label2Value,
          label3, icon2, label4, icon3, label5, label6, label6Value, guidelineStart,
          guidelineMiddle, guidelineEnd1, guidelineEnd2, caption, image, footer, footer2,
          footerValue, note, noteValue);
    }
    // id still holds the constant of the failed lookup, because each step assigns id before
    // searching. getResourceName turns it into a readable name such as <package>:id/subtitle. It
    // throws Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a mismatched layout must catch NullPointerException, not a
    // layout-specific exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
