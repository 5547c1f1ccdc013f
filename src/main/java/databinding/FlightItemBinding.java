/*
 * Holds typed references to the views of one inflated R.layout.flight_item row. inflate builds the
 * view tree and hands it to bind. bind looks up each required child by id, fails at once if any is
 * missing, and passes the views to the private constructor in a fixed order. getRoot returns the
 * top ConstraintLayout, which is also exposed as flightContentView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;

/**
 * Binds R.layout.flight_item, one row of the flight lists. The root is the ConstraintLayout
 * flightContentView, whose constraint set switches the subscription views.
 */
public final class FlightItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ConstraintLayout flightContentView;

  public final TextView flightTimeView;

  public final TextView flightDateLabel;

  public final TextView flightStatusLabel;

  public final TextView flightAirportView;

  public final TextView flightNumberView;

  public final TextView flightStateView;

  public final ProgressBar flightProgressView;

  public final ImageButton flightBtnSubscribe;

  public final ImageButton flightBtnUnsubscribe;

  public final ImageView flightSubscribedView;

  private FlightItemBinding(ConstraintLayout root, TextView flightTimeView,
      TextView flightDateLabel, TextView flightStatusLabel, TextView flightAirportView,
      TextView flightNumberView, TextView flightStateView, ProgressBar flightProgressView,
      ImageButton flightBtnSubscribe, ImageButton flightBtnUnsubscribe,
      ImageView flightSubscribedView) {
    this.root = root;
    // The root is the content view itself, so both fields refer to the same object.
    this.flightContentView = root;
    this.flightTimeView = flightTimeView;
    this.flightDateLabel = flightDateLabel;
    this.flightStatusLabel = flightStatusLabel;
    this.flightAirportView = flightAirportView;
    this.flightNumberView = flightNumberView;
    this.flightStateView = flightStateView;
    this.flightProgressView = flightProgressView;
    this.flightBtnSubscribe = flightBtnSubscribe;
    this.flightBtnUnsubscribe = flightBtnUnsubscribe;
    this.flightSubscribedView = flightSubscribedView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static FlightItemBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from a parent.
    return inflate(inflater, null, false);
  }

  public static FlightItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflated without attaching, because inflating with attach on would return the parent
    // rather than the row. When attachToParent is true the row is added afterwards, so parent must
    // not be null then.
    View root = inflater.inflate(R.layout.flight_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FlightItemBinding bind(View rootView) {
    // Order matters: each index here matches the cast and constructor argument at the same index
    // below, so adding a view means changing both lists together.
    int[] ids = {R.id.flightTimeView, R.id.flightDateLabel, R.id.flightStatusLabel,
        R.id.flightAirportView, R.id.flightNumberView, R.id.flightStateView,
        R.id.flightProgressView, R.id.flightBtnSubscribe, R.id.flightBtnUnsubscribe,
        R.id.flightSubscribedView};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Searches the descendants of rootView; the first id not found stops binding with a
      // NullPointerException naming that id's resource.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // rootView must itself be a ConstraintLayout; any other root type throws a ClassCastException
    // here.
    return new FlightItemBinding((ConstraintLayout) rootView, (TextView) views[0],
        (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
        (TextView) views[5], (ProgressBar) views[6], (ImageButton) views[7],
        (ImageButton) views[8], (ImageView) views[9]);
  }
}
