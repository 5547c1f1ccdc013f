/*
 * Binds an already inflated main screen hierarchy to typed fields. Unlike the other bindings here,
 * it has no inflate overloads, so callers inflate the layout elsewhere and pass its root to bind.
 * bind looks up fourteen required views in a fixed order, stops at the first missing one and
 * reports its resource name, and constructs the binding only once all are found. The root is kept
 * as a plain View with no cast, so any view type can serve as the root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding implements ViewBinding {
  /**
   * Typed View because bind passes rootView through without a cast.
   */
  private final View root;

  public final View divider;

  public final LanguageCenterButton actionButton;

  /**
   * Bound from the id mainContentLayout.
   */
  public final ConstraintLayout contentLayout;

  public final FragmentContainerView fragmentContainer;

  public final Guideline guidelineBottom;

  public final Guideline guidelineCenter;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final Guideline guidelineTop;

  public final LanguageCenterTextView subtitleText;

  public final ProgressOverlay progress;

  public final SwitchCompat switchView;

  public final Barrier actionBarrier;

  /**
   * Bound from the id mainTitleText.
   */
  public final LanguageCenterTextView titleText;

  /**
   * Takes the views in the order bind found them. The first argument is the root, which is never
   * checked.
   */
  private MainScreenBinding(View root, View divider, LanguageCenterButton actionButton,
      ConstraintLayout contentLayout, FragmentContainerView fragmentContainer,
      Guideline guidelineBottom, Guideline guidelineCenter, Guideline guidelineEnd,
      Guideline guidelineStart, Guideline guidelineTop, LanguageCenterTextView subtitleText,
      ProgressOverlay progress, SwitchCompat switchView, Barrier actionBarrier,
      LanguageCenterTextView titleText) {
    this.root = root;
    this.divider = divider;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.subtitleText = subtitleText;
    this.progress = progress;
    this.switchView = switchView;
    this.actionBarrier = actionBarrier;
    this.titleText = titleText;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The root must hold all fourteen ids among its descendants. A missing one ends bind with a
   * NullPointerException naming that id.
   */
  public static MainScreenBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each search, so at a break it holds the id being looked for. For
    // example, if guidelineCenter is absent, divider through guidelineBottom have been found, id
    // equals R.id.guidelineCenter, and the remaining lookups never run.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.actionButton;
      LanguageCenterButton actionButton = (LanguageCenterButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The field contentLayout comes from mainContentLayout. Renaming that id in the layout makes
      // bind fail at this step.
      id = R.id.mainContentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      LanguageCenterTextView subtitleText = (LanguageCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressOverlay progress = (ProgressOverlay) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.switchView;
      SwitchCompat switchView = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.actionBarrier;
      Barrier actionBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (actionBarrier == null) {
        break missingId;
      }

      // The field titleText comes from the id mainTitleText, the last of the fourteen lookups.
      id = R.id.mainTitleText;
      LanguageCenterTextView titleText = (LanguageCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is stored uncast, so a binding can be built on any View that holds the fourteen
      // ids.
      return new MainScreenBinding(rootView, divider, actionButton, contentLayout,
          fragmentContainer, guidelineBottom, guidelineCenter, guidelineEnd, guidelineStart,
          guidelineTop, subtitleText, progress, switchView, actionBarrier, titleText);
    }
    // Converts the numeric id into its resource name for the message. For example, a missing
    // switchView yields a message ending in id/switchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
