/*
 * Binds the card_item layout, whose root must be a CardView, to seven required child views: two
 * buttons, a content container, an icon and three text views. Both inflate overloads end in bind,
 * which looks each id up in a fixed order and stops at the first absent one. A caller therefore
 * gets either a fully populated binding or a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LanguageCenterButton button;

  @NonNull
  public final LanguageCenterButton secondaryButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Filled from the view found under R.id.iconImage.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the view found under R.id.bodyText; the constructor stores its bodyText argument here.
   */
  @NonNull
  public final TextView footerText;

  private CardItemBinding(@NonNull CardView rootView, @NonNull LanguageCenterButton button,
      @NonNull LanguageCenterButton secondaryButton, @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.button = button;
    this.secondaryButton = secondaryButton;
    this.contentContainer = contentContainer;
    this.icon = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = bodyText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still gives the root layout params from the parent, while the
    // manual addView keeps root as the view returned; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below names the first missing view.
    int id;
    // The return inside this block is the only way out of it with a binding; every break lands
    // after the block with id still holding the lookup that failed.
    missingId: {
      id = R.id.cardButton;
      LanguageCenterButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cardSecondaryButton;
      LanguageCenterButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // Arguments go in constructor order, which differs from lookup order; the CardView cast
      // throws ClassCastException if the layout root is of another type.
      return new CardItemBinding((CardView) rootView, button, secondaryButton, contentContainer,
          iconImage, titleText, subtitleText, bodyText);
    }
    // getResourceName turns the int id into a package:type/entry string, so a missing subtitleText
    // gives a message ending in id/subtitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
