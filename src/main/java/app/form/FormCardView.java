/*
 * Builds a card that holds a form. Items are added to the item list, and setup turns them into
 * views inside one ConstraintLayout, positions them with a single ConstraintSet, then loads values
 * and disables every item. Each item owns a title view and zero or more value views, and may also
 * have a linked item, a child item and an extra text line. Labels, loading, enabling and
 * visibility recurse from an item into its link and child. Value items pull their value from a
 * provider on load and report edits through a change callback, and picker items open a date or
 * list dialog on click. Rx subscriptions made while attaching views go into the card's
 * CompositeDisposable, so disposing the card ends them.
 */
package app.form;

import app.extensions.ClickUtils;
import app.extensions.ConstraintApplier;
import app.extensions.ConstraintScope;
import app.extensions.DateFormatter;
import app.extensions.Dimens;
import app.extensions.StringResources;
import app.extensions.ViewExtensions;
import app.dialog.AlertDialogBuilder;
import app.dialog.DatePickerBuilder;
import app.dialog.DialogExtensionsKt;
import app.ui.DisposableHost;
import util.KeyboardUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.joda.time.LocalDate;

/**
 * Also serves as the DisposableHost for its items: every Disposable method below forwards to one
 * CompositeDisposable.
 */
public final class FormCardView extends CardView implements DisposableHost {
    /**
     * Receives the subscriptions that items create in attachTo, because setup passes
     * getDisposables() to each item.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final ConstraintLayout layout;
    /**
     * Top-level items in display order, which is also the top-to-bottom order of the vertical
     * chain built in setup.
     */
    private final ArrayList<FormItem> items = new ArrayList<>();
    /**
     * Filled only during setup's constraint pass and only for items with a nonzero id, so before
     * setup getItemById returns null for every id.
     */
    private final SparseArray<FormItem> viewsById = new SparseArray<>();

    public FormCardView(Context context) {
        // Delegates to the full constructor with null attributes and a zero default style
        // attribute.
        this(context, null, 0);
    }

    public FormCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The single ConstraintLayout child is added with MATCH_PARENT width (-1) and WRAP_CONTENT
        // height (-2), so the card's height follows its form content.
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        layout = constraintLayout;
        addView(constraintLayout, new FrameLayout.LayoutParams(-1, -2));
    }

    /**
     * Forwards to the composite; items add their subscriptions to getDisposables() directly rather
     * than through this method.
     */
    @Override
    public boolean add(io.reactivex.disposables.Disposable disposable) {
        return disposables.add(disposable);
    }

    @Override
    public boolean remove(io.reactivex.disposables.Disposable disposable) {
        return disposables.remove(disposable);
    }

    @Override
    public boolean delete(io.reactivex.disposables.Disposable disposable) {
        return disposables.delete(disposable);
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }

    @Override
    public void dispose() {
        // Disposes every subscription collected so far, and a disposed CompositeDisposable also
        // disposes anything added later, so views attached afterwards no longer react to clicks or
        // text.
        disposables.dispose();
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }

    public final FormItem getItemById(int viewId) {
        // SparseArray.get returns null for an unknown id, and the instanceof check turns that into
        // a null result.
        Object item = viewsById.get(viewId);
        return item instanceof FormItem ? (FormItem) item : null;
    }

    public final ArrayList<FormItem> getItems() {
        return items;
    }

    /**
     * Hides the keyboard first, then puts each item back into the state setup leaves it in: values
     * reloaded from their providers and the item disabled.
     */
    public final void reset() {
        KeyboardUtils.hideKeyboard(this);
        for (FormItem item : items) {
            item.loadValues();
            item.setItemEnabled(false);
        }
    }

    /**
     * Enables or disables each top-level item; setItemEnabled itself forwards the flag to each
     * item's link and child.
     */
    public final void setItemsEnabled(boolean enabled) {
        KeyboardUtils.hideKeyboard(this);
        for (FormItem item : items) {
            item.setItemEnabled(enabled);
        }
    }

    /**
     * Reloads values without touching the enabled state; onChange callbacks do not fire, because
     * ValueItem.loadValues stores the value before calling setValue.
     */
    public final void loadAllValues() {
        for (FormItem item : items) {
            item.loadValues();
        }
    }

    /**
     * Reformats every title, hint and extra text from its key and fallback, recursing into links
     * and children.
     */
    public final void updateAllLabels() {
        for (FormItem item : items) {
            item.refreshLabels();
        }
    }

    /**
     * Runs in a fixed order. The setup lambda goes first, so anything it adds to getItems() is
     * included. Views are then recreated and constraints applied, and finally labels, values,
     * visibility and the disabled state are set. A second call removes the old views from the
     * layout before attaching new ones.
     */
    public final void setup(Function1<? super FormCardView, Unit> setup) {
        Intrinsics.checkNotNullParameter(setup, "setup");
        setup.invoke(this);
        // Clears views left by an earlier setup; attachTo below always creates fresh views with
        // new ids.
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        // Attaching must come before the constraint pass, because the ConstraintSet refers to the
        // ids assigned in attachTo.
        for (FormItem item : items) {
            item.attachTo(layout, getDisposables());
        }

        // Fills the ConstraintSet it is given; every horizontal and vertical position in the form
        // is computed here in one pass.
        final class UpdateConstraints extends Lambda<Unit> implements Function2<androidx.constraintlayout.widget.ConstraintSet, ConstraintScope, Unit> {
            public UpdateConstraints() {
                super(2);
            }

            public final void update(androidx.constraintlayout.widget.ConstraintSet apply, ConstraintScope it) {
                Intrinsics.checkNotNullParameter(apply, "$this$updateConstraints");
                Intrinsics.checkNotNullParameter(it, "it");
                // Two vertical guidelines (orientation 1) at fixed offsets from the start edge:
                // HORIZONTAL items start their values at the first, HORIZONTAL_SECONDARY items at
                // the second.
                int verticalGuide = ViewCompat.generateViewId();
                apply.create(verticalGuide, 1);
                apply.setGuidelineBegin(verticalGuide, Dimens.getDimen(FormCardView.this, 2131165445));
                int secondaryGuide = ViewCompat.generateViewId();
                apply.create(secondaryGuide, 1);
                apply.setGuidelineBegin(secondaryGuide, Dimens.getDimen(FormCardView.this, 2131165446));
                // Used as the inset from both card edges and as the top margin of every title.
                int padding = Dimens.getDimen(FormCardView.this, 2131165449);
                // Ids of the views in the single vertical chain, top to bottom. Value views of
                // horizontal items are left out, since they are centered on their title instead.
                ArrayList<Integer> allIds = new ArrayList<>();
                FormCardView formCardView = FormCardView.this;
                for (FormItem item : FormCardView.this.getItems()) {
                    // Id 0 means the item has no lookup id, so it is not registered for
                    // getItemById.
                    if (item.getItemId() != 0) {
                        formCardView.viewsById.put(item.getItemId(), item);
                    }
                    View titleView = item.getTitleView();
                    allIds.add(Integer.valueOf(titleView.getId()));
                    // Decides where the title's end edge stops. An item without value views gets 0
                    // (the parent), so its title spans the full width. A VERTICAL item also gets
                    // the parent because its values sit below the title; the others get their
                    // orientation's guide.
                    int valueAnchor = item.getValueViews().isEmpty() ? 0 : switch (item.getOrientation()) {
                        case VERTICAL -> 0;
                        case HORIZONTAL -> verticalGuide;
                        case HORIZONTAL_SECONDARY -> secondaryGuide;
                        default -> throw new NoWhenBranchMatchedException();
                    };
                    // Start goes to the parent's start edge plus padding and end goes to the
                    // anchor's END side (7) plus padding, with bias 0 so the text hugs the start;
                    // width 0 on the next line means match constraints between those edges.
                    apply.centerHorizontallyRtl(titleView.getId(), 0, 6, padding, valueAnchor, 7, padding, 0.0f);
                    apply.constrainWidth(titleView.getId(), 0);
                    // The anchor is now reused for the value views and is chosen by orientation
                    // alone, even when the item has no value views.
                    switch (item.getOrientation()) {
                        case VERTICAL -> valueAnchor = 0;
                        case HORIZONTAL -> valueAnchor = verticalGuide;
                        case HORIZONTAL_SECONDARY -> valueAnchor = secondaryGuide;
                        default -> throw new NoWhenBranchMatchedException();
                    }
                    // START side (6) of the parent, used when the values begin at the parent edge.
                    int anchorSide = 6;
                    // Set only for VERTICAL items: the view below the title that joins the chain
                    // and on which later value views are centered.
                    Integer previousViewId = null;

                    ItemLink link = item.getItemLink();
                    if (link != null) {
                        // Only an active link has a display text view, created in attachTo, so it
                        // is connected only in that case.
                        if (link.isActive()) {
                            int displayTextId = item.getDisplayText().getId();
                            apply.connect(displayTextId, 6, valueAnchor, 7);
                            apply.centerVertically(displayTextId, item.getTitleView().getId());
                        }

                        // Linked value views start right after the anchor, take their width from
                        // link.getPosition(), and sit on the title's row. For example, in a
                        // HORIZONTAL item whose linked item has view L, L starts at the first
                        // guide and the item's own values start at L's end.
                        FormItem linkedItem = link.getItem();
                        if (!linkedItem.getValueViews().isEmpty()) {
                            for (View view : linkedItem.getValueViews()) {
                                apply.connect(view.getId(), 6, valueAnchor, 7, linkedItem.getViewMargin(view));
                                apply.constrainWidth(view.getId(), link.getPosition());
                                apply.centerVertically(view.getId(), item.getTitleView().getId());
                            }
                            // From here on the anchor is a view id, so childBaseMargin below
                            // becomes the spacing value.
                            valueAnchor = CollectionsKt.first(linkedItem.getValueViews()).getId();
                            // For VERTICAL items the first linked view joins the chain, and the
                            // item's own value views are then centered on it.
                            previousViewId = item.getOrientation() == FormItem.Orientation.VERTICAL
                                ? valueAnchor
                                : null;
                        }
                    }

                    // Values attach to the END side of a real anchor, or to the parent's START
                    // side when the anchor is 0.
                    int childAnchorSide = valueAnchor != 0 ? 7 : anchorSide;
                    // Sets the margin before the first value: 0 right after the first guide,
                    // padding at the parent edge, and spacing after the secondary guide or a
                    // linked view. For example, HORIZONTAL_SECONDARY without a link gives anchor
                    // secondaryGuide, so the margin is Dimens.getSpacing(this, 4) plus each view's
                    // getViewMargin.
                    int childBaseMargin = valueAnchor == verticalGuide
                        ? 0
                        : valueAnchor == 0
                            ? padding
                            : Dimens.getSpacing(formCardView, 4);

                    // Child value views share the anchor and row of the item's own values;
                    // updateVisibility shows either the child or the own values, depending on
                    // visibleWhen.
                    FormItem child = item.getChild();
                    if (child != null && !child.getValueViews().isEmpty()) {
                        for (View view : child.getValueViews()) {
                            // The end is tied to the parent's end plus padding, so the value fills
                            // the remaining width.
                            apply.centerHorizontallyRtl(view.getId(), valueAnchor, childAnchorSide, childBaseMargin + child.getViewMargin(view), 0, 7, padding, 0.0f);
                            switch (item.getOrientation()) {
                                case VERTICAL -> {
                                    // A VERTICAL child is centered on an earlier view only if a
                                    // linked view already set previousViewId; otherwise it gets no
                                    // vertical constraint here.
                                    if (previousViewId != null) {
                                        apply.centerVertically(view.getId(), previousViewId.intValue());
                                    }
                                }
                                case HORIZONTAL, HORIZONTAL_SECONDARY -> apply.centerVertically(view.getId(), item.getTitleView().getId());
                                default -> {
                                }
                            }
                        }
                    }

                    // Places the item's own value views like the child's, except that here the
                    // first VERTICAL view can become the chain member.
                    for (View view : item.getValueViews()) {
                        apply.centerHorizontallyRtl(view.getId(), valueAnchor, childAnchorSide, childBaseMargin + item.getViewMargin(view), 0, 7, padding, 0.0f);
                        switch (item.getOrientation()) {
                            case VERTICAL -> {
                                // the first vertical value view becomes the anchor of the following ones
                                if (previousViewId != null) {
                                    apply.centerVertically(view.getId(), previousViewId.intValue());
                                } else {
                                    previousViewId = Integer.valueOf(view.getId());
                                }
                            }
                            case HORIZONTAL, HORIZONTAL_SECONDARY -> apply.centerVertically(view.getId(), item.getTitleView().getId());
                            default -> {
                            }
                        }
                    }

                    // Adds the below-title view of a VERTICAL item to the chain, right after its
                    // title.
                    if (previousViewId != null) {
                        allIds.add(previousViewId);
                    }

                    // The extra text line spans the full width between both paddings and joins the
                    // chain after the item's title and values; getTextView throws if attachTo did
                    // not create it.
                    TextSpec textSpec = item.getTextSpec();
                    if (textSpec != null) {
                        TextView view = textSpec.getTextView();
                        if (view != null) {
                            int id = view.getId();
                            apply.centerHorizontallyRtl(id, 0, 6, padding, 0, 7, padding, 0.0f);
                            allIds.add(Integer.valueOf(id));
                        }
                    }
                }

                // Builds one chain from the parent's top (3) to its bottom (4) with style 2
                // (packed), so all rows stack using the margins set below and stay together as a
                // group.
                apply.createVerticalChain(0, 3, 0, 4, CollectionsKt.toIntArray(allIds), null, 2);

                // Margins are set after the chain exists: padding above every title and, for
                // VERTICAL items, a separate gap above the first value view.
                for (FormItem item : FormCardView.this.getItems()) {
                    apply.setMargin(item.getTitleView().getId(), 3, padding);
                    switch (item.getOrientation()) {
                        case VERTICAL -> {
                            View view = CollectionsKt.firstOrNull(item.getValueViews());
                            if (view != null) {
                                apply.setMargin(view.getId(), 3, Dimens.getDimen(FormCardView.this, 2131165447));
                            }
                        }
                        default -> {
                        }
                    }
                }

                // last throws NoSuchElementException on an empty list, so setup needs at least one
                // item; the bottom padding goes under the last item's lowest view.
                FormItem lastItem = CollectionsKt.last(FormCardView.this.getItems());
                switch (lastItem.getOrientation()) {
                    case VERTICAL -> {
                        View view = CollectionsKt.firstOrNull(lastItem.getValueViews());
                        // A VERTICAL item without value views falls back to its title as the
                        // lowest view.
                        if (view == null) {
                            view = lastItem.getTitleView();
                        }
                        apply.setMargin(view.getId(), 4, padding);
                    }
                    case HORIZONTAL -> apply.setMargin(lastItem.getTitleView().getId(), 4, padding);
                    case HORIZONTAL_SECONDARY -> apply.setMargin(lastItem.getTitleView().getId(), 4, padding);
                    default -> throw new NoWhenBranchMatchedException();
                }
            }

            @Override
            public Unit invoke(androidx.constraintlayout.widget.ConstraintSet apply, ConstraintScope it) {
                update(apply, it);
                return Unit.INSTANCE;
            }
        }

        // Constraints are applied before values load, so the loop below sets texts and states on
        // views that are already positioned.
        ConstraintApplier.apply(layout, new UpdateConstraints());

        // Labels come first so titles and hints exist, then values, then visibility, and finally
        // every item is disabled.
        for (FormItem item : items) {
            item.refreshLabels();
            item.loadValues();
            item.updateVisibility();
            item.setItemEnabled(false);
        }
    }

    /**
     * Shows a value as a text label plus a button whose text is built from title and subtitle;
     * clicking the button calls onClick.
     */
    public static final class ActionItem extends ValueItem {
        private String title;
        private String subtitle;
        /**
         * Must be set before attachTo, because createValueViews reads it through getOnClick, which
         * throws UninitializedPropertyAccessException if it is unset.
         */
        public Function1 onClick;
        private TextView label;
        private Button button;

        public ActionItem() {
        }

        @Override
        public void refreshLabels() {
            super.refreshLabels();
            // Does nothing before attachTo, and also unless both title and subtitle are set.
            if (this.button != null) {
                String title = this.title;
                String subtitle = this.subtitle;
                if (title != null && subtitle != null) {
                    TextView button = this.button;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("button");
                        button = null;
                    }
                    button.setText(StringResources.format(title, subtitle));
                }
            }
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public final Function1 getOnClick() {
            Function1 function1 = this.onClick;
            if (function1 != null) {
                return function1;
            }
            Intrinsics.throwUninitializedPropertyAccessException("onClick");
            return null;
        }

        public final void setOnClick(Function1 function1) {
            Intrinsics.checkNotNullParameter(function1, "<set-?>");
            this.onClick = function1;
        }

        /**
         * Casts to String, so a non-String value throws ClassCastException; the label then shows
         * the same text.
         */
        @Override
        public void setValue(Object value) {
            setLabelText((String) value);
        }

        public void setLabelText(String value) {
            // super.setValue stores the value and fires onValueChanged only on a change; the label
            // is updated only once it exists.
            super.setValue(value);
            if (this.label != null) {
                TextView textView = this.label;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("label");
                    textView = null;
                }
                textView.setText(value);
            }
        }

        @Override
        protected List<View> createValueViews(Context context, io.reactivex.disposables.CompositeDisposable disposables) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(disposables, "disposables");
            // Both views are created anew on each attach and the fields are overwritten; only the
            // returned list is laid out.
            AppCompatTextView labelView = new AppCompatTextView(context);
            TextViewCompat.setTextAppearance(labelView, 2131820837);
            this.label = labelView;
            Button actionButton = new Button(context, null, 2131820717, 2131820717);
            TextViewCompat.setTextAppearance(actionButton, 2131820717);
            actionButton.setGravity(17);
            // Each click invokes the onClick captured here, so replacing onClick later does not
            // affect this subscription.
            io.reactivex.Observable clicks = ClickUtils.clicks$default(actionButton, 0L, 1, null);
            final Function1 callback = getOnClick();
            io.reactivex.disposables.Disposable d = clicks.subscribe(callback::invoke);
            Intrinsics.checkNotNullExpressionValue(d, "subscribe(...)");
            // The subscription joins the card's composite, so disposing the card stops click
            // delivery.
            io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, d);
            this.button = actionButton;
            TextView[] textViewArr = new TextView[2];
            TextView textView = this.label;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("label");
                textView = null;
            }
            textViewArr[0] = textView;
            TextView textView2 = this.button;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("button");
                textView2 = null;
            }
            textViewArr[1] = textView2;
            // The label comes first, so for a VERTICAL item it becomes the chain view and the
            // button is centered on it.
            return CollectionsKt.<View>listOf(textViewArr);
        }

        /**
         * Label and button take opposite states: shouldShow true makes the label INVISIBLE and the
         * button VISIBLE, and false does the reverse. INVISIBLE keeps each view's space, so the
         * row does not shift.
         */
        @Override
        protected void applyVisibility(boolean shouldShow) {
            super.applyVisibility(shouldShow);

            if (this.label != null) {
                TextView textView = this.label;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("label");
                    textView = null;
                }
                textView.setVisibility(shouldShow ? View.INVISIBLE : View.VISIBLE);
            }
            if (this.button != null) {
                TextView textView2 = this.button;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("button");
                    textView2 = null;
                }
                textView2.setVisibility(!shouldShow ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * Picker field holding a joda LocalDate, which it edits in a date dialog and formats with
     * DateFormatter.
     */
    public static final class DatePickerItem extends PickerItem {
        @Override
        public String formatValue(Object value) {
            // Casts to LocalDate, so any other non-null value type throws ClassCastException when
            // the field text is refreshed.
            return formatDate((LocalDate) value);
        }

        @Override
        public void showPicker(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            final class DatePickerSetup extends Lambda<Unit> implements Function1<DatePickerBuilder, Unit> {
                public DatePickerSetup() {
                    super(1);
                }

                public final void configure(DatePickerBuilder datePicker) {
                    Intrinsics.checkNotNullParameter(datePicker, "$this$datePicker");

                    // With no value yet, the dialog opens 25 years before today, and the maximum
                    // is today, so no future date can be picked.
                    LocalDate initialDate = (LocalDate) DatePickerItem.this.getValue();
                    if (initialDate == null) {
                        initialDate = LocalDate.now().minusYears(25);
                        Intrinsics.checkNotNullExpressionValue(initialDate, "minusYears(...)");
                    }

                    datePicker.setSelectedDate(initialDate);
                    datePicker.setMaxDate(LocalDate.now());
                    datePicker.setOnSelect(new Function1<LocalDate, Unit>() {
                        @Override
                        public final Unit invoke(LocalDate date) {
                            Intrinsics.checkNotNullParameter(date, "date");
                            // A picked date goes through setValue, which updates the field text
                            // and fires onChange when the date differs.
                            DatePickerItem.this.setValue(date);
                            return Unit.INSTANCE;
                        }
                    });
                }

                @Override
                public Unit invoke(DatePickerBuilder datePickerBuilder) {
                    configure(datePickerBuilder);
                    return Unit.INSTANCE;
                }
            }

            DialogExtensionsKt.showDatePicker(context, new DatePickerSetup());
        }

        /**
         * A null date or a null formatter result both give an empty string.
         */
        protected String formatDate(LocalDate date) {
            if (date != null) {
                String formatted = DateFormatter.format(date);
                if (formatted != null) {
                    return formatted;
                }
            }
            return "";
        }
    }

    /**
     * Text field whose click opens showPicker; subclasses choose the dialog and write the result
     * back through setValue.
     */
    public static abstract class PickerItem extends TextFieldItem {
        @Override
        public EditText createEditText(Context context, io.reactivex.disposables.CompositeDisposable disposables) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(disposables, "disposables");
            EditText editText = new EditText(context, null, 2131820840, 2131820840);
            io.reactivex.Observable clicks = ClickUtils.clicks$default(editText, 0L, 1, null);
            final class ShowPickerOnClick extends Lambda<Unit> implements Function1<Unit, Unit> {
                public ShowPickerOnClick() {
                    super(1);
                }

                public final void configure(Unit unit) {
                    // Uses the context of the layout the field was attached to.
                    PickerItem.this.showPicker(context);
                }

                @Override
                public Unit invoke(Unit unit) {
                    configure(unit);
                    return Unit.INSTANCE;
                }
            }

            final Function1 callback = new ShowPickerOnClick();
            io.reactivex.disposables.Disposable d = clicks.subscribe(callback::invoke);
            Intrinsics.checkNotNullExpressionValue(d, "subscribe(...)");
            // Added to the card's composite, so disposing the card stops picker clicks.
            io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, d);
            return editText;
        }

        public abstract void showPicker(Context context);
    }

    /**
     * Value item shown as a single EditText, with a hint built from a key and a fallback and an
     * onChange callback for value changes.
     */
    public static abstract class TextFieldItem extends ValueItem {
        private String hintKey;
        private String hintFallback;
        private Function2<? super FormItem, Object, Unit> onChange;
        protected EditText editText;

        public TextFieldItem() {
        }

        /**
         * With shouldShow false the hint is cleared; with true the key (empty if unset) is
         * formatted together with the fallback (empty if unset).
         */
        private final void updateHint(boolean shouldShow) {
            EditText editText = getEditText();
            String hint = "";
            if (shouldShow) {
                String hintKey = this.hintKey;
                if (hintKey == null) {
                    hintKey = "";
                }
                String hintFallback = this.hintFallback;
                if (hintFallback != null) {
                    hint = hintFallback;
                }
                hint = StringResources.format(hintKey, hint);
            }
            editText.setHint(hint);
        }

        @Override
        public void refreshLabels() {
            super.refreshLabels();
            updateHint(true);
        }

        @Override
        public void setValue(Object value) {
            super.setValue(value);
            // Text is written only when it differs from the formatted value. For typed input the
            // text already matches, so the cursor and the textChanges stream are left alone.
            String expected = formatValue(value);
            if (!Intrinsics.areEqual(expected, getEditText().getText().toString())) {
                getEditText().setText(expected);
            }
        }

        /**
         * Throws UninitializedPropertyAccessException before attachTo has created the field.
         */
        protected final EditText getEditText() {
            EditText editText = this.editText;
            if (editText != null) {
                return editText;
            }
            Intrinsics.throwUninitializedPropertyAccessException("editText");
            return null;
        }

        protected final void setEditText(EditText editText) {
            Intrinsics.checkNotNullParameter(editText, "<set-?>");
            this.editText = editText;
        }

        /**
         * Called by ValueItem.setValue only when the new value differs from the old one, so
         * repeated equal values do not notify.
         */
        @Override
        protected void onValueChanged(Object newValue) {
            Function2<? super FormItem, Object, Unit> function2 = this.onChange;
            if (function2 != null) {
                function2.invoke(this, newValue);
            }
        }

        public abstract EditText createEditText(Context context, io.reactivex.disposables.CompositeDisposable disposables);

        public final void setOnChange(Function2<? super FormItem, Object, Unit> function2) {
            onChange = function2;
        }

        public final void setHintFallback(String str) {
            hintFallback = str;
        }

        public final void setHintKey(String str) {
            hintKey = str;
        }

        /** The field's hint: translation key (the profile screen calls it the title). */
        public final void setTitle(String key) {
            setHintKey(key);
        }

        /** The field's hint: default text. */
        public final void setSubtitle(String fallback) {
            setHintFallback(fallback);
        }

        @Override
        protected List<View> createValueViews(Context context, io.reactivex.disposables.CompositeDisposable disposables) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(disposables, "disposables");
            // The subclass builds the EditText, and it becomes the only value view.
            setEditText(createEditText(context, disposables));
            return CollectionsKt.<View>listOf(getEditText());
        }

        @Override
        protected void applyVisibility(boolean valueVisible) {
            super.applyVisibility(valueVisible);
            // The EditText is enabled exactly when the value is shown.
            getEditText().setEnabled(valueVisible);
        }

        @Override
        protected void applyState(boolean enabled, boolean shouldShow) {
            super.applyState(enabled, shouldShow);
            // The hint stays while the item is disabled or its condition holds, and is cleared
            // only when the item is enabled but enabledWhen is false. For example, enabled true
            // with enabledWhen false gives applyVisibility(false) and an empty hint.
            updateHint(!enabled || shouldShow);
        }
    }

    /**
     * Free-text field in which each text change becomes the item's value as a String.
     */
    public static final class InputFieldItem extends TextFieldItem {
        /**
         * The default 1 is InputType.TYPE_CLASS_TEXT; it is read only in createEditText, so
         * changes after attachTo have no effect.
         */
        private int inputType = 1;

        public InputFieldItem() {
        }

        @Override
        public EditText createEditText(Context context, io.reactivex.disposables.CompositeDisposable disposables) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(disposables, "disposables");
            EditText editText = new EditText(context, null, 2131820839, 2131820839);
            editText.setInputType(this.inputType);
            // skipInitialValue drops the emission of the current text on subscribe, so attaching
            // does not set the value to an empty string.
            io.reactivex.Observable<CharSequence> skipInitialValue = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(editText).skipInitialValue();

            final class TextChangeHandler extends Lambda<Unit> implements Function1<CharSequence, Unit> {
                public TextChangeHandler() {
                    super(1);
                }

                public final void handle(CharSequence charSequence) {
                    // setValue then compares with the stored value and calls onChange only on a
                    // real change.
                    InputFieldItem.this.setValue(charSequence.toString());
                }

                @Override
                public Unit invoke(CharSequence charSequence) {
                    handle(charSequence);
                    return Unit.INSTANCE;
                }
            }

            final TextChangeHandler handle = new TextChangeHandler();
            io.reactivex.disposables.Disposable d = skipInitialValue.subscribe(handle::invoke);
            Intrinsics.checkNotNullExpressionValue(d, "subscribe(...)");
            io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, d);
            return editText;
        }

        public final void setInputType(int inputType) {
            this.inputType = inputType;
        }

        @Override
        protected void applyVisibility(boolean valueVisible) {
            super.applyVisibility(valueVisible);
            // Touch focus is allowed only while the value is shown.
            getEditText().setFocusableInTouchMode(valueVisible);
        }
    }

    /**
     * Picker that lists items from itemsProvider, optionally sorted, in a dialog and stores the
     * chosen object itself as the value.
     */
    public static final class SelectorItem extends PickerItem {
        private Comparator<Object> comparator;
        /**
         * Defaults to an empty list, so without a provider the dialog has no entries.
         */
        private Function0<List> itemsProvider = new Function0<List>() {
            @Override
            public final List invoke() {
                return CollectionsKt.emptyList();
            }
        };
        /**
         * The default label is toString, and the same selector labels both the dialog rows and the
         * field text.
         */
        private Function1<Object, String> labelSelector = new Function1<Object, String>() {
            @Override
            public final String invoke(Object it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return it.toString();
            }
        };

        /**
         * A null value or a null label gives an empty field.
         */
        @Override
        protected String formatValue(Object value) {
            if (value != null) {
                String custom = labelSelector.invoke(value);
                if (custom != null) {
                    return custom;
                }
            }
            return "";
        }

        @Override
        public void showPicker(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            final class AlertSetup extends Lambda<Unit> implements Function1<AlertDialogBuilder, Unit> {
                public AlertSetup() {
                    super(1);
                }

                public final void configure(AlertDialogBuilder alert) {
                    Intrinsics.checkNotNullParameter(alert, "$this$alert");
                    // The title is computedText, which stays null unless both prefix and suffix
                    // were set and labels were refreshed.
                    alert.setTitle(SelectorItem.this.getComputedText());
                    alert.setListItems(new Function1<AlertDialogBuilder.ListBuilder, Unit>() {
                        @Override
                        public final Unit invoke(AlertDialogBuilder.ListBuilder selector) {
                            Intrinsics.checkNotNullParameter(selector, "$this$selector");
                            // The provider is called on every open, so the list reflects its
                            // current result.
                            List<Object> source = getItemsProvider().invoke();
                            Comparator order = getComparator();
                            List items = null;
                            // With a comparator a sorted copy is shown; without one the source is
                            // copied in its given order.
                            if (order != null) {
                                items = CollectionsKt.sortedWith(source, order);
                            }
                            if (items == null) {
                                items = new ArrayList<Object>(source);
                            }
                            selector.setItems(items);
                            selector.setLabel(getLabelSelector());
                            selector.setOnSelect(new Function2<DialogInterface, Object, Unit>() {
                                @Override
                                public final Unit invoke(DialogInterface dialog, Object selected) {
                                    Intrinsics.checkNotNullParameter(dialog, "dialog");
                                    Intrinsics.checkNotNullParameter(selected, "selected");
                                    // A selection stores the object, updates the field text
                                    // through labelSelector and closes the dialog.
                                    SelectorItem.this.setValue(selected);
                                    dialog.dismiss();
                                    return Unit.INSTANCE;
                                }
                            });
                            return Unit.INSTANCE;
                        }
                    });
                }

                @Override
                public Unit invoke(AlertDialogBuilder builder) {
                    configure(builder);
                    return Unit.INSTANCE;
                }
            }

            DialogExtensionsKt.showAlertDialog(context, new AlertSetup());
        }

        public final Comparator<Object> getComparator() {
            return comparator;
        }

        public final Function1<Object, String> getLabelSelector() {
            return labelSelector;
        }

        public final Function0<List> getItemsProvider() {
            return itemsProvider;
        }

        public final void setComparator(Comparator<Object> provider) {
            comparator = provider;
        }

        public final void setLabelSelector(Function1<Object, String> function1) {
            Intrinsics.checkNotNullParameter(function1, "<set-?>");
            labelSelector = function1;
        }

        public final void setItemsProvider(Function0<List> provider) {
            Intrinsics.checkNotNullParameter(provider, "<set-?>");
            itemsProvider = provider;
        }

        /** A narrower value column: the value starts at the secondary guide. */
        public final FormItem asCompact() {
            return asSecondaryHorizontal();
        }
    }

    /**
     * Base for items holding one value: loadValues pulls it from currentValueProvider, setValue
     * stores it, copies it into an active link's display text and reports changes through
     * onValueChanged.
     */
    public static abstract class ValueItem extends FormItem {
        /**
         * Receives the item itself and must be set before loadValues (so before setup finishes);
         * getCurrentValueProvider throws otherwise.
         */
        public Function1 currentValueProvider;
        private Object internalValue;
        private Object value;

        public ValueItem() {
        }

        private final String formattedValue() {
            return formatValue(this.value);
        }

        public final Function1 getCurrentValueProvider() {
            Function1 function1 = this.currentValueProvider;
            if (function1 != null) {
                return function1;
            }
            Intrinsics.throwUninitializedPropertyAccessException("currentValue");
            return null;
        }

        public final Object getValue() {
            return this.value;
        }

        protected void onValueChanged(Object newValue) {
        }

        public final void setCurrentValueProvider(Function1 function1) {
            Intrinsics.checkNotNullParameter(function1, "<set-?>");
            this.currentValueProvider = function1;
        }

        public void setValue(Object value) {
            // Equality is null-safe, so null followed by null counts as unchanged.
            boolean changed = !Intrinsics.areEqual(value, this.value);
            this.value = value;

            ItemLink link = getItemLink();
            // Only an active link has a display text. It shows the linked item's formatted value
            // followed directly by this one, so a linked "EUR" and own value 12 give "EUR12". A
            // linked item that is not a ValueItem adds an empty string, and getDisplayText throws
            // before attachTo.
            if (link != null && link.isActive()) {
                FormItem linkedItem = link.getItem();
                String display;
                ValueItem thisItem = linkedItem instanceof ValueItem ? (ValueItem) linkedItem : null;
                if (thisItem != null) {
                    String formatted = thisItem.formattedValue();
                    display = formatted != null ? formatted : "";
                } else {
                    display = "";
                }
                getDisplayText().setText(display + formattedValue());
            }

            // Notification comes last, after the display text is updated.
            if (changed) {
                onValueChanged(value);
            }
        }

        /**
         * The default text is toString, or empty for null; subclasses override it for dates and
         * labels.
         */
        protected String formatValue(Object value) {
            if (value != null) {
                String valueOf = value.toString();
                if (valueOf != null) {
                    return valueOf;
                }
            }
            return "";
        }

        @Override
        public void loadValues() {
            super.loadValues();
            // Link and child load first. The provider's value is written into both fields before
            // setValue, so setValue sees no change and onChange does not fire on load, while texts
            // are still refreshed.
            Object it = getCurrentValueProvider().invoke(this);
            this.internalValue = it;
            this.value = it;
            setValue(it);
        }
    }

    /**
     * Shows the value in the title view itself; setValue casts to String, so other types throw
     * ClassCastException.
     */
    public static final class TextItem extends ValueItem {
        @Override
        public void setValue(Object value) {
            setTextValue((String) value);
        }

        public void setTextValue(String value) {
            super.setValue(value);
            // getTitleView throws if the item was configured without a title.
            this.getTitleView().setText(value);
        }
    }

    /**
     * Item whose title view is a centered button; it has no value views.
     */
    public static final class ButtonItem extends FormItem {
        /**
         * Must be set before attachTo, because createTitleView reads it through getOnClick.
         */
        public Function1 onClick;

        public ButtonItem() {
        }

        public final Function1 getOnClick() {
            Function1 function1 = this.onClick;
            if (function1 != null) {
                return function1;
            }
            Intrinsics.throwUninitializedPropertyAccessException("onClick");
            return null;
        }

        public final void setOnClick(Function1 function1) {
            Intrinsics.checkNotNullParameter(function1, "<set-?>");
            onClick = function1;
        }

        @Override
        protected TextView createTitleView(Context context, io.reactivex.disposables.CompositeDisposable disposables) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(disposables, "disposables");
            TextView buttonView = new Button(context, null, 2131820841, 2131820841);
            // 17 is Gravity.CENTER.
            buttonView.setGravity(17);
            io.reactivex.Observable clicks = ClickUtils.clicks$default(buttonView, 0L, 1, null);

            final Function1 callback = getOnClick();
            io.reactivex.disposables.Disposable d = clicks.subscribe(callback::invoke);
            Intrinsics.checkNotNullExpressionValue(d, "subscribe(...)");
            io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, d);
            return buttonView;
        }

        @Override
        protected FrameLayout.LayoutParams createLayoutParams() {
            // Width 0 (match constraints in ConstraintLayout) with wrap-content height, instead of
            // the base item's wrap-content width.
            return new FrameLayout.LayoutParams(0, -2);
        }
    }

    /**
     * Differs from the base item only in the resource passed to setTextAppearance for its title.
     */
    public static final class HeaderItem extends FormItem {
        @Override
        public int getLayoutRes() {
            return 2131820835;
        }
    }

    /**
     * Pairs an owner item with a second item whose value views sit on the owner's row, before the
     * owner's own values.
     */
    public static final class ItemLink {
        private final FormItem item;
        /**
         * When true, attachTo creates the owner's display text and setValue writes to it; it must
         * be set before attachTo, since the display text is created only there.
         */
        private boolean active;
        /**
         * Passed as the width to constrainWidth for each linked value view, where 0 means match
         * constraints.
         */
        private int position;

        public ItemLink(FormItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.item = item;
            // The linked item gets no title view, so attachTo skips the title and its values sit
            // beside the owner's title instead.
            item.setShowTitle(false);
        }

        public final FormItem getItem() {
            return item;
        }

        public final boolean isActive() {
            return active;
        }

        public final void setActive(boolean active) {
            this.active = active;
        }

        public final int getPosition() {
            return position;
        }

        public final void setPosition(int position) {
            this.position = position;
        }
    }

    public static final class ListItem extends FormItem {
        @Override
        public int getLayoutRes() {
            return 2131820838;
        }
    }

    /**
     * Shows the value in a separate TextView next to or below the title.
     */
    public static final class LabelItem extends ValueItem {
        public TextView labelView;

        public LabelItem() {
        }

        @Override
        public void setValue(Object value) {
            setLabelText((String) value);
        }

        public void setLabelText(String value) {
            super.setValue(value);
            getLabelView().setText(value);
        }

        @Override
        protected List<View> createValueViews(Context context, io.reactivex.disposables.CompositeDisposable disposables) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(disposables, "disposables");

            AppCompatTextView textView = new AppCompatTextView(context);
            TextViewCompat.setTextAppearance(textView, 2131820836);
            setLabelView(textView);
            return CollectionsKt.<View>listOf(getLabelView());
        }

        @Override
        public int getViewMargin(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            // Only in HORIZONTAL orientation does the label get an extra start margin, which is
            // added to the base margin computed in setup.
            return getOrientation() == FormItem.Orientation.HORIZONTAL && Intrinsics.areEqual(view, getLabelView())
                ? Dimens.getDimen(view, 2131165450)
                : 0;
        }

        public final TextView getLabelView() {
            TextView textView = labelView;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("label");
            return null;
        }

        public final void setLabelView(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            labelView = textView;
        }
    }

    /**
     * Extra full-width text line under an item, built from a key and a fallback; attachTo creates
     * its view.
     */
    public static final class TextSpec {
        private final String textKey;
        private final String textFallback;
        public TextView textView;
        /**
         * Only when true does applyVisibility switch the line between VISIBLE and INVISIBLE;
         * otherwise it keeps its visibility as created.
         */
        private boolean isShown;

        public TextSpec(String textKey, String textFallback) {
            Intrinsics.checkNotNullParameter(textKey, "textKey");
            Intrinsics.checkNotNullParameter(textFallback, "textFallback");
            this.textKey = textKey;
            this.textFallback = textFallback;
        }

        public final String getTextKey() {
            return textKey;
        }

        public final String getTextFallback() {
            return textFallback;
        }

        public final TextView getTextView() {
            TextView textView = this.textView;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("textView");
            return null;
        }

        public final void setTextView(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.textView = textView;
        }

        public final boolean isShown() {
            return this.isShown;
        }

        public final void setShown(boolean z) {
            this.isShown = z;
        }
    }

    /**
     * Base of every row: holds settings made before attachTo, creates the views in attachTo, and
     * forwards labels, loading, enabling and visibility to its link item and child.
     */
    public static abstract class FormItem {
        private TextSpec textSpec;
        private ItemLink link;
        private int itemId;
        private List<View> valueViews;
        private TextView titleView;
        /**
         * Cleared by ItemLink for linked items; when false, attachTo makes no title view and
         * getTitleView throws.
         */
        private boolean showTitle = true;
        private Function1 visibleWhen;
        /**
         * Read during setup's constraint pass, so changing it afterwards does not move any view.
         */
        private Orientation orientation = Orientation.HORIZONTAL;
        private Function1 enabledWhen;
        /**
         * Set by setItemEnabled and combined with enabledWhen in updateState.
         */
        private boolean enabled;
        private boolean hidden;
        private TextView displayText;
        private FormItem child;

        private String prefix;
        private String suffix;

        /**
         * Set by refreshLabels from prefix and suffix, and null until both are set.
         */
        private String computedText;
        private FormItem parent;
        private Function1 refreshCallback;

        public FormItem() {
        }

        /**
         * Passed to setTextAppearance for the title; subclasses return other resources.
         */
        public int getLayoutRes() {
            return 2131820837;
        }

        public final ItemLink getItemLink() {
            return this.link;
        }

        public final void setLink(ItemLink link) {
            this.link = link;
        }

        public final FormItem getChild() {
            return this.child;
        }

        public final void setChild(FormItem formItem) {
            this.child = formItem;
        }

        public final String getComputedText() {
            return this.computedText;
        }

        public final void setParent(FormItem parent) {
            this.parent = parent;
        }

        public final int getItemId() {
            return this.itemId;
        }

        public final void setItemId(int value) {
            this.itemId = value;
        }

        public final Orientation getOrientation() {
            return this.orientation;
        }

        public final TextSpec getTextSpec() {
            return this.textSpec;
        }

        public final void updateState() {
            boolean enabled = this.enabled;
            Function1 function1 = this.enabledWhen;
            // An unset enabledWhen counts as true, so the result then depends on enabled alone.
            applyState(enabled, function1 != null ? (Boolean) function1.invoke(this) : true);
        }

        public void refreshLabels() {
            // Needs both prefix and suffix; with only one set, the title keeps its earlier text.
            if (this.prefix != null && this.suffix != null) {
                this.computedText = StringResources.format(this.prefix, this.suffix);
                if (this.titleView != null) {
                    getTitleView().setText(this.computedText);
                }
            }

            // Refreshes the linked item, the child and the extra text, and calls refreshCallback
            // last so it sees the updated texts.
            if (this.link != null) {
                FormItem item = this.link.getItem();
                if (item != null) {
                    item.refreshLabels();
                }
            }
            if (this.child != null) {
                FormItem formItem = this.child;
                if (formItem != null) {
                    formItem.refreshLabels();
                }
            }
            if (this.textSpec != null) {
                TextSpec textSpec = this.textSpec;
                // getTextView throws before attachTo.
                textSpec.getTextView().setText(StringResources.format(textSpec.getTextKey(), textSpec.getTextFallback()));
            }
            Function1 function1 = this.refreshCallback;
            if (function1 != null) {
                function1.invoke(this);
            }
        }

        public final void updateVisibility() {
            if (this.titleView != null) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                getTitleView().setVisibility(this.hidden ? 8 : 0);
            }

            Function1 function1 = this.visibleWhen;
            // An unset visibleWhen counts as false, which keeps the own value views visible and
            // hides the child.
            boolean visibleWhen = function1 != null ? (Boolean) function1.invoke(this) : false;
            if (this.valueViews != null) {
                for (View view : getValueViews()) {
                    // Own value views are GONE when the item is hidden, or when visibleWhen holds
                    // and the item shows a title; in that case the child is shown instead.
                    view.setVisibility(this.hidden || visibleWhen && this.showTitle ? View.GONE : View.VISIBLE);
                }
            }
            if (this.displayText != null) {
                getDisplayText().setVisibility(this.hidden ? View.GONE : View.VISIBLE);
            }
            if (this.link != null) {
                FormItem item = this.link.getItem();
                if (item != null) {
                    item.updateVisibility();
                }
            }
            if (this.child != null) {
                FormItem formItem = this.child;
                if (formItem != null) {
                    // The child is shown exactly when visibleWhen holds. For example, visibleWhen
                    // returning true makes the own values GONE and the child's values VISIBLE.
                    formItem.setHidden(!visibleWhen);
                    formItem.updateVisibility();
                }
            }
        }

        /**
         * Chainable; the value column then starts at the second guide.
         */
        public final FormItem asSecondaryHorizontal() {
            this.orientation = Orientation.HORIZONTAL_SECONDARY;
            return this;
        }

        public final FormItem asVertical() {
            this.orientation = Orientation.VERTICAL;
            return this;
        }

        /**
         * The default has no value views, so setup lets the title span the full row.
         */
        protected List<View> createValueViews(Context context, io.reactivex.disposables.CompositeDisposable disposables) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(disposables, "disposables");

            return CollectionsKt.emptyList();
        }

        protected TextView createTitleView(Context context, io.reactivex.disposables.CompositeDisposable disposables) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(disposables, "disposables");

            AppCompatTextView textView = new AppCompatTextView(context);
            TextViewCompat.setTextAppearance(textView, this.getLayoutRes());
            return textView;
        }

        public int getViewMargin(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            return 0;
        }

        public final void setShowTitle(boolean value) {
            this.showTitle = value;
        }

        /**
         * Recomputes this item's state and passes the flag to the link item and the child, which
         * do the same.
         */
        public final void setItemEnabled(boolean value) {
            this.enabled = value;
            updateState();
            if (this.link != null) {
                FormItem item = this.link.getItem();
                if (item != null) {
                    item.setItemEnabled(value);
                }
            }
            if (this.child != null) {
                FormItem formItem = this.child;
                if (formItem != null) {
                    formItem.setItemEnabled(value);
                }
            }
        }

        /**
         * Reapplies visibility at once; every view is checked for existence first, so this also
         * works before attachTo.
         */
        public final void setHidden(boolean value) {
            this.hidden = value;
            updateVisibility();
        }

        public final void setVisibleWhen(Function1 function1) {
            this.visibleWhen = function1;
        }

        public final void setEnabledWhen(Function1 function1) {
            this.enabledWhen = function1;
        }

        /**
         * The setup callback runs on the new TextSpec before it is stored, for example to set
         * isShown.
         */
        public final FormItem withText(String textKey, String textFallback, Function1 setup) {
            Intrinsics.checkNotNullParameter(textKey, "textKey");
            Intrinsics.checkNotNullParameter(textFallback, "textFallback");
            Intrinsics.checkNotNullParameter(setup, "setup");
            TextSpec spec = new TextSpec(textKey, textFallback);
            setup.invoke(spec);
            this.textSpec = spec;
            return this;
        }

        public final FormItem withRefreshCallback(Function1 callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            this.refreshCallback = callback;
            return this;
        }

        /**
         * Exists only after attachTo with an active link; otherwise this throws.
         */
        public final TextView getDisplayText() {
            TextView textView = this.displayText;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("displayTextDelegate");
            return null;
        }

        public final void setSuffix(String str) {
            this.suffix = str;
        }

        public final void setPrefix(String str) {
            this.prefix = str;
        }

        protected FrameLayout.LayoutParams createLayoutParams() {
            return new FrameLayout.LayoutParams(-2, -2);
        }

        protected void applyVisibility(boolean valueVisible) {
            // With an active link, the display text and the value views swap: the text is VISIBLE
            // while values are hidden, and both the own and the linked value views become GONE.
            if (this.link != null && this.link.isActive()) {
                getDisplayText().setVisibility(!valueVisible ? View.VISIBLE : View.GONE);
                for (View it : getValueViews()) {
                    it.setVisibility(valueVisible ? View.VISIBLE : View.GONE);
                }
                for (View it2 : this.link.getItem().getValueViews()) {
                    it2.setVisibility(valueVisible ? View.VISIBLE : View.GONE);
                }
            }
            if (this.textSpec != null && this.textSpec.isShown()) {
                // INVISIBLE rather than GONE keeps the line's space in the chain.
                this.textSpec.getTextView().setVisibility(valueVisible ? View.VISIBLE : View.INVISIBLE);
            }
        }

        /**
         * Values are shown only when the item is enabled and its condition holds.
         */
        protected void applyState(boolean enabled, boolean shouldShow) {
            applyVisibility(enabled && shouldShow);
        }

        public enum Orientation {
            HORIZONTAL,
            HORIZONTAL_SECONDARY,
            VERTICAL
        }

        /**
         * Throws UninitializedPropertyAccessException until attachTo has run.
         */
        public final List<View> getValueViews() {
            List<View> list = this.valueViews;
            if (list != null) {
                return list;
            }
            Intrinsics.throwUninitializedPropertyAccessException("valueViews");
            return null;
        }

        public final FormItem hide() {
            setHidden(true);
            return this;
        }

        public final TextView getTitleView() {
            TextView textView = this.titleView;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            return null;
        }

        /**
         * The base only forwards to the link item and the child; ValueItem loads its own value
         * afterwards.
         */
        public void loadValues() {
            if (this.link != null) {
                FormItem item = this.link.getItem();
                if (item != null) {
                    item.loadValues();
                }
            }
            if (this.child != null) {
                FormItem formItem = this.child;
                if (formItem != null) {
                    formItem.loadValues();
                }
            }
        }

        /**
         * Creates and adds, in order, the title (if shown), the value views, the linked item's
         * views, the display text, the child's views and the extra text. Each view gets a fresh
         * id, because the ConstraintSet built in setup addresses views by id.
         */
        public final void attachTo(ConstraintLayout parent, io.reactivex.disposables.CompositeDisposable disposables) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(disposables, "disposables");

            Context context = parent.getContext();
            if (this.showTitle) {
                Intrinsics.checkNotNull(context);
                this.titleView = createTitleView(context, disposables);
                ViewExtensions.assignNewId(getTitleView());
                parent.addView(getTitleView(), createLayoutParams());
            }

            Intrinsics.checkNotNull(context);
            // Value views are added with width 0, so the constraints set their width.
            this.valueViews = createValueViews(context, disposables);

            for (View it : getValueViews()) {
                ViewExtensions.assignNewId(it);
                parent.addView(it, new FrameLayout.LayoutParams(0, -2));
            }

            if (this.link != null) {
                final ItemLink itemLink = this.link;
                itemLink.getItem().attachTo(parent, disposables);
                // isActive is read only here for the display text, so activating the link later
                // leaves no display text.
                if (itemLink.isActive()) {
                    AppCompatTextView textView = new AppCompatTextView(context);
                    TextViewCompat.setTextAppearance(textView, 2131820837);
                    this.displayText = textView;
                    ViewExtensions.assignNewId(getDisplayText());
                    parent.addView(getDisplayText(), new FrameLayout.LayoutParams(0, -2));
                }
            }
            if (this.child != null) {
                FormItem item = this.child;
                item.attachTo(parent, disposables);
            }
            if (this.textSpec != null) {
                final TextSpec textSpec = this.textSpec;
                AppCompatTextView textView = new AppCompatTextView(context);
                TextViewCompat.setTextAppearance(textView, 2131820837);
                textSpec.setTextView(textView);
                ViewExtensions.assignNewId(textSpec.getTextView());
                parent.addView(textSpec.getTextView(), new FrameLayout.LayoutParams(0, -2));
            }
        }
    }

    /**
     * Item with only the base behavior: a default title and no value views.
     */
    public static final class EmptyItem extends FormItem {
        public EmptyItem() {
        }
    }
}
