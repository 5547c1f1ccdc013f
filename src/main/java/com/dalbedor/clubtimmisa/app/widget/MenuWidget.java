/*
 * Builds a menu of option buttons, spacers and separators inside a ConstraintLayout, arranged as
 * one vertical column (style 0) or as a grid (style 1). setup copies the items and asks each to
 * create its view. It adds grid dividers when enabled, then layoutItems writes chain constraints
 * and bindItems lets each item fit its padding, icon and text to the widget's dimensions. Option
 * clicks flow from each button's click stream into one PublishSubject exposed by getClicks, and
 * each subscription sits in a CompositeDisposable that dispose() cancels. Setters that change
 * layout rerun setup or bindItems once items exist, and badges are attached per option id on
 * demand.
 */
package com.dalbedor.clubtimmisa.app.widget;

import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewGroupKt;

import app.dialog.Interpolators;

import badge.BadgeView;

import app.extensions.ClickUtils;
import app.extensions.ConstraintApplier;
import app.extensions.ConstraintScope;
import app.extensions.Dimens;
import app.extensions.TextViewExtensions;
import app.extensions.ViewExtensions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import com.dalbedor.clubtimmisa.R;

/**
 * Also acts as a Disposable, so its owner can cancel the option click subscriptions through one
 * dispose call.
 */
public final class MenuWidget extends ConstraintLayout implements io.reactivex.disposables.Disposable {
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the click subscription of each option button; replaceItem takes single entries out
     * again through releaseClicks.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Receives one MenuClickEvent per option click; as a PublishSubject it gives subscribers only
     * the events emitted after they subscribe.
     */
    private final io.reactivex.subjects.PublishSubject statusSubject;
    /**
     * Null until setup runs; bindItems and layoutItems return early while it is null, and the
     * style and column setters rebuild only once it is set.
     */
    private List items;
    /**
     * Maps option id to its OptionItem for setBadge; cleared and refilled by each setup, so an id
     * outside the current options finds nothing. A later option with the same id replaces the
     * earlier entry.
     */
    private final Map optionsById = new HashMap();
    private int iconWidth;
    private int iconHeight;
    private int iconSpacing;
    private int optionSpacing;
    private int gridColumns;
    private int separatorColor;
    /**
     * View ids of the dividers that setup creates for a visible grid, read by layoutItems to
     * spread them between the cells.
     */
    private int[] verticalDividerIds;
    private int[] horizontalDividerIds;
    private int spaceHeight;
    private int badgeSize;
    /**
     * Multiplier that onBind applies to text size, spacing, icon box and spacer height; 1.0 keeps
     * the configured sizes.
     */
    private float contentScaleFactor;
    /**
     * Pixel distance each child starts above its final position in animateIn.
     */
    private final int animationHeight;

    /**
     * 0 lays items out as a single vertical column, 1 as a grid of gridColumns columns;
     * OptionItem.onBind throws for any other value when the option has an icon.
     */
    private int style;
    private int optionStyle;
    private int badgeStyle;
    private int textAppearance;
    private boolean gridVisible;
    private int textFont;

    /**
     * Delegates with default style attribute 0, the form used when the view is inflated from XML.
     */
    public MenuWidget(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Loads defaults from resources first and then lets XML attributes override them; the setters
     * called here run while items is still null, so they only store values and trigger no rebuild
     * or rebind.
     */
    public MenuWidget(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        io.reactivex.subjects.PublishSubject statusSubjectCreate = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(statusSubjectCreate, "create(...)");
        this.statusSubject = statusSubjectCreate;
        this.iconWidth = Dimens.getDimensionPixelSize(this, 2131165412);
        this.iconHeight = Dimens.getDimensionPixelSize(this, 2131165412);
        this.iconSpacing = Dimens.getDimensionPixelSize(this, 2131165413);
        this.optionSpacing = Dimens.getDimensionPixelSize(this, 2131165414);
        this.gridColumns = 2;
        this.separatorColor = ContextCompat.getColor(context, 2131099754);
        this.spaceHeight = Dimens.getDimensionPixelSize(this, 2131165415);
        this.badgeSize = Dimens.getDimensionPixelSize(this, 2131165411);
        this.contentScaleFactor = 1.0f;
        this.animationHeight = Dimens.getDimensionPixelSize(this, 2131165409);
        // Attributes are read by their index in the MenuWidget styleable, and each dimension falls
        // back to the default loaded just above.
        if (attributeSet != null) {
            TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.MenuWidget);
            Intrinsics.checkNotNullExpressionValue(typedArrayObtainStyledAttributes, "obtainStyledAttributes(...)");
            setStyle(typedArrayObtainStyledAttributes.getInt(11, 0));
            optionStyle = typedArrayObtainStyledAttributes.getResourceId(8, 0);
            textAppearance = typedArrayObtainStyledAttributes.getResourceId(12, 0);
            setIconWidth(typedArrayObtainStyledAttributes.getDimensionPixelSize(6, getIconWidth()));
            setIconHeight(typedArrayObtainStyledAttributes.getDimensionPixelSize(4, getIconHeight()));
            setIconSpacing(typedArrayObtainStyledAttributes.getDimensionPixelSize(5, getIconSpacing()));
            setOptionSpacing(typedArrayObtainStyledAttributes.getDimensionPixelSize(7, getOptionSpacing()));
            setGridColumns(typedArrayObtainStyledAttributes.getInt(2, getGridColumns()));
            gridVisible = typedArrayObtainStyledAttributes.getBoolean(3, gridVisible);
            separatorColor = typedArrayObtainStyledAttributes.getColor(9, getSeparatorColor());
            spaceHeight = typedArrayObtainStyledAttributes.getDimensionPixelSize(10, getSpaceHeight());
            badgeSize = typedArrayObtainStyledAttributes.getDimensionPixelSize(0, getBadgeSize());
            badgeStyle = typedArrayObtainStyledAttributes.getResourceId(1, getBadgeStyle());
            // The TypedArray is recycled only after every value has been read from it.
            typedArrayObtainStyledAttributes.recycle();
        }
        // Layout previews get a sample menu of six options with a badge on option 3.
        if (isInEditMode()) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            // A rectangle (shape 0) whose corner radius is half its 24dp size draws as a circle,
            // used as the preview icon.
            int size = Dimens.dpToPx(this, 24);
            gradientDrawable.setSize(size, size);
            gradientDrawable.setCornerRadius(size * 0.5f);
            gradientDrawable.setColor(-1);
            // Mask 120 sets bits 8, 16, 32 and 64, so the defaults constructor keeps the drawable
            // but uses null icon resource, null subtitle, scale 1.0 and enabled false. Mask 92
            // sets bits 4, 8, 16 and 64 instead, so the last option has no icon and keeps its 0.8
            // text scale.
            setup(CollectionsKt.arrayListOf(new OptionItem[]{new OptionItem(0, "Option 1", gradientDrawable, null, null, 0.0f, false, 120, null), new OptionItem(1, "Option 2", gradientDrawable, null, null, 0.0f, false, 120, null), new OptionItem(2, "Option 3", gradientDrawable, null, null, 0.0f, false, 120, null), new OptionItem(3, "Option 4", gradientDrawable, null, null, 0.0f, false, 120, null), new OptionItem(4, "Option 5", gradientDrawable, null, null, 0.0f, false, 120, null), new OptionItem(5, "Option 6", null, null, null, 0.8f, false, 92, null)}));
            // Runs after setup because setBadge looks the option up in optionsById, which setup
            // fills.
            setBadge(3, 1);
        }
    }

    /**
     * Lets each item fit its view to the current dimensions, passing the item's position in the
     * list; does nothing before setup has stored items.
     */
    private final void bindItems() {
        List<MenuItem> list = this.items;
        if (list == null) {
            return;
        }
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("items");
            list = null;
        }
        int index = 0;
        for (MenuItem menuItem : list) {
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            menuItem.onBind(this, index);
            index = next;
        }
    }

    /**
     * Creates the item's view with WRAP_CONTENT params that createView may change, inserts it at
     * child position index, and registers options by id so setBadge can reach them.
     */
    private final void addItemView(MenuItem item, int index) {
        ConstraintLayout.LayoutParams lparams = new ConstraintLayout.LayoutParams(-2, -2);
        View view = item.createView(this, lparams);
        addView(view, index, lparams);
        Map map = this.optionsById;
        OptionItem optionItem;
        if (item instanceof OptionItem) {
            optionItem = (OptionItem) item;
        } else {
            optionItem = null;
        }
        if (optionItem != null) {
            map.put(Integer.valueOf(optionItem.getId()), optionItem);
        }
    }

    /**
     * Makes a one-pixel line whose long side is MATCH_CONSTRAINT (0), so its length comes from
     * constraints set later: orientation 0 gives width 0 and height 1, orientation 1 gives width 1
     * and height 0. Any other orientation throws before the params are touched.
     */
    private final View newDivider(int color, ConstraintLayout.LayoutParams lp, int orientation) {
        View divider = new View(getContext());
        // A fresh id is needed so a ConstraintSet can address the divider.
        ViewExtensions.assignNewId(divider);
        divider.setBackgroundColor(color);
        if (orientation == 0) {
            lp.width = 0;
        } else {
            if (orientation != 1) {
                throw new IllegalArgumentException("Orientation must be either ConstraintSet.HORIZONTAL (0) or ConstraintSet.VERTICAL (1)");
            }
            lp.width = 1;
        }
        if (orientation == 0) {
            lp.height = 1;
        } else {
            if (orientation != 1) {
                throw new IllegalArgumentException("Orientation must be either ConstraintSet.HORIZONTAL (0) or ConstraintSet.VERTICAL (1)");
            }
            lp.height = 0;
        }
        return divider;
    }

    /**
     * Called from each option's click subscription with that option's id and button, and pushes
     * the event to getClicks subscribers.
     */
    private final void dispatchClick(final int itemId, View view) {
        this.statusSubject.onNext(new MenuClickEvent(itemId, view));
    }

    /**
     * CompositeDisposable.remove also disposes the subscription, so the replaced button stops
     * emitting clicks.
     */
    private void releaseClicks(MenuItem item) {
        if (item instanceof OptionItem && ((OptionItem) item).clickDisposable != null) {
            this.disposables.remove(((OptionItem) item).clickDisposable);
        }
    }

    /**
     * Rebuilds the constraints of the item views for the current style: it collects their ids in
     * list order, clones the constraints of all children, edits the clone and applies it back.
     */
    private final void layoutItems() {
        List<MenuItem> list = this.items;
        if (list == null) {
            return;
        }
        int index = 0;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("items");
            list = null;
        }
        int size = list.size();
        int[] ids = new int[size];
        List<MenuItem> list2 = this.items;
        if (list2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("items");
            list2 = null;
        }
        int position = 0;
        for (MenuItem menuItem : list2) {
            int next = position + 1;
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // Every item must already have its view here, since getView throws otherwise.
            ids[position] = menuItem.getView().getId();
            position = next;
        }
        final androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // Cloning first keeps constraints already set on other children, such as badges, when the
        // set is applied.
        constraintSet.clone(this);
        int currentStyle = this.style;
        // Column style: one packed chain (2) from parent top (3) to parent bottom (4), with each
        // view centered across the parent at bias 0 so it sits at the start edge.
        if (currentStyle == 0) {
            constraintSet.createVerticalChain(0, 3, 0, 4, ids, null, 2);
            while (index < size) {
                int id = ids[index];
                constraintSet.centerHorizontallyRtl(id, 0);
                constraintSet.setHorizontalBias(id, 0.0f);
                index++;
            }
        } else if (currentStyle == 1) {
            // Grid cells are filled row by row: with 5 items and 2 columns, rows = (4 / 2) + 1 =
            // 3, and item 4 lands in column 4 % 2 = 0, row 4 / 2 = 2.
            int columns = this.gridColumns;
            int rows = ((size - 1) / columns) + 1;
            ArrayList columnIds = new ArrayList(columns);
            ArrayList rowIds = new ArrayList(rows);
            while (index < size) {
                int id = ids[index];
                int column = index % columns;
                int row = index / columns;
                // A row array is made when its first cell is reached, and a column array while the
                // first row is filled, so both lists grow in index order.
                if (column == 0) {
                    rowIds.add(new int[columns]);
                }
                if (row == 0) {
                    columnIds.add(new int[rows]);
                }
                ((int[]) columnIds.get(column))[row] = id;
                ((int[]) rowIds.get(row))[column] = id;
                index++;
            }
            // Each column becomes a packed vertical chain between parent top and bottom.
            Iterator it = columnIds.iterator();
            while (it.hasNext()) {
                constraintSet.createVerticalChain(0, 3, 0, 4, (int[]) it.next(), null, 2);
            }
            // Each row becomes a spread chain (0) from parent start (6) to end (7); grid option
            // buttons have width 0, so the cells in a row share the width.
            Iterator it2 = rowIds.iterator();
            while (it2.hasNext()) {
                constraintSet.createHorizontalChainRtl(0, 6, 0, 7, (int[]) it2.next(), null, 0);
            }
            // Vertical dividers are spread across the width, or centered when there is only one,
            // and each is centered vertically so its zero height stretches from parent top to
            // bottom.
            final int[] verticalIds = this.verticalDividerIds;
            if (verticalIds != null && (verticalIds.length == 0 ? 1 : 0) == 0) {
                if (verticalIds.length > 1) {
                    constraintSet.createHorizontalChainRtl(0, 6, 0, 7, verticalIds, null, 0);
                } else {
                    constraintSet.centerHorizontally(ArraysKt.first(verticalIds), 0);
                }
                for (int dividerId : verticalIds) {
                    constraintSet.centerVertically(dividerId, 0);
                }
            }
            // Horizontal dividers get the same treatment turned sideways: spread down the height,
            // each centered horizontally so its zero width spans the parent.
            final int[] horizontalIds = this.horizontalDividerIds;
            if (horizontalIds != null && (horizontalIds.length == 0 ? 1 : 0) == 0) {
                if (horizontalIds.length > 1) {
                    constraintSet.createVerticalChain(0, 3, 0, 4, horizontalIds, null, 0);
                } else {
                    constraintSet.centerVertically(ArraysKt.first(horizontalIds), 0);
                }
                for (int dividerId : horizontalIds) {
                    constraintSet.centerHorizontally(dividerId, 0);
                }
            }
        }
        // Writes the edited constraints back to the children; items and dividers take their new
        // places only once this runs.
        constraintSet.applyTo(this);
    }

    /**
     * Slides each non-Space child down by animationHeight while fading it in over 250 ms, each
     * starting 25 ms after the previous one, so the third animated child starts after 50 ms. The
     * target is the child's current y, so the children must already be laid out for the slide to
     * end in place.
     */
    public final void animateIn(final kotlin.jvm.functions.Function0 onEnd) {
        long delay = 0L;
        for (Iterator iterator = ViewGroupKt.getChildren(this).iterator(); iterator.hasNext();) {
            View view = (View) iterator.next();
            if (!(view instanceof Space)) {
                float y = view.getY();
                view.setY(y - this.animationHeight);
                view.setAlpha(0.0f);
                view.animate().y(y).alpha(1.0f).setDuration(250L).setStartDelay(delay).setInterpolator(Interpolators.INSTANCE.getDecelerateInterpolator());
                // only the last child reports the end of the whole animation
                if (Intrinsics.areEqual(view, kotlin.sequences.SequencesKt.last(ViewGroupKt.getChildren(this)))) {
                    // A null onEnd sets no end action.
                    view.animate().withEndAction(onEnd != null ? (Runnable) () -> onEnd.invoke() : null);
                }
                delay += 25L;
            }
        }
    }

    public final void refresh() {
    }

    /**
     * Reports whether dispose has already run on the click subscriptions.
     */
    @Override
    public boolean isDisposed() {
        return this.disposables.isDisposed();
    }

    /**
     * Disposes every option click subscription; a disposed CompositeDisposable also disposes
     * anything added to it later, so options created after this never emit clicks.
     */
    @Override
    public void dispose() {
        this.disposables.dispose();
    }

    public final int getAnimationHeight() {
        return this.animationHeight;
    }

    public final int getBadgeSize() {
        return this.badgeSize;
    }

    public final int getBadgeStyle() {
        return this.badgeStyle;
    }

    public final float getContentScaleFactor() {
        return this.contentScaleFactor;
    }

    public final int getGridColumns() {
        return this.gridColumns;
    }

    public final boolean getGridVisible() {
        return this.gridVisible;
    }

    public final int getIconHeight() {
        return this.iconHeight;
    }

    public final int getIconSpacing() {
        return this.iconSpacing;
    }

    public final int getIconWidth() {
        return this.iconWidth;
    }

    /**
     * Returns the item at index from the list copied by setup; throws if setup has not run or
     * index is out of range.
     */
    public final MenuItem getItem(int index) {
        List<MenuItem> list = this.items;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("items");
            list = null;
        }
        return list.get(index);
    }

    public final int getOptionSpacing() {
        return this.optionSpacing;
    }

    public final int getOptionStyle() {
        return this.optionStyle;
    }

    public final int getSeparatorColor() {
        return this.separatorColor;
    }

    public final int getSpaceHeight() {
        return this.spaceHeight;
    }

    public final int getStyle() {
        return this.style;
    }

    public final int getTextAppearance() {
        return this.textAppearance;
    }

    public final int getTextFont() {
        return this.textFont;
    }

    /**
     * Each emitted MenuClickEvent carries the option id and the button that was clicked.
     */
    public final Observable getClicks() {
        return this.statusSubject;
    }

    /**
     * Creates the option's badge on first use and sets its count; ids not among the current
     * options are ignored, and later calls reuse the same badge.
     */
    public final void setBadge(int optionId, int count) {
        OptionItem optionItem = (OptionItem) this.optionsById.get(Integer.valueOf(optionId));
        if (optionItem != null) {
            BadgeView badgeView = optionItem.ensureBadge(this);
            if (badgeView != null) {
                BadgeView.setCount$default(badgeView, count, false, 2, null);
            }
        }
    }

    /**
     * Swaps the item at index for a new one: the old view, its click subscription and any badge
     * are removed, the new view goes in at the same child position, and constraints and bindings
     * are rebuilt. An index below 0 or at or past the item count throws IndexOutOfBoundsException
     * before anything changes.
     */
    public final void replaceItem(MenuItem item, int index) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (index >= 0) {
            List<MenuItem> list = this.items;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("items");
                list = null;
            }
            if (index < list.size()) {
                List<MenuItem> list2 = this.items;
                if (list2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("items");
                    list2 = null;
                }
                MenuItem oldItem = list2.get(index);
                removeView(oldItem.getView());
                OptionItem optionItem;
                if (oldItem instanceof OptionItem) {
                    optionItem = (OptionItem) oldItem;
                } else {
                    optionItem = null;
                }
                if (optionItem != null) {
                    releaseClicks(optionItem);
                    // The badge is a child of the widget, not of the button, so it has to be
                    // removed on its own.
                    BadgeView badgeView = optionItem.getBadge();
                    if (badgeView != null) {
                        removeView(badgeView);
                    }
                }
                List<MenuItem> list3 = this.items;
                if (list3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("items");
                    list3 = null;
                }
                list3.set(index, item);
                // Child index matches list index here because setup adds item views before any
                // dividers, and badges are added after setup.
                addItemView(item, index);
                layoutItems();
                bindItems();
                return;
            }
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Read only when a badge is created, so existing badges keep their size.
     */
    public final void setBadgeSize(int value) {
        this.badgeSize = value;
    }

    /**
     * Read only when a badge is first created, as the theme of its context.
     */
    public final void setBadgeStyle(int value) {
        this.badgeStyle = value;
    }

    /**
     * Rebinds at once so text, padding, icons and spacers pick up the new factor.
     */
    public final void setContentScaleFactor(float value) {
        this.contentScaleFactor = value;
        bindItems();
    }

    /**
     * Rebuilds the whole menu through setup once items exist, since the column count changes both
     * the chains and the number of dividers.
     */
    public final void setGridColumns(int value) {
        this.gridColumns = value;
        List<MenuItem> list = this.items;
        if (list != null) {
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("items");
                list = null;
            }
            setup(list);
        }
    }

    /**
     * Takes effect at the next setup, which decides whether dividers are created.
     */
    public final void setGridVisible(boolean value) {
        this.gridVisible = value;
    }

    /**
     * Rebinds at once so option padding and icon bounds use the new height.
     */
    public final void setIconHeight(int value) {
        this.iconHeight = value;
        bindItems();
    }

    /**
     * Rebinds at once so the gap between icon and text is recomputed.
     */
    public final void setIconSpacing(int value) {
        this.iconSpacing = value;
        bindItems();
    }

    /**
     * Rebinds at once so option padding and icon bounds use the new width.
     */
    public final void setIconWidth(int value) {
        this.iconWidth = value;
        bindItems();
    }

    /**
     * Rebinds at once so top and bottom padding of each option use the new value.
     */
    public final void setOptionSpacing(int value) {
        this.optionSpacing = value;
        bindItems();
    }

    /**
     * Read only when option buttons are created, so existing buttons keep their style until the
     * next setup.
     */
    public final void setOptionStyle(int value) {
        this.optionStyle = value;
    }

    /**
     * Used for grid dividers and for separators whose color is 0, both created in setup.
     */
    public final void setSeparatorColor(int value) {
        this.separatorColor = value;
    }

    /**
     * Read by spacers with a negative height at their next binding; no rebind happens here.
     */
    public final void setSpaceHeight(int value) {
        this.spaceHeight = value;
    }

    /**
     * Rebuilds through setup once items exist, since views, gravity, widths and constraints all
     * depend on the style.
     */
    public final void setStyle(int value) {
        this.style = value;
        List<MenuItem> list = this.items;
        if (list != null) {
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("items");
                list = null;
            }
            setup(list);
        }
    }

    /**
     * Read only when option buttons are created.
     */
    public final void setTextAppearance(int value) {
        this.textAppearance = value;
    }

    public final void setTextFont(int value) {
        this.textFont = value;
    }

    /**
     * Replaces the whole menu: stores a copy of items, forgets the old options and removes every
     * child, old dividers and badges included, then creates views, optional grid dividers,
     * constraints and bindings in that order.
     */
    public final void setup(List<? extends MenuItem> items) {
        int itemCount;
        Intrinsics.checkNotNullParameter(items, "items");
        // The copy keeps later changes to the caller's list out of the menu; replaceItem edits
        // only this copy.
        this.items = new ArrayList(items);
        this.optionsById.clear();
        removeAllViews();
        if (this.style == 1) {
            // grid menus only lay out option items
            Iterable iterable = (Iterable) items;
            // Counts only OptionItem entries; an empty collection skips the scan and leaves the
            // count at 0.
            if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
                itemCount = 0;
            } else {
                itemCount = 0;
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    MenuItem menuItem = (MenuItem) it.next();
                    if (menuItem instanceof OptionItem && (itemCount = itemCount + 1) < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }
        } else {
            itemCount = items.size();
        }
        // Views are created for the first itemCount entries by position.
        for (int index = 0; index < itemCount; index++) {
            addItemView(items.get(index), index);
        }
        // For 7 options in 3 columns, 2 vertical dividers go between the columns and (7 - 1) / 3 =
        // 2 horizontal dividers between the 3 rows.
        if (this.style == 1 && this.gridVisible) {
            int columns = (itemCount - 1) / this.gridColumns;
            int[] verticalIds = new int[this.gridColumns - 1];
            for (int i2 = 0; i2 < this.gridColumns - 1; i2++) {
                ConstraintLayout.LayoutParams verticalParams = new ConstraintLayout.LayoutParams(0, 0);
                View verticalDivider = newDivider(this.separatorColor, verticalParams, 1);
                addView(verticalDivider, verticalParams);
                verticalIds[i2] = verticalDivider.getId();
            }
            this.verticalDividerIds = verticalIds;
            // One horizontal divider per gap between rows, the count computed above.
            int[] horizontalIds = new int[columns];
            for (int i3 = 0; i3 < columns; i3++) {
                ConstraintLayout.LayoutParams horizontalParams = new ConstraintLayout.LayoutParams(0, 0);
                View horizontalDivider = newDivider(this.separatorColor, horizontalParams, 0);
                addView(horizontalDivider, horizontalParams);
                horizontalIds[i3] = horizontalDivider.getId();
            }
            this.horizontalDividerIds = horizontalIds;
        }
        // Constraints come before binding, and both need the views added above.
        layoutItems();
        bindItems();
    }

    /**
     * Base of every menu entry: createView builds and stores the entry's view, and onBind, run
     * after each layout and on dimension changes, fits it to the widget's current sizes. The
     * private constructor limits subclasses to those nested in MenuWidget.
     */
    public static abstract class MenuItem {
        private boolean enabled;
        public View view;

        private MenuItem() {
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        /**
         * The default binding does nothing beyond the null check; subclasses override it to size
         * their views.
         */
        public void onBind(MenuWidget menu, int index) {
            Intrinsics.checkNotNullParameter(menu, "menu");
        }

        public abstract View createView(MenuWidget menu, ConstraintLayout.LayoutParams lp);

        /**
         * Throws if createView has not yet stored a view.
         */
        public final View getView() {
            View view = this.view;
            if (view != null) {
                return view;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            return null;
        }

        public final void setView(View view) {
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            this.view = view;
        }
    }

    /**
     * Equality and hash use both id and origin view; for id 2 the hash is 2 * 31 +
     * origin.hashCode().
     */
    public static final class MenuClickEvent {
        private final int id;
        private final View origin;

        public MenuClickEvent(int id, View view) {
            Intrinsics.checkNotNullParameter(view, "origin");
            this.id = id;
            this.origin = view;
        }

        @Override
        public int hashCode() {
            return (this.id * 31) + this.origin.hashCode();
        }

        @Override
        public String toString() {
            return "MenuClickEvent(id=" + this.id + ", origin=" + this.origin + ")";
        }

        public final int getId() {
            return this.id;
        }

        public final View getOrigin() {
            return this.origin;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MenuClickEvent)) {
                return false;
            }
            MenuClickEvent menuClickEvent = (MenuClickEvent) obj;
            if (this.id != menuClickEvent.id) {
                return false;
            }
            return Intrinsics.areEqual(this.origin, menuClickEvent.origin);
        }
    }

    /**
     * A clickable button entry identified by id, with an icon given as a drawable or as a resource
     * id, an optional subtitle shown above the title, a text scale and a badge made on first
     * request.
     */
    public static final class OptionItem extends MenuItem {
        private final int id;
        private final boolean enabled;
        private String title;
        private Drawable icon;
        private final Integer iconResId;
        private final String subtitle;
        private final float textScale;
        private BadgeView badge;
        /**
         * Kept so replaceItem can remove this button's subscription from the widget's composite.
         */
        private io.reactivex.disposables.Disposable clickDisposable;

        /**
         * Each set bit in defaultsMask replaces one argument with its default: 4 the drawable, 8
         * the icon resource and 16 the subtitle (null each), 32 the scale (1.0), 64 enabled
         * (false); id and title always pass through.
         */
        public OptionItem(int id, String title, Drawable drawable, Integer num, String str, float scale, boolean enabled, int defaultsMask, DefaultConstructorMarker marker) {
            this(id, title, (defaultsMask & 4) != 0 ? null : drawable, (defaultsMask & 8) != 0 ? null : num, (defaultsMask & 16) != 0 ? null : str, (defaultsMask & 32) != 0 ? 1.0f : scale, (defaultsMask & 64) != 0 ? false : enabled);
        }

        public OptionItem(int id, String title, Drawable drawable, Integer num, String str, float scale, boolean enabled) {
            Intrinsics.checkNotNullParameter(title, "title");
            this.id = id;
            this.title = title;
            this.icon = drawable;
            this.iconResId = num;
            this.subtitle = str;
            this.textScale = scale;
            this.enabled = enabled;
        }

        @Override
        public boolean isEnabled() {
            return this.enabled;
        }

        /**
         * Scales the text by textScale and the content factor, then computes padding so the text
         * sits beside (style 0) or below (style 1) an icon box of iconWidth by iconHeight, whether
         * or not this option has an icon.
         */
        @Override
        public void onBind(final MenuWidget menu, int index) {
            Intrinsics.checkNotNullParameter(menu, "menu");
            float contentScaleFactor = menu.getContentScaleFactor();
            ((Button) getView()).setTextSize(0, ((Button) getView()).getTextSize() * this.textScale * contentScaleFactor);
            float optionSpacing = menu.getOptionSpacing() * contentScaleFactor;
            float iconWidth = menu.getIconWidth() * contentScaleFactor;
            float iconHeight = menu.getIconHeight() * contentScaleFactor;
            float iconSpacing = menu.getIconSpacing() * contentScaleFactor;
            Drawable drawable = this.icon;
            Unit unit = null;
            float paddingTop;
            float paddingStart;
            if (drawable != null) {
                // fit the drawable into the icon box, keeping its aspect ratio
                float intrinsicRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                float drawableWidth;
                float drawableHeight;
                float insetTop;
                float insetStart;
                // With a 48 by 48 box and a 24 by 12 drawable, the box ratio 1 is not above the
                // drawable ratio 2, so the else branch gives width 48, height 48 / 2 = 24 and a
                // top inset of (48 - 24) / 2 = 12; a box wider than the drawable's shape takes the
                // first branch and centers it horizontally instead.
                if (iconWidth / iconHeight > intrinsicRatio) {
                    drawableWidth = intrinsicRatio * iconHeight;
                    insetTop = 0.0f;
                    insetStart = (iconWidth - drawableWidth) / 2.0f;
                    drawableHeight = iconHeight;
                } else {
                    drawableHeight = iconWidth / intrinsicRatio;
                    drawableWidth = iconWidth;
                    insetTop = (iconHeight - drawableHeight) / 2.0f;
                    insetStart = 0.0f;
                }
                // setCompoundDrawablesRelative draws with the drawable's own bounds, so they must
                // be set to the fitted size first.
                drawable.setBounds(new Rect(0, 0, kotlin.math.MathKt.roundToInt(drawableWidth), kotlin.math.MathKt.roundToInt(drawableHeight)));
                int style = menu.getStyle();
                // Style 0 puts the icon at the start; the horizontal inset goes both into the
                // start padding and into the gap before the text, so the icon stays centered in
                // its box.
                if (style == 0) {
                    ((Button) getView()).setCompoundDrawablesRelative(drawable, null, null, null);
                    float fRound = kotlin.math.MathKt.roundToInt(insetStart);
                    paddingStart = fRound + 0.0f;
                    iconSpacing += fRound;
                    paddingTop = optionSpacing;
                } else {
                    // Style 1 puts the icon on top; the vertical inset goes both above the icon
                    // and into the gap below it.
                    if (style != 1) {
                        throw new IllegalArgumentException();
                    }
                    ((Button) getView()).setCompoundDrawablesRelative(null, drawable, null, null);
                    float fRound = kotlin.math.MathKt.roundToInt(insetTop);
                    iconSpacing += fRound;
                    paddingTop = optionSpacing + fRound;
                    paddingStart = 0.0f;
                }
                unit = Unit.INSTANCE;
            } else {
                paddingTop = optionSpacing;
                paddingStart = 0.0f;
            }
            // Without an icon the whole box plus spacing becomes padding, so the text lines up
            // with options that have one: in style 0 the start padding grows by iconWidth +
            // iconSpacing, in style 1 the top padding by iconHeight + iconSpacing. End padding
            // stays 0 and bottom padding is optionSpacing.
            if (unit == null) {
                int style = menu.getStyle();
                if (style != 0) {
                    if (style == 1) {
                        paddingTop += iconHeight + iconSpacing;
                    }
                } else {
                    paddingStart += iconWidth + iconSpacing;
                }
            }
            ((Button) getView()).setPaddingRelative(kotlin.math.MathKt.roundToInt(paddingStart), kotlin.math.MathKt.roundToInt(paddingTop), kotlin.math.MathKt.roundToInt(0.0f), kotlin.math.MathKt.roundToInt(optionSpacing));
            // Only options with an icon need the gap between icon and text; without one it is
            // already part of the padding.
            if (this.icon != null) {
                ((Button) getView()).setCompoundDrawablePadding(kotlin.math.MathKt.roundToInt(iconSpacing));
            }
        }

        /**
         * Builds an AppCompatButton in the menu's option style, sets its text and gravity for the
         * current style, resolves the icon resource and subscribes to its clicks.
         */
        @Override
        public Button createView(final MenuWidget menu, ConstraintLayout.LayoutParams lp) {
            Intrinsics.checkNotNullParameter(menu, "menu");
            Intrinsics.checkNotNullParameter(lp, "lp");
            final androidx.appcompat.widget.AppCompatButton button = new androidx.appcompat.widget.AppCompatButton(menu.getContext(), null, menu.getOptionStyle());
            TextViewExtensions.setTextSizeCompat(button, menu.getTextAppearance());
            ViewExtensions.assignNewId(button);
            // With a subtitle the text is subtitle, line break, title, with only the subtitle at
            // 75% size; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            if (this.subtitle != null) {
                button.setLineSpacing(0.0f, 1.3f);
                SpannableString spannableString = new SpannableString(this.subtitle + "\n" + this.title);
                spannableString.setSpan(new RelativeSizeSpan(0.75f), 0, this.subtitle.length(), 33);
                button.setText(spannableString);
            } else {
                button.setText(this.title);
            }
            // Zero minimums leave the button's size to its content and the padding computed in
            // onBind.
            button.setMinWidth(0);
            button.setMinHeight(0);
            Integer num = this.iconResId;
            // A resource icon replaces any drawable given to the constructor, and loading it here
            // lets onBind see it.
            if (num != null) {
                this.icon = Dimens.loadDrawable(button, num.intValue());
            }
            int style = menu.getStyle();
            // Style 0 wraps the width and aligns text to start and vertical center (8388627 is
            // START | CENTER_VERTICAL); style 1 uses width 0 so the row chain sizes it, with
            // centered text (17).
            if (style == 0) {
                lp.width = -2;
                button.setGravity(8388627);
            } else if (style == 1) {
                lp.width = 0;
                button.setGravity(17);
            }
            // Layout previews get no click subscription; otherwise each click sends this option's
            // id and button through dispatchClick, and the subscription joins the widget's
            // composite so dispose can cancel it.
            if (!button.isInEditMode()) {
                Observable clicks = ClickUtils.clicks$default(button, 0L, 1, null);
                io.reactivex.disposables.Disposable disposable = clicks.subscribe(unit -> menu.dispatchClick(getId(), button));
                Intrinsics.checkNotNullExpressionValue(disposable, "subscribe(...)");
                this.clickDisposable = disposable;
                io.reactivex.rxkotlin.DisposableKt.plusAssign(menu.disposables, disposable);
            }
            setView(button);
            return (Button) getView();
        }

        /**
         * Returns this option's badge, creating it on the first call as a BadgeView themed with
         * the widget's badge style, badgeSize square, added to the widget and constrained to the
         * button; later calls return the same view.
         */
        public final BadgeView ensureBadge(final MenuWidget menu) {
            Intrinsics.checkNotNullParameter(menu, "menu");
            BadgeView badgeView = this.badge;
            if (badgeView == null) {
                final BadgeView newBadge = new BadgeView(new ContextThemeWrapper(menu.getContext(), menu.getBadgeStyle()));
                ViewExtensions.assignNewId(newBadge);
                menu.addView(newBadge, new ConstraintLayout.LayoutParams(menu.getBadgeSize(), menu.getBadgeSize()));
                // Style 0 pins the badge's bottom to the button's bottom and its start to the
                // button's end, with a dimension resource as the bottom margin and half of it as
                // the start margin. Style 1 constrains all four sides to the button and biases the
                // badge 0.35 across and 0.2 down; other styles get no constraints.
                ConstraintApplier.apply(menu, new kotlin.jvm.functions.Function2() {
                    @Override
                    public Object invoke(Object p0, Object p1) {
                        update((androidx.constraintlayout.widget.ConstraintSet) p0, (ConstraintScope) p1);
                        return Unit.INSTANCE;
                    }

                    public void update(androidx.constraintlayout.widget.ConstraintSet $this$apply, ConstraintScope it) {
                        Intrinsics.checkNotNullParameter($this$apply, "$this$updateConstraints");
                        Intrinsics.checkNotNullParameter(it, "it");
                        int style = menu.getStyle();
                        if (style == 0) {
                            int dimensionPixelSize = Dimens.getDimensionPixelSize(menu, 2131165410);
                            $this$apply.connect(newBadge.getId(), 4, ((Button) getView()).getId(), 4, dimensionPixelSize);
                            $this$apply.connect(newBadge.getId(), 6, ((Button) getView()).getId(), 7, (int) (dimensionPixelSize * 0.5f));
                        } else if (style == 1) {
                            $this$apply.connect(newBadge.getId(), 3, ((Button) getView()).getId(), 3);
                            $this$apply.connect(newBadge.getId(), 4, ((Button) getView()).getId(), 4);
                            $this$apply.connect(newBadge.getId(), 6, ((Button) getView()).getId(), 6);
                            $this$apply.connect(newBadge.getId(), 7, ((Button) getView()).getId(), 7);
                            $this$apply.setHorizontalBias(newBadge.getId(), 0.35f);
                            $this$apply.setVerticalBias(newBadge.getId(), 0.2f);
                        }
                    }
                });
                this.badge = newBadge;
                badgeView = newBadge;
            }
            return badgeView;
        }

        public final BadgeView getBadge() {
            return this.badge;
        }

        public final int getId() {
            return this.id;
        }
    }

    /**
     * A fixed-height gap for column-style menus; a negative height means the widget's spaceHeight
     * is used.
     */
    public static final class SpacingItem extends MenuItem {
        private final int height;

        /**
         * Mask bit 1 replaces height with -1, the marker for the widget default.
         */
        public SpacingItem(int height, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? -1 : height);
        }

        public SpacingItem(int height) {
            this.height = height;
        }

        /**
         * Height -1 with spaceHeight 16 and factor 1.5 gives 24 px; width 0 leaves the width to
         * the constraints.
         */
        @Override
        public void onBind(MenuWidget menu, int index) {
            Intrinsics.checkNotNullParameter(menu, "menu");
            int value = this.height;
            int iRound = kotlin.math.MathKt.roundToInt((value < 0 ? menu.getSpaceHeight() : value) * menu.getContentScaleFactor());
            ViewGroup.LayoutParams layoutParams = ((Space) getView()).getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = iRound;
            ((Space) getView()).setLayoutParams(layoutParams);
        }

        /**
         * Grid menus reject spacers by throwing, which aborts the setup that asked for the view.
         */
        @Override
        public Space createView(MenuWidget menu, ConstraintLayout.LayoutParams lp) {
            Intrinsics.checkNotNullParameter(menu, "menu");
            Intrinsics.checkNotNullParameter(lp, "lp");
            if (menu.getStyle() == 1) {
                throw new IllegalArgumentException("Grid style menus cannot contain spacing.");
            }
            Space space = new Space(menu.getContext());
            ViewExtensions.assignNewId(space);
            setView(space);
            return (Space) getView();
        }
    }

    /**
     * A one-pixel horizontal line for column-style menus; color 0 means the widget's
     * separatorColor is used.
     */
    public static final class SeparatorItem extends MenuItem {
        private final int color;

        /**
         * Mask bit 1 sets color to 0, which selects the widget's separator color.
         */
        public SeparatorItem(int color, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0 : color);
        }

        public SeparatorItem(int color) {
            this.color = color;
        }

        /**
         * The divider's width 0 is filled by the column layout, which constrains each item to both
         * parent edges, so the line spans the full width. Grid menus throw here, since their lines
         * come from gridVisible.
         */
        @Override
        public View createView(MenuWidget menu, ConstraintLayout.LayoutParams lp) {
            Intrinsics.checkNotNullParameter(menu, "menu");
            Intrinsics.checkNotNullParameter(lp, "lp");
            if (menu.getStyle() == 1) {
                throw new IllegalArgumentException("Grid style menus cannot contain separators. Use gridVisible to display grid between options");
            }
            setView(menu.newDivider(this.color == 0 ? menu.getSeparatorColor() : this.color, lp, 0));
            return getView();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
