/*
 * Binds the travel_card layout, a CardView with six required views: a title, a description, two
 * LanguageCenterButtons, a footer ConstraintLayout and a TravelInfoView. The inflate overloads
 * build the card and delegate to bind, which looks the views up in that order, stops at the first
 * missing one and throws a NullPointerException naming its resource id. Only when all six are
 * present does it construct the binding, with the root cast to CardView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.travels.TravelInfoView;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TravelCardBinding implements ViewBinding {
  private final CardView root;

  /**
   * Found under the id travelTitleText.
   */
  public final AppCompatTextView titleText;

  /**
   * Found under the id travelDescriptionText.
   */
  public final LanguageCenterTextView descriptionText;

  /**
   * registerButton and secondaryButton share a type, so the constructor's parameter order is the
   * only thing keeping them apart.
   */
  public final LanguageCenterButton registerButton;

  public final LanguageCenterButton secondaryButton;

  public final ConstraintLayout footerLayout;

  public final TravelInfoView travelInfo;

  private TravelCardBinding(CardView root, AppCompatTextView titleText,
      LanguageCenterTextView descriptionText, LanguageCenterButton registerButton,
      LanguageCenterButton secondaryButton, ConstraintLayout footerLayout,
      TravelInfoView travelInfo) {
    this.root = root;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.registerButton = registerButton;
    this.secondaryButton = secondaryButton;
    this.footerLayout = footerLayout;
    this.travelInfo = travelInfo;
  }

  @Override
  public CardView getRoot() {
    return root;
  }

  public static TravelCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TravelCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the card itself is returned. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.travel_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TravelCardBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, with travelTitleText and travelDescriptionText present but registerButton
    // missing, id equals R.id.registerButton when the block is left, and the three later lookups
    // are skipped.
    missingId: {
      id = R.id.travelTitleText;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.travelDescriptionText;
      LanguageCenterTextView descriptionText = (LanguageCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.registerButton;
      LanguageCenterButton registerButton = (LanguageCenterButton) ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      LanguageCenterButton secondaryButton = (LanguageCenterButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.travelInfo;
      TravelInfoView travelInfo = (TravelInfoView) ViewBindings.findChildViewById(rootView, id);
      if (travelInfo == null) {
        break missingId;
      }

      // The CardView cast happens only after all lookups, so a layout with every id but another
      // root class fails here with ClassCastException.
      return new TravelCardBinding((CardView) rootView, titleText, descriptionText,
          registerButton, secondaryButton, footerLayout, travelInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
