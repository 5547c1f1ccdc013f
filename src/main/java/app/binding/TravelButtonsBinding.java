/*
 * Binds the travel_buttons layout, a LinearLayout holding a required LanguageCenterButton and a
 * TravelInfoView. inflate builds the layout and calls bind, which looks up the button first and
 * then the info view, throwing with the first missing id. The constructor stores the button under
 * a field name unrelated to its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.travels.TravelInfoView;
import com.selrarel.languagecenter.view.LanguageCenterButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TravelButtonsBinding implements ViewBinding {
  private final LinearLayout root;

  /**
   * Holds the button found under the id buttonsRegisterButton, passed in as registerButton.
   */
  public final LanguageCenterButton travelDetailsButtonChangeBooking;

  /**
   * Found under the id buttonsTravelInfo.
   */
  public final TravelInfoView travelInfo;

  private TravelButtonsBinding(LinearLayout root, LanguageCenterButton registerButton,
      TravelInfoView travelInfo) {
    this.root = root;
    this.travelDetailsButtonChangeBooking = registerButton;
    this.travelInfo = travelInfo;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static TravelButtonsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TravelButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is this layout. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.travel_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TravelButtonsBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If the button is missing, the travel info lookup never runs and the error names
      // buttonsRegisterButton.
      id = R.id.buttonsRegisterButton;
      LanguageCenterButton registerButton = (LanguageCenterButton) ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.buttonsTravelInfo;
      TravelInfoView travelInfo = (TravelInfoView) ViewBindings.findChildViewById(rootView, id);
      if (travelInfo == null) {
        break missingId;
      }

      return new TravelButtonsBinding((LinearLayout) rootView, registerButton, travelInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
