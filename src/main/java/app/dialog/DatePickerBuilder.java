/*
 * Collects date-picker options, then shows a platform DatePickerDialog seeded from them and
 * reports the chosen day as a Joda LocalDate. Companion.show runs the caller's setup and insists
 * that onSelect was supplied. It then opens the dialog at selectedDate and applies the optional
 * max and min bounds before showing it. Joda months run 1–12 while the platform uses 0–11, so the
 * month is shifted by one in each direction.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;

public final class DatePickerBuilder {
    public static final Companion companion = new Companion(null);
    private LocalDate maxDate;
    private LocalDate minDate;
    /**
     * Required; show throws before any dialog appears if setup leaves it unset.
     */
    public Function1 onSelect;
    /**
     * Never null; the constructor seeds it with today.
     */
    private LocalDate selectedDate;
    /**
     * Theme resource id handed to the dialog; it starts at 0.
     */
    private int theme;

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final DatePickerBuilder show(Context context, Function1 setup) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(setup, "setup");
            DatePickerBuilder datePickerBuilder = new DatePickerBuilder();
            setup.invoke(datePickerBuilder);
            datePickerBuilder.validate();
            // The month is converted from Joda to the platform: Joda month 3 is passed as 2.
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, datePickerBuilder.theme, (datePicker, year, month, dayOfMonth) -> show$lambda$0(datePickerBuilder, datePicker, year, month, dayOfMonth), datePickerBuilder.selectedDate.getYear(), datePickerBuilder.selectedDate.getMonthOfYear() - 1, datePickerBuilder.selectedDate.getDayOfMonth());
            LocalDate maxDate = datePickerBuilder.maxDate;
            if (maxDate != null) {
                // The bound carries the current time of day in the default zone, as epoch
                // milliseconds.
                datePickerDialog.getDatePicker().setMaxDate(maxDate.toDateTimeAtCurrentTime().getMillis());
            }
            LocalDate minDate = datePickerBuilder.minDate;
            if (minDate != null) {
                datePickerDialog.getDatePicker().setMinDate(minDate.toDateTimeAtCurrentTime().getMillis());
            }
            datePickerDialog.show();
            return datePickerBuilder;
        }

        private static final void show$lambda$0(DatePickerBuilder datePickerBuilder, DatePicker datePicker, int year, int month, int dayOfMonth) {
            Intrinsics.checkNotNullParameter(datePickerBuilder, "$builder");
            // Starts from today and replaces the year, month and day in turn. Joda clamps the day
            // whenever an intermediate month is shorter, and the final withDayOfMonth sets the
            // picked day. Example: picker month 2 becomes Joda month 3.
            LocalDate withDayOfMonth = new LocalDate().withYear(year).withMonthOfYear(month + 1).withDayOfMonth(dayOfMonth);
            Function1 onSelect = datePickerBuilder.getOnSelect();
            Intrinsics.checkNotNull(withDayOfMonth);
            onSelect.invoke(withDayOfMonth);
        }
    }

    public /* synthetic */ DatePickerBuilder(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final /* synthetic */ void access$validate(DatePickerBuilder datePickerBuilder) {
        datePickerBuilder.validate();
    }

    /**
     * Only onSelect is checked, because selectedDate always holds a value and both bounds are
     * optional.
     */
    private final void validate() {
        if (this.onSelect == null) {
            throw new RuntimeException("onSelect must be supplied");
        }
    }

    public final Function1 getOnSelect() {
        Function1 onSelect = this.onSelect;
        if (onSelect != null) {
            return onSelect;
        }
        Intrinsics.throwUninitializedPropertyAccessException("onSelect");
        return null;
    }

    public final void setOnSelect(Function1 onSelect) {
        Intrinsics.checkNotNullParameter(onSelect, "<set-?>");
        this.onSelect = onSelect;
    }

    public final LocalDate getSelectedDate() {
        return this.selectedDate;
    }

    public final void setSelectedDate(LocalDate date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.selectedDate = date;
    }

    /**
     * Private, so instances come only from Companion.show.
     */
    private DatePickerBuilder() {
        LocalDate now = LocalDate.now();
        Intrinsics.checkNotNullExpressionValue(now, "now(...)");
        this.selectedDate = now;
    }

    public final int getTheme() {
        return this.theme;
    }

    public final LocalDate getMinDate() {
        return this.minDate;
    }

    public final LocalDate getMaxDate() {
        return this.maxDate;
    }

    /**
     * Passing null leaves the picker without an upper bound.
     */
    public final void setMaxDate(LocalDate date) {
        this.maxDate = date;
    }
}
