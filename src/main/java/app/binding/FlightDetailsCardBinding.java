/*
 * Inflates or wraps the flight_details_card layout and exposes the single card view inside it.
 * Both inflate paths pass the inflated root to bind. bind finds the card among the root's
 * descendants and wraps both in the binding, or reports the missing id by name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.flights.FlightDetailsCard;

public final class FlightDetailsCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlightDetailsCard flightDetailsCard;

  private FlightDetailsCardBinding(@NonNull FrameLayout rootView,
      @NonNull FlightDetailsCard flightDetailsCard) {
    this.rootView = rootView;
    this.flightDetailsCard = flightDetailsCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightDetailsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightDetailsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself, because with attachToRoot true it would
    // return the parent, and bind needs the FrameLayout root; attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.flight_details_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightDetailsCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flight_details_card;
      // The generic lookup casts at this assignment, so a view of another type under this id
      // throws ClassCastException instead of breaking out.
      FlightDetailsCard flightDetailsCard = ViewBindings.findChildViewById(rootView, id);
      if (flightDetailsCard == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FlightDetailsCardBinding((FrameLayout) rootView, flightDetailsCard);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry,
    // which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
