/*
 * Holds the reader's bottom bar: a left button, a popup button that opens a PaletteDialog, a
 * title, and two center page buttons. The mode field picks which controls show. Mode 1 shows only
 * the popup button. Mode 0 shows the left and center buttons, and updateSelection then styles the
 * center buttons by which of a DocumentView's links are currently displayed. setExpanded and
 * updateVisibility override visibility for a while and restore it from mode. Clicks on the left
 * and center buttons go to the BottomControlsListener.
 */
package app.pdf.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.document.DocumentView;
import app.palette.PaletteDialog;
import res.BoolRes;
import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;
import app.theme.ButtonDrawables;
import com.tornemex.adr.ADRSetupParameter;
import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;
import com.tornemex.adr.view.widget.TextImageButton;
import com.tornemex.adr.view.widget.TextImageCenterButton;

import java.util.List;

/**
 * A view that contains the bottom bar controls of the article view.
 *
 */
public class BottomControlsView extends ConstraintLayout {

    /**
     * Mode of displaying the page preview/slider.
     */
    private int mode = 0;

    /**
     * Null until setListener; the left and center click handlers call it without a check, so it
     * must be set before those buttons can be clicked.
     */
    private BottomControlsListener control;

    private TextImageButton popupButton;

    /**
     * Looked up from the inflated layout; setNotchSpace returns early when this is null.
     */
    private Space notchSpace;
    private TextImageButton leftButton;

    private TextView titleView;

    /**
     * These take the slots 1 and 2 in initViews. updateSelection decides their icons and colours,
     * and whether the first one shows at all.
     */
    private TextImageCenterButton firstCenterButton;
    private TextImageCenterButton secondCenterButton;

    /**
     * Constructor
     *
     * @param context the parent view.
     */
    public BottomControlsView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Initializes view.
     * @param context
     */
    void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes.bottom_controls, this, true);
        // With attachToRoot true, inflate returns this view, so this.findViewById and
        // view.findViewById search the same tree.
        notchSpace = (Space) findViewById(IdRes.notch_space);

        leftButton = (TextImageButton) view.findViewById(IdRes.left_button);
        popupButton = (TextImageButton) view.findViewById(IdRes.popup_button);
        titleView = (TextView) view.findViewById(IdRes.title_view);
        firstCenterButton = (TextImageCenterButton) view.findViewById(IdRes.first_center_button);
        secondCenterButton = (TextImageCenterButton) view.findViewById(IdRes.second_center_button);

        View divider = view.findViewById(IdRes.divider);

        // Inner layout that gets the padding change and serves as the parent for the fit-width
        // constraint rewrite below.
        ConstraintLayout boundView = (ConstraintLayout) findViewById(IdRes.controls_layout);

        ADRSetupParameter setup = AdrApp.SingletonManager.getInstance().getSetup();
        ReaderStyle design = setup.getDesignParameters();

        // search display mode
        if (design != null && design.getDisplayMode() != 0) {
            boundView.setPadding(0, 0, 0, 0);
        }
        if (design != null) {
            // The bar's background takes the style's text colour, and only when a style is
            // present.
            this.setBackgroundColor(ButtonDrawables.getTextColor(design));
        }
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        leftButton.setPadding((int) getResources().getDimension(DimenRes.button_padding));
        leftButton.setBackground(ButtonDrawables.createRippleDrawable(getContext().getApplicationContext()));

        if(getResources().getBoolean(BoolRes.show_button_text)) {
            // Fixes the icon-and-text order of the left button so that it does not flip under a
            // right-to-left locale.
            leftButton.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if(design != null) {
                leftButton.setTextColor(ButtonDrawables.getSurfaceTint(design));
            }
        }

        popupButton.setBackgroundColor(Color.TRANSPARENT);
        popupButton.setPadding((int) getResources().getDimension(DimenRes.button_padding));
        popupButton.setImageDrawable(ButtonDrawables.loadTertiaryBackground(design, getContext()));
        popupButton.setTypeface(ButtonDrawables.getTypefaceMedium(design));
        popupButton.setBackground(ButtonDrawables.createRippleDrawable(getContext().getApplicationContext()));

        if (getResources().getBoolean(BoolRes.show_button_text)) {
            popupButton.setText(StringRes.popup_button_text);
            popupButton.setTextColor(ButtonDrawables.getSurfaceTint(design));
        }

        firstCenterButton.setBackgroundColor(Color.TRANSPARENT);
        secondCenterButton.setBackgroundColor(Color.TRANSPARENT);

        firstCenterButton.setPosition(1);
        secondCenterButton.setPosition(2);
        firstCenterButton.setTextColor(ButtonDrawables.getSurfaceTint(design));
        secondCenterButton.setTextColor(ButtonDrawables.getSurfaceTint(design));

        divider.setBackgroundColor(ButtonDrawables.getAccentTint(design));

        // Mirrors the bar for fit-width: the left button is anchored to the right edge and the
        // popup button to the left edge. The first center button starts at the left edge and the
        // second is chained to the first one's right side.
        if (setup.isFitWidth()) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(boundView);
            constraintSet.clear(leftButton.getId(), ConstraintSet.LEFT);
            constraintSet.connect(leftButton.getId(), ConstraintSet.RIGHT, boundView.getId(), ConstraintSet.RIGHT);

            constraintSet.clear(popupButton.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(popupButton.getId(), ConstraintSet.LEFT, boundView.getId(), ConstraintSet.LEFT);

            constraintSet.clear(secondCenterButton.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(secondCenterButton.getId(), ConstraintSet.LEFT, firstCenterButton.getId(), ConstraintSet.RIGHT);
            constraintSet.clear(firstCenterButton.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(firstCenterButton.getId(), ConstraintSet.LEFT, boundView.getId(), ConstraintSet.LEFT);
            constraintSet.applyTo(boundView);

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) leftButton.getLayoutParams();
            // Only the right margin changes, to left_button_margin_end; the other three margins
            // keep their layout values.
            lp.setMargins(lp.leftMargin, lp.topMargin, getResources().getDimensionPixelSize(DimenRes.left_button_margin_end), lp.bottomMargin);
            leftButton.setLayoutParams(lp);
            leftButton.requestLayout();

            ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) firstCenterButton.getLayoutParams();
            // The first center button gets first_center_margin_start on the left and no right
            // margin.
            lp1.setMargins(getResources().getDimensionPixelSize(DimenRes.first_center_margin_start), lp1.topMargin, 0, lp1.bottomMargin);
            firstCenterButton.setLayoutParams(lp1);
            firstCenterButton.requestLayout();

            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) secondCenterButton.getLayoutParams();
            // The second center button gets the same second_center_margin on both sides.
            lp2.setMargins(getResources().getDimensionPixelSize(DimenRes.second_center_margin), lp2.topMargin, getResources().getDimensionPixelSize(DimenRes.second_center_margin), lp2.bottomMargin);
            secondCenterButton.setLayoutParams(lp2);
            secondCenterButton.requestLayout();

            leftButton.applyConstraints();
            popupButton.applyConstraints();
        }
        titleView = (TextView) view.findViewById(IdRes.title_view);
        titleView.setText(AdrApp.SingletonManager.getInstance().getItemTitle());

        // The Context-taking form of setTextAppearance is the one available below API 23; from M
        // on, the single-argument form is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            titleView.setTextAppearance(getContext(), design.getThemeId());
        } else {
            titleView.setTextAppearance(design.getThemeId());
        }

        titleView.setTextColor(ButtonDrawables.getSubtitleColor(design));

        // Runs once the buttons have been measured and before the first draw. It sets both title
        // margins to the sum of the left and popup button widths, so the title stays centred and
        // clears both buttons: widths of 120 and 80 px give 200 px on each side. The listener then
        // removes itself so this runs only once, and returning true lets that frame draw.
        titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int margin = leftButton.getWidth()+popupButton.getWidth();
                ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
                p.setMarginStart(margin);
                p.setMarginEnd(margin);
                titleView.setLayoutParams(p);
                titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        leftButton.setTypeface(ButtonDrawables.getTypefaceMedium(design));
        popupButton.setTypeface(ButtonDrawables.getTypefaceMedium(design));
        titleView.setTypeface(ButtonDrawables.getTypefaceItalic(design));
        firstCenterButton.setTypeface(ButtonDrawables.getTypefaceMedium(design));
        secondCenterButton.setTypeface(ButtonDrawables.getTypefaceMedium(design));

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                control.onLeftAction();
            }
        });

        popupButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Rect anchor_bounds = new Rect();
                // If the popup button has no visible area on screen, getGlobalVisibleRect returns
                // false and no dialog opens.
                if (popupButton.getGlobalVisibleRect(anchor_bounds)) {
                    int x = anchor_bounds.left;
                    // The dialog is placed at the button's left edge, popup_offset pixels below
                    // the button's top.
                    int y = anchor_bounds.top + getResources().getDimensionPixelOffset(DimenRes.popup_offset);
                    PaletteDialog dialog = new PaletteDialog.Builder(getContext())
                            .create(x, y, 1);
                    // The window is made non-focusable before show. The activity's system UI
                    // visibility is copied onto the dialog after show, and only then is the flag
                    // cleared so the dialog can take input. This keeps the dialog's system bar
                    // state in line with the activity's. The cast requires this view's context to
                    // be an Activity.
                    Window w = dialog.getWindow();
                    if (w != null) {
                        w.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                    dialog.show();
                    if (w != null) {
                        w.getDecorView().setSystemUiVisibility(((Activity) getContext())
                                .getWindow().getDecorView().getSystemUiVisibility());
                        w.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                    dialog.applyDialogSize();
                }
            }
        });

        firstCenterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                control.onFirstCenterAction();
            }
        });

        secondCenterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                control.onSecondaryAction();
            }
        });
    }

    /**
     * Changes modes of the panel.
     *
     * @param newMode new display mode.
     * @param manager document manager than will be used in displaying
     *                page previews.
     */
    public void setMode(int newMode, DocumentView manager) {
        // Mode is stored before the visibility changes. Only mode 0 reads the manager, so for
        // other modes the manager argument is not used.
        mode = newMode;
        applyMode(newMode);
        if (mode == 0) {
            updateSelection(manager);
        }
    }

    /**
     * Apply mode.
     * @param newMode display mode.
     */
    private void applyMode(int newMode) {
        // Mode values other than 0 and 1 leave every control as it is. Mode 0 also sets the left
        // button's icon, and sets its text when button text is enabled.
        ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();
        switch (newMode) {
            case 1:
                popupButton.setVisibility(View.VISIBLE);
                firstCenterButton.setVisibility(View.GONE);
                secondCenterButton.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                break;
            case 0:
                popupButton.setVisibility(View.GONE);
                firstCenterButton.setVisibility(View.VISIBLE);
                secondCenterButton.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setImageDrawable(ButtonDrawables.loadHoveredBackground(design, getContext()));
                if (getResources().getBoolean(BoolRes.show_button_text)) {
                    leftButton.setText(StringRes.left_button_text);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks whether the page belonging to the given button mode is displayed.
     *
     * @return true if the first page (modes 0 and 1) or the second page (mode 2) is displayed.
     */
    private boolean isAnySelected(DocumentView manager, List pages, int displayMode) {
        // The loop only ever reads one link: index 0 for display modes 0 and 1, index 1 for mode
        // 2. For links [3, 4] and mode 2 it returns isPageDisplayed(4). If the list is too short
        // for that index, or the mode is any other value, it returns false. Elements must be
        // Integers.
        boolean result = false;
        for (int i = 0; i < pages.size(); i++) {
            if (displayMode == 0 || displayMode == 1) {
                if (i == 0) {
                    result = manager.isPageDisplayed((Integer) pages.get(i));
                }
            } else if (displayMode == 2) {
                if (i == 1) {
                    result = manager.isPageDisplayed((Integer) pages.get(i));
                }
            }
        }
        return result;
    }

    /**
     * Updates selection of the pageView buttons according to current position of
     * the specified page view manager.
     *
     * @param manager the manager that should be used for page preview.
     */
    public void updateSelection(DocumentView manager) {
        // In popup-only mode the center buttons are hidden, so nothing is updated.
        if (mode == 1) {
            return;
        }
        ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();
        List pages = manager.getLinks();

        int size = pages.size();

        firstCenterButton.setText(getContext().getString(StringRes.first_center_text));

        // Two-button layout is used when the scroll position is 2 and the link count is anything
        // but 1, which includes an empty list. isLoaded swaps which link each button checks.
        // Example: links [7, 8], loaded, and page 7 shown. The second button checks link 7, which
        // is shown, so it gets the overlay drawable and accent colour. The first button checks
        // link 8, which is not shown, so it gets the disabled background and surface tint.
        if (manager.getScrollPosition() == 2 && size != 1) {
            boolean isLoaded = manager.isLoaded();
            if (!isAnySelected(manager, pages, isLoaded ? 1 : 2)) {
                secondCenterButton.setSelectedImageDrawable(ButtonDrawables.loadIconDrawable(design, getContext()));
                secondCenterButton.setTextColor(ButtonDrawables.getSurfaceTint(design));
            } else {
                secondCenterButton.setSelectedImageDrawable(ButtonDrawables.loadOverlayDrawable(design, getContext()));
                secondCenterButton.setTextColor(ButtonDrawables.getAccentColor(design));
            }
            secondCenterButton.setText(getContext().getString(StringRes.second_center_text));
            if (size > 1) {
                firstCenterButton.setVisibility(View.VISIBLE);
                if (!isAnySelected(manager, pages, isLoaded ? 2 : 1)) {
                    firstCenterButton.setSelectedImageDrawable(ButtonDrawables.loadDisabledBackground(design, getContext()));
                    firstCenterButton.setTextColor(ButtonDrawables.getSurfaceTint(design));
                } else {
                    firstCenterButton.setSelectedImageDrawable(ButtonDrawables.loadBackgroundDrawable(design, getContext()));
                    firstCenterButton.setTextColor(ButtonDrawables.getAccentColor(design));
                }
            } else {
                firstCenterButton.setVisibility(View.GONE);
                secondCenterButton.hideText();
            }
        } else {
            // Single-button layout: only the second button shows, without text, and it is styled
            // by whether link 0 is displayed.
            firstCenterButton.setVisibility(View.GONE);
            secondCenterButton.hideText();
            if (!isAnySelected(manager, pages, 0)) {
                secondCenterButton.setSelectedImageDrawable(ButtonDrawables.loadFocusBackground(design, getContext()));
                secondCenterButton.setTextColor(ButtonDrawables.getSurfaceTint(design));
            } else {
                secondCenterButton.setSelectedImageDrawable(ButtonDrawables.loadBackgroundDrawable(design, getContext()));
                secondCenterButton.setTextColor(ButtonDrawables.getAccentColor(design));
            }
        }
    }

    /**
     * Switches the panel between its expanded and normal state.
     *
     * @param expand  expanded flag.
     * @param maxRows when 1, the second center button is hidden while expanded.
     */
    public void setExpanded(boolean expand, int maxRows) {
        // Expanding forces mode-0 controls. The popup button is hidden, the left button shows, and
        // the first center button is hidden. The second center button is hidden only when maxRows
        // is 1.
        if (expand) {
            applyMode(0);
            secondCenterButton.setVisibility(maxRows == 1 ? View.GONE : View.VISIBLE);
            firstCenterButton.setVisibility(View.GONE);
        } else {
            // Collapsing goes through applyMode only and does not re-run updateSelection. In mode
            // 0 this makes both center buttons visible; in mode 1 the center buttons end hidden
            // again.
            secondCenterButton.setVisibility(View.VISIBLE);
            applyMode(mode);
        }
    }

    /**
     * The table of contents was shown (visible) or closed over this bar: the bar is expanded
     * while it shows; in portrait only one page button is kept.
     */
    public void updateVisibility(boolean visible, int orientation) {
        // Landscape passes 1, which hides the second center button while expanded; any other
        // orientation passes 2 and keeps it.
        setExpanded(visible, orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? 1 : 2);
    }

    /** Refreshes the page buttons' selection for the pages now shown. */
    public void refresh(DocumentView manager) {
        // Same as updateSelection, so it does nothing while the bar is in mode 1.
        updateSelection(manager);
    }

    /**
     * View controls listener.
     *
     * @param controls new listener.
     */
    public void setListener(BottomControlsListener controls) {
        this.control = controls;
    }

    /**
     * Controls interface.
     */
    public interface BottomControlsListener {
        /**
         * Invoked when user clicks on the left button.
         */
        void onLeftAction();

        /**
         * Invoked when user clicks on the first center button.
         */
        void onFirstCenterAction();

        /**
         * Invoked when user clicks on the second center button.
         */
        void onSecondaryAction();
    }

    /**
     * Sets notch space height
     * @param value notch space height
     */
    public void setNotchSpace(int value) {
        if (notchSpace == null) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)notchSpace.getLayoutParams();
        // The value is written as the layout height in pixels.
        params.height = value;
        notchSpace.setLayoutParams(params);
    }
}
