/*
 * Binds the switch_row layout: a ConstraintLayout root with a button, a SwitchCompat and two text
 * views. It offers only the three-argument inflate, so callers always supply the parent and attach
 * flag. bind finds every id before constructing and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LanguageCenterButton itemButton;

  /**
   * Receives the view found under R.id.subtitle; itemButton, itemSwitch and titleText come from
   * switchRowButton, switchCompat and switchRowTitle.
   */
  @NonNull
  public final LanguageCenterTextView itemValue;

  @NonNull
  public final SwitchCompat itemSwitch;

  @NonNull
  public final LanguageCenterTextView titleText;

  private SwitchRowBinding(@NonNull ConstraintLayout rootView, @NonNull LanguageCenterButton button,
      @NonNull LanguageCenterTextView subtitle, @NonNull SwitchCompat switchCompat,
      @NonNull LanguageCenterTextView title) {
    this.rootView = rootView;
    this.itemButton = button;
    this.itemValue = subtitle;
    this.itemSwitch = switchCompat;
    this.titleText = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still applies the parent's layout params, and the separate
    // addView keeps root as the bound view; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.switch_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below names the first missing view.
    int id;
    // A binding leaves this block only through its final return; each break exits with id set to
    // the lookup that failed, which the lines after the block report.
    missingId: {
      id = R.id.switchRowButton;
      LanguageCenterButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LanguageCenterTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.switchRowTitle;
      LanguageCenterTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow constructor order (button, subtitle, switch, title), not lookup order;
      // the cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new SwitchRowBinding((ConstraintLayout) rootView, button, subtitle, switchCompat,
          title);
    }
    // getResourceName gives a package:id/name string, so a missing switchCompat yields a message
    // ending in id/switchCompat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
