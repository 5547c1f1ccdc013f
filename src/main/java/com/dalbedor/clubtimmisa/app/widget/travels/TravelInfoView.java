/*
 * Shows one travel on a view inflated from a layout: departure and arrival date, time, airport
 * code and name, plus a varying number of stopover rows. setupWithTravel writes the fixed fields.
 * It then grows or shrinks stopoverRows to the number of rows needed and fills them. Finally it
 * passes StopoverConstraintsBlock to ConstraintApplier to chain the rows below the arrow view.
 * Each StopoverRow adds its own two text views as children, and shrinking removes them, so
 * repeated calls keep the rows and the child views in step.
 */
package com.dalbedor.clubtimmisa.app.widget.travels;

import app.binding.DetailRowBinding;

import app.extensions.ConstraintApplier;
import app.extensions.DateFormatter;
import app.extensions.StringResources;
import app.extensions.ViewExtensions;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import com.dalbedor.clubtimmisa.model.travels.Airport;
import com.dalbedor.clubtimmisa.model.travels.Travel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TravelInfoView extends ConstraintLayout {

    private final DetailRowBinding binding;

    /**
     * Rows whose views are currently children of this layout, kept in display order.
     */
    private final ArrayList stopoverRows;

    public TravelInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // The layout must be inflated into this view before bind, which resolves the binding's
        // views from this view's children.
        View.inflate(context, 2131558514, this);
        DetailRowBinding bind = DetailRowBinding.bind(this);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(...)");
        this.binding = bind;
        this.stopoverRows = new ArrayList();
    }

    /**
     * Static accessors let StopoverConstraintsBlock read this view's private binding and rows.
     */
    public static final DetailRowBinding getBinding(TravelInfoView view) {
        return view.binding;
    }

    public static final ArrayList getStopoverRows(TravelInfoView view) {
        return view.stopoverRows;
    }

    public final void setupWithTravel(Travel travel) {
        Intrinsics.checkNotNullParameter(travel, "travel");
        DetailRowBinding detailRowBinding = this.binding;
        detailRowBinding.priceView.setText(DateFormatter.formatDate(travel.getDepartureDate()));
        detailRowBinding.noteView.setText(DateFormatter.formatTime(travel.getDepartureDate()));
        TextView textView = detailRowBinding.locationView;
        Airport originAirport = travel.getOriginAirport();
        // A missing origin airport sets the text to null, clearing any value left from an earlier
        // travel.
        textView.setText(originAirport != null ? originAirport.getIata() : null);
        TextView textView2 = detailRowBinding.countView;
        Airport originAirport2 = travel.getOriginAirport();
        textView2.setText(originAirport2 != null ? originAirport2.getName() : null);
        detailRowBinding.titleView.setText(DateFormatter.formatDate(travel.getArrivalDate()));
        detailRowBinding.timeView.setText(DateFormatter.formatTime(travel.getArrivalDate()));
        TextView textView3 = detailRowBinding.subtitleView;
        Airport destinationAirport = travel.getDestinationAirport();
        textView3.setText(destinationAirport != null ? destinationAirport.getIata() : null);
        TextView textView4 = detailRowBinding.dateView;
        Airport destinationAirport2 = travel.getDestinationAirport();
        textView4.setText(destinationAirport2 != null ? destinationAirport2.getName() : null);
        List<Travel> allStopovers = travel.getStopovers();
        int index = 0;
        // The stopover list counts legs, and there is one fewer stop than legs. For example, 3
        // legs give 2 stops, and a null, empty or single-leg list gives 0.
        int legCount = allStopovers != null ? allStopovers.size() : 0;
        int stopCount = legCount > 0 ? legCount - 1 : 0;
        // More than two stops collapse into a single row that shows the count
        int visibleRows = stopCount > 2 ? 1 : stopCount;
        // Rows are added or removed only when the needed count differs from the current one, so
        // views are reused across calls.
        int rowCount = this.stopoverRows.size();
        if (visibleRows != rowCount) {
            if (visibleRows >= rowCount) {
                while (rowCount < visibleRows) {
                    this.stopoverRows.add(new StopoverRow(this));
                    rowCount++;
                }
            } else {
                // Rows are removed from the end down to index visibleRows. Going from 2 rows to 0
                // removes index 1, then index 0, taking each row's views out of the layout before
                // dropping it.
                int last = rowCount - 1;
                if (visibleRows <= last) {
                    while (true) {
                        Object obj = this.stopoverRows.get(last);
                        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                        StopoverRow stopoverRow = (StopoverRow) obj;
                        removeView(stopoverRow.getCodeView());
                        removeView(stopoverRow.getNameView());
                        this.stopoverRows.remove(last);
                        if (last == visibleRows) {
                            break;
                        } else {
                            last--;
                        }
                    }
                }
            }
        }
        // In the collapsed case there is exactly one row. It shows the number of stops, so 4 legs
        // show 3.
        if (visibleRows < stopCount) {
            ((StopoverRow) CollectionsKt.first(this.stopoverRows)).showCount(stopCount);
        } else {
            // Stop i shows the destination of leg i. Because i stays below stopCount, the last
            // leg, whose destination is the arrival airport, is not shown as a stop.
            while (index < stopCount) {
                Object row = this.stopoverRows.get(index);
                List stopovers = travel.getStopovers();
                Travel stopover = stopovers != null ? (Travel) stopovers.get(index) : null;
                // A null entry in the stopover list leaves that row's previous text unchanged.
                if (!(row == null || stopover == null)) {
                    ((StopoverRow) row).bindDestination(stopover);
                }
                index++;
            }
        }
        // When no rows remain, the constraints are left as they are.
        if (visibleRows > 0) {
            ConstraintApplier.updateConstraints(this, new StopoverConstraintsBlock(visibleRows, this));
        }
    }

    /**
     * A pair of text views for one stopover: an airport code above an airport name, or a count
     * with a label when stops are collapsed.
     */
    final class StopoverRow {
        private final TextView codeView;
        private final TextView nameView;

        /**
         * The views are added to the container at once and given generated ids, since a
         * ConstraintSet can only address children that have ids.
         */
        public StopoverRow(ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(viewGroup, "container");
            AppCompatTextView appCompatTextView = new AppCompatTextView(viewGroup.getContext());
            TextViewCompat.setTextAppearance(appCompatTextView, 2131820988);
            this.codeView = appCompatTextView;
            AppCompatTextView appCompatTextView2 = new AppCompatTextView(viewGroup.getContext());
            TextViewCompat.setTextAppearance(appCompatTextView2, 2131820989);
            this.nameView = appCompatTextView2;
            ViewExtensions.assignNewId(appCompatTextView);
            ViewExtensions.assignNewId(appCompatTextView2);
            viewGroup.addView(appCompatTextView);
            viewGroup.addView(appCompatTextView2);
        }

        public final void bindDestination(Travel travel) {
            Intrinsics.checkNotNullParameter(travel, "travel");
            Airport destinationAirport = travel.getDestinationAirport();
            this.codeView.setText(destinationAirport != null ? destinationAirport.getIata() : null);
            TextView textView = this.nameView;
            Airport destinationAirport2 = travel.getDestinationAirport();
            textView.setText(destinationAirport2 != null ? destinationAirport2.getName() : null);
        }

        public final TextView getCodeView() {
            return this.codeView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        /**
         * The code view shows the stop count as a number, and the name view shows a string
         * resource as its label.
         */
        public final void showCount(int count) {
            this.codeView.setText(String.valueOf(count));
            this.nameView.setText(StringResources.getString(2131755728, 2131755727));
        }
    }

    /**
     * The two-argument constructor, used when inflating from XML, passes a default style attribute
     * of 0.
     */
    public TravelInfoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

}
