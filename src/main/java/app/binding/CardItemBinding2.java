/*
 * Binds the views of the card_item2 layout to typed fields, so callers can reach them without
 * repeated lookups. The inflate overloads build the layout and hand its root to bind. bind looks
 * up eighteen required views in a fixed order and passes them to the private constructor. The
 * constructor then looks up nine more magazine views directly under the root without checking
 * them. Each field is final and set once, so a binding reflects the view tree only as it was when
 * bind ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is typed as CardView because bind casts the root to
   * that type before construction.
   */
  private final CardView root;

  public final AppCompatTextView headerText;

  public final View bottomDivider;

  public final Group contentGroup;

  public final View topDivider;

  public final LanguageCenterTextView descriptionText;

  public final AppCompatImageButton expandButton;

  public final ConstraintLayout contentLayout;

  public final TextView dateText;

  public final TextView textView;

  public final LanguageCenterTextView titleText;

  public final ImageView iconImage;

  public final ProgressBar progressBar;

  public final AppCompatImageView imageView2;

  public final TextView valuesText;

  /**
   * The four guidelines are required like every other constructor-supplied field. A layout lacking
   * any one of them fails bind with that guideline's id.
   */
  public final Guideline guideBottom;

  public final Guideline guideEnd;

  public final Guideline guideStart;

  public final Guideline guideTop;

  // The magazine row's views in card_item2 (MagazineFragment's rows), found under the root.
  public final TextView countText;

  public final TextView timeText;

  public final View magazineBanner;

  public final Group magazineAvailabilityGroup;

  public final AppCompatTextView magazineAvailability;

  public final ImageView magazineStatusIcon;

  public final ProgressBar magazineProgressBar;

  public final View magazineDownloadError;

  public final AppCompatImageButton magazineButtonDelete;

  /**
   * Receives views that bind has already null-checked. The magazine fields are filled in the body
   * instead, so they get no such check.
   */
  private CardItemBinding2(CardView root, AppCompatTextView headerText, View bottomDivider,
      Group contentGroup, View topDivider, LanguageCenterTextView descriptionText,
      AppCompatImageButton expandButton, ConstraintLayout contentLayout, TextView dateText,
      TextView textView, LanguageCenterTextView titleText, ImageView iconImage,
      ProgressBar progressBar, AppCompatImageView imageView2, TextView valuesText,
      Guideline guideBottom, Guideline guideEnd, Guideline guideStart, Guideline guideTop) {
    this.root = root;
    this.headerText = headerText;
    this.bottomDivider = bottomDivider;
    this.contentGroup = contentGroup;
    this.topDivider = topDivider;
    this.descriptionText = descriptionText;
    this.expandButton = expandButton;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.textView = textView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.imageView2 = imageView2;
    this.valuesText = valuesText;
    this.guideBottom = guideBottom;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.guideTop = guideTop;
    // findViewById searches the root and its descendants and returns null when the id is absent.
    // Any of these nine fields may therefore be null if the inflated hierarchy lacks that id, and
    // callers must check before use.
    this.countText = root.findViewById(R.id.countText);
    this.timeText = root.findViewById(R.id.timeText);
    this.magazineBanner = root.findViewById(R.id.magazineBanner);
    this.magazineAvailabilityGroup = root.findViewById(R.id.magazineAvailabilityGroup);
    this.magazineAvailability = root.findViewById(R.id.magazineAvailability);
    this.magazineStatusIcon = root.findViewById(R.id.magazineStatusIcon);
    this.magazineProgressBar = root.findViewById(R.id.magazineProgressBar);
    this.magazineDownloadError = root.findViewById(R.id.magazineDownloadError);
    this.magazineButtonDelete = root.findViewById(R.id.magazineButtonDelete);
  }

  @Override
  public CardView getRoot() {
    return root;
  }

  /**
   * With no parent, the root's XML layout params are not resolved against any parent, and nothing
   * is attached.
   */
  public static CardItemBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so inflate returns the layout's own root rather
    // than the parent. Passing parent still lets layout params be generated for it, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.card_item2, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a CardView root holding all eighteen ids among its descendants. Otherwise a lookup fails
   * with the missing id, or a cast throws ClassCastException.
   */
  public static CardItemBinding2 bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before searching, so when a check breaks out of the labelled
    // block, id names exactly the missing view. Only the first missing view is reported. For
    // example, if both contentGroup and guideTop are absent, id holds R.id.contentGroup and
    // guideTop is never searched.
    missingId: {
      id = R.id.headerText;
      // findChildViewById searches beneath rootView. The cast assumes the found view has the
      // declared type and throws ClassCastException if the layout uses another class for this id.
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      LanguageCenterTextView descriptionText = (LanguageCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.expandButton;
      AppCompatImageButton expandButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleText;
      LanguageCenterTextView titleText = (LanguageCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.valuesText;
      TextView valuesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valuesText == null) {
        break missingId;
      }

      id = R.id.guideBottom;
      Guideline guideBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.guideTop;
      Guideline guideTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast to CardView is the last
      // precondition checked.
      return new CardItemBinding2((CardView) rootView, headerText, bottomDivider, contentGroup,
          topDivider, descriptionText, expandButton, contentLayout, dateText, textView, titleText,
          iconImage, progressBar, imageView2, valuesText, guideBottom, guideEnd, guideStart,
          guideTop);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // contentGroup gives a message ending in id/contentGroup.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that guards calls to bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
