/*
 * Inflates or wraps the image_text_card layout and exposes five child views: a divider, a button,
 * a title, a subtitle and an icon. bind checks each id in turn against the root's descendants and
 * throws on the first one that is absent. Otherwise it passes all five to the private constructor
 * in the same order.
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
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

public final class ImageTextCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LanguageCenterButton button;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LanguageCenterTextView subtitleText;

  @NonNull
  public final LanguageCenterTextView titleText;

  /**
   * Arguments come in bind's lookup order rather than field order. Only bind calls this
   * constructor, so every field is a view that was actually found.
   */
  private ImageTextCardBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull LanguageCenterButton button, @NonNull LanguageCenterTextView titleText,
      @NonNull LanguageCenterTextView subtitleText, @NonNull AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.button = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so the returned view is the card root that bind
    // expects; attaching happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.image_text_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first id checked. If divider_view and icon_image are both missing, only divider_view
      // is reported.
      id = R.id.divider_view;
      // Declared as a plain View, so any view type under divider_view passes this check.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.card_button;
      LanguageCenterButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.card_title_text;
      LanguageCenterTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      LanguageCenterTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      // Each typed lookup casts on assignment, so a view of the wrong type under one of these ids
      // throws ClassCastException rather than the missing-view exception.
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ImageTextCardBinding((ConstraintLayout) rootView, dividerView, button, titleText,
          subtitleText, iconImage);
    }
    // The id still holds the last value assigned before the break, so the message names exactly
    // the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
