/*
 * Turns a ReaderStyle into concrete colors, typefaces and drawables. Color getters replace a field
 * that holds Integer.MIN_VALUE with another style color. Some do this through another getter here,
 * which forms chains such as header, then status bar, then primary. Drawable loaders prefer a
 * Drawable object on the style and otherwise inflate its resource id with the context's theme.
 * Either way the result passes through DisplayUtils.fitDrawable, so it is no larger than a default
 * drawable from ThemeDefaults. The create methods combine these into StateListDrawables keyed on
 * pressed or enabled state. Every member is static and nothing is kept between calls.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import app.readmode.ColorTemplate;
import com.tornemex.adr.ReaderStyle;
import res.DimenRes;
import z0.ThemeDefaults;

/**
 * Resolves colors, typefaces and drawables from a {@link ReaderStyle}.
 * A color of {@link Integer#MIN_VALUE} means the style leaves it unset.
 */
public abstract class ButtonDrawables {

    /**
     * Every color getter here treats Integer.MIN_VALUE (0x80000000, half-transparent black) as
     * unset, so a style cannot ask for that exact color. An unset hint color is the text
     * color at alpha 204 of 255, about 80 percent.
     */
    public static int getHintColor(ReaderStyle style) {
        int hintColor = style.getHintColor();
        return hintColor == Integer.MIN_VALUE ? ColorUtils.setAlphaComponent(style.getTextColor(), 204) : hintColor;
    }

    /**
     * An unset status bar color falls back to the primary color. getHeaderColor chains through
     * this method, so changing this fallback also changes the header.
     */
    public static int getStatusBarColor(ReaderStyle style) {
        int statusBarColor = style.getStatusBarColor();
        return (statusBarColor != Integer.MIN_VALUE) ? statusBarColor : style.getPrimaryColor();
    }

    public static int getPrimaryColor(ReaderStyle style) {
        return style.getPrimaryColor();
    }

    /**
     * Falls back in two steps: header, then status bar, then primary. A style that sets only a
     * primary color therefore gets that color for all three.
     */
    public static int getHeaderColor(ReaderStyle style) {
        int headerColor = style.getHeaderColor();
        return ((headerColor != Integer.MIN_VALUE) ? headerColor : getStatusBarColor(style));
    }

    /**
     * Pressed views show getShadowColor, so an unset shadow gives the text color at alpha 25.
     * Enabled, unpressed views are transparent, and a disabled, unpressed view matches no entry
     * and draws nothing.
     */
    public static StateListDrawable createColorStates(ReaderStyle style) {
        StateListDrawable stateList = new StateListDrawable();

        ColorDrawable pressed = new ColorDrawable(getShadowColor(style));
        ColorDrawable def = new ColorDrawable(Color.TRANSPARENT);

        // StateListDrawable uses the first entry whose states match. A pressed view is also
        // enabled, so the pressed entry must come first or it would never be reached.
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateList.addState(new int[]{android.R.attr.state_enabled}, def);

        return stateList;
    }

    /**
     * Uses only the context, not the style. Pressed shows white at alpha 33 of 255 (about 13
     * percent) with corners of corner_radius pixels, and every other state matches no entry.
     */
    public static StateListDrawable createRippleDrawable(Context context) {
        StateListDrawable rippleDrawable = new StateListDrawable();

        PaintDrawable shapeDrawable = new PaintDrawable(Color.argb(33, 255, 255, 255));
        shapeDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(DimenRes.corner_radius));

        rippleDrawable.addState(new int[]{android.R.attr.state_pressed}, shapeDrawable);

        return rippleDrawable;
    }

    public static Drawable loadSelectedIcon(ReaderStyle style, Context context) {
        // The default selected_icon is loaded only for its intrinsic size, which caps the returned
        // drawable. Every loader here follows the same pattern with its own default.
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.selected_icon, context.getTheme());
        if (style.getSelectedIcon() != null) {
            return DisplayUtils.fitDrawable(style.getSelectedIcon(), bounds);
        }
        // Reached only when the style has no Drawable object. The resource is inflated with the
        // context's theme, so theme attributes inside it resolve against this context.
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getSelectedIconRes(), context.getTheme()), bounds);
    }

    public static Drawable loadSelectedHoverIcon(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.selected_hover_icon, context.getTheme());
        if (style.getSelectedHoverIcon() != null) {
            return DisplayUtils.fitDrawable(style.getSelectedHoverIcon(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getSelectedHoverIconRes(), context.getTheme()), bounds);
    }

    /**
     * An unset toolbar color falls back to the accent color.
     */
    public static int getToolbarColor(ReaderStyle style) {
        int toolbarColor = style.getToolbarColor();
        if (toolbarColor != Integer.MIN_VALUE) {
            return toolbarColor;
        } else {
            return style.getAccentColor();
        }
    }

    public static Drawable loadPrimaryBackground(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.primary_background, context.getTheme());
        if (style.getPrimaryBackground() != null) {
            return DisplayUtils.fitDrawable(style.getPrimaryBackground(), bounds);
        }
        if (style.getHoveredBackground() != null) {
            return DisplayUtils.fitDrawable(style.getHoveredBackground(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getPrimaryBackgroundRes(), context.getTheme()), bounds);
    }

    /**
     * An unset content color falls back to the text color at full alpha.
     */
    public static int getContentColor(ReaderStyle style) {
        int contentColor = style.getContentColor();
        return contentColor == Integer.MIN_VALUE ? style.getTextColor() : contentColor;
    }

    /**
     * Builds two rounded rectangles with the same corner_radius, both filled with getButtonColor
     * (highlight, else accent). The pressed one has its alpha replaced by 190, about 75 percent.
     * The alpha is set, not multiplied, so a button color already at alpha 100 gets 190 when
     * pressed.
     */
    public static StateListDrawable createButtonBackground(Context context, ReaderStyle style) {
        GradientDrawable base = new GradientDrawable();
        base.setShape(GradientDrawable.RECTANGLE);
        base.setCornerRadius(context.getResources().getDimensionPixelSize(DimenRes.corner_radius));
        base.setColor(getButtonColor(style));

        GradientDrawable pressed = new GradientDrawable();
        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setCornerRadius(context.getResources().getDimensionPixelSize(DimenRes.corner_radius));
        pressed.setColor(ColorUtils.setAlphaComponent(getButtonColor(style), 190));

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // An empty state set matches every state, so this entry must stay last. If it were added
        // first, it would hide the pressed entry.
        drawable.addState(new int[]{}, base);

        return drawable;
    }

    /**
     * An unset active color falls back to the text color at alpha 224, about 88 percent.
     * getTitleColor falls back to this.
     */
    public static int getActiveColor(ReaderStyle style) {
        int activeColor = style.getActiveColor();
        return (activeColor == Integer.MIN_VALUE) ? ColorUtils.setAlphaComponent(style.getTextColor(), 224) : activeColor;
    }

    /**
     * An unset shadow color falls back to the text color at alpha 25, about 10 percent.
     * createColorStates uses the result for the pressed state.
     */
    public static int getShadowColor(ReaderStyle style) {
        int shadow = style.getShadowColor();
        return (shadow != Integer.MIN_VALUE) ? shadow : ColorUtils.setAlphaComponent(style.getTextColor(), 25);
    }

    /**
     * The disabled state shows the selected icon and the enabled state shows the selected hover
     * icon. The two entries exclude each other, so their order does not matter. Both icons are
     * loaded when the list is built.
     */
    public static StateListDrawable createSelectedStates(ReaderStyle style, Context context) {
        StateListDrawable selectedStates = new StateListDrawable();

        selectedStates.addState(
                new int[]{-android.R.attr.state_enabled},
                loadSelectedIcon(style, context)
        );

        selectedStates.addState(
                new int[]{android.R.attr.state_enabled},
                loadSelectedHoverIcon(style, context)
        );

        return selectedStates;
    }

    public static int getTextColor(ReaderStyle style) {
        return style.getTextColor();
    }

    /**
     * Same shape as createSelectedStates: disabled maps to loadNormalIcon and enabled maps to
     * loadActiveIcon.
     */
    public static StateListDrawable createIconStates(ReaderStyle style, Context context) {
        StateListDrawable statefulIcon = new StateListDrawable();

        statefulIcon.addState(
                new int[]{-android.R.attr.state_enabled},
                loadNormalIcon(style, context)
        );

        statefulIcon.addState(
                new int[]{android.R.attr.state_enabled},
                loadActiveIcon(style, context)
        );

        return statefulIcon;
    }

    /**
     * Disabled maps to loadDisabledIcon and enabled maps to loadFocusedIcon. Both are loaded when
     * this is called.
     */
    public static StateListDrawable createDisabledStates(ReaderStyle style, Context context) {
        StateListDrawable stateList = new StateListDrawable();

        stateList.addState(new int[]{-android.R.attr.state_enabled}, loadDisabledIcon(style, context));

        stateList.addState(new int[]{android.R.attr.state_enabled}, loadFocusedIcon(style, context));

        return stateList;
    }

    public static ColorTemplate getPrimaryPalette(ReaderStyle style) {
        return style.getPrimaryPalette();
    }

    /**
     * Disabled maps to loadHoveredIcon and enabled maps to loadPressedIcon. Both are loaded when
     * this is called.
     */
    public static StateListDrawable createHoveredStates(ReaderStyle style, Context context) {
        StateListDrawable hoveredIcon = new StateListDrawable();

        hoveredIcon.addState(
                new int[]{-android.R.attr.state_enabled},
                loadHoveredIcon(style, context)
        );

        hoveredIcon.addState(
                new int[]{android.R.attr.state_enabled},
                loadPressedIcon(style, context)
        );

        return hoveredIcon;
    }

    public static Drawable loadCheckedBackground(ReaderStyle style, Context context) {
        // The size cap is the default checked_background. loadActivatedBackground uses the same
        // cap.
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.checked_background, context.getTheme());
        if (style.getCheckedBackground() != null) {
            return DisplayUtils.fitDrawable(style.getCheckedBackground(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getCheckedBackgroundRes(), context.getTheme()), bounds);
    }

    /**
     * Reads the style's highlight field and falls back to the accent color. createButtonBackground
     * and getHighlightColor both get their color here.
     */
    public static int getButtonColor(ReaderStyle style) {
        int highlightColor = style.getHighlightColor();

        return highlightColor == Integer.MIN_VALUE
                ? style.getAccentColor()
                : highlightColor;
    }

    public static Typeface getTypefaceMedium(ReaderStyle style) {
        return style.getMediumTypeface();
    }

    /**
     * An unset selected color falls back to the text color at alpha 100, about 39 percent.
     * getSubtitleColor falls back to this.
     */
    public static int getSelectedColor(ReaderStyle style) {
        int selected = style.getSelectedColor();
        if (selected == Integer.MIN_VALUE) {
            return ColorUtils.setAlphaComponent(style.getTextColor(), 100);
        }

        return selected;
    }

    /**
     * Follows the chain title, then active, then text at alpha 224. For example, text 0xFF202020
     * with neither title nor active set gives 0xE0202020.
     */
    public static int getTitleColor(ReaderStyle style) {
        int titleColor = style.getTitleColor();
        return titleColor != Integer.MIN_VALUE ? titleColor : getActiveColor(style);
    }

    /**
     * Follows the chain subtitle, then selected, then text at alpha 100. For example, text
     * 0xFF202020 gives 0x64202020. getTintColor returns the same value.
     */
    public static int getSubtitleColor(ReaderStyle style) {
        int subtitleColor = style.getSubtitleColor();
        return subtitleColor != Integer.MIN_VALUE ? subtitleColor : getSelectedColor(style);
    }

    /**
     * An unset link color falls back to the primary color.
     */
    public static int getLinkColor(ReaderStyle style) {
        int linkColor = style.getLinkColor();
        return linkColor != Integer.MIN_VALUE ? linkColor : getPrimaryColor(style);
    }

    public static ColorTemplate getSecondaryPalette(ReaderStyle style) {
        return style.getSecondaryPalette();
    }

    public static Drawable loadOverlayBackground(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.overlay_background, context.getTheme());
        if (style.getOverlayBackground() != null) {
            return DisplayUtils.fitDrawable(style.getOverlayBackground(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getOverlayBackgroundRes(), context.getTheme()), bounds);
    }

    /**
     * The size cap is the default overlay_background. Without an overlay icon on the style, this
     * returns loadOverlayBackground, which loads its own cap again.
     */
    public static Drawable loadOverlayIcon(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.overlay_background, context.getTheme());
        if (style.getOverlayIcon() != null) {
            return DisplayUtils.fitDrawable(style.getOverlayIcon(), bounds);
        }
        return loadOverlayBackground(style, context);
    }

    /**
     * An unset surface tint falls back to the background color.
     */
    public static int getSurfaceTint(ReaderStyle style) {
        int surfaceTint = style.getSurfaceTint();
        return (surfaceTint != Integer.MIN_VALUE) ? surfaceTint : getBackgroundColor(style);
    }

    public static Drawable loadActivatedBackground(ReaderStyle style, Context context) {
        // Capped by the default checked_background, not by a default of its own.
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.checked_background, context.getTheme());
        if (style.getActivatedBackground() != null) {
            return DisplayUtils.fitDrawable(style.getActivatedBackground(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getActivatedBackgroundRes(), context.getTheme()), bounds);
    }

    public static Drawable loadActivatedPressedBackground(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.checked_background, context.getTheme());
        if (style.getActivatedBackground() != null) {
            return DisplayUtils.fitDrawable(style.getActivatedBackground(), bounds);
        }
        return loadPressedBackground(style, context);
    }

    /**
     * Returns exactly what loadBaseBackground returns.
     */
    public static Drawable loadDefaultBackground(ReaderStyle style, Context context) {
        return loadBaseBackground(style, context);
    }

    public static Typeface getTypefaceBold(ReaderStyle style) {
        return style.getBoldTypeface();
    }

    public static Drawable loadHoveredBackground(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.hovered_background, context.getTheme());
        if (style.getHoveredBackground() != null) {
            return DisplayUtils.fitDrawable(style.getHoveredBackground(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getHoveredBackgroundRes(), context.getTheme()), bounds);
    }

    public static Drawable loadNormalIcon(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.normal_icon, context.getTheme());
        if (style.getNormalIcon() != null) {
            return DisplayUtils.fitDrawable(style.getNormalIcon(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getNormalIconRes(), context.getTheme()), bounds);
    }

    public static Drawable loadStartIcon(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.start_icon, context.getTheme());
        if (style.getStartIcon() != null) {
            return DisplayUtils.fitDrawable(style.getStartIcon(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getStartIconRes(), context.getTheme()), bounds);
    }

    /**
     * An unset icon color falls back to the accent color.
     */
    public static int getIconColor(ReaderStyle style) {
        int iconColor = style.getIconColor();
        return iconColor != Integer.MIN_VALUE ? iconColor : style.getAccentColor();
    }

    /**
     * An unset default color falls back to opaque white. This is the only getter here whose
     * fallback is a fixed color rather than a style color.
     */
    public static int getDefaultColor(ReaderStyle style) {
        int defaultColor = style.getDefaultColor();
        return (defaultColor != Integer.MIN_VALUE) ? defaultColor : Color.WHITE;
    }

    public static Drawable loadPressedIcon(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.pressed_icon, context.getTheme());
        if (style.getPressedIcon() != null) {
            return DisplayUtils.fitDrawable(style.getPressedIcon(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getPressedIconRes(), context.getTheme()), bounds);
    }

    public static Drawable loadIconDrawable(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.icon_drawable, context.getTheme());
        if (style.getIconDrawable() != null) {
            return DisplayUtils.fitDrawable(style.getIconDrawable(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getIconDrawableRes(), context.getTheme()), bounds);
    }

    /**
     * An unset pressed color falls back to the text color at full alpha.
     */
    public static int getPressedColor(ReaderStyle style) {
        int colorPressed = style.getPressedColor();
        if (colorPressed != Integer.MIN_VALUE) {
            return colorPressed;
        }

        return style.getTextColor();
    }

    /**
     * An unset disabled color falls back to the background color at alpha 153, 60 percent. For
     * example, background 0xFFFAFAFA gives 0x99FAFAFA. getDisabledOverlayColor builds on this
     * value.
     */
    public static int getDisabledColor(ReaderStyle style) {
        int disableColor = style.getDisabledColor();

        if (disableColor != Integer.MIN_VALUE) {
            return disableColor;
        }

        int fallback_color = ColorUtils.setAlphaComponent(getBackgroundColor(style), 153);
        return fallback_color;
    }

    public static Typeface getTypefaceItalic(ReaderStyle style) {
        return style.getItalicTypeface();
    }

    public static Typeface getTypefaceRegular(ReaderStyle style) {
        return style.getRegularTypeface();
    }

    /**
     * An unset divider color falls back to the text color at full alpha. getAccentTint and
     * getInnerColor both return this value.
     */
    public static int getDividerColor(ReaderStyle style) {
        int dividerColor = style.getDividerColor();
        if (dividerColor != Integer.MIN_VALUE) {
            return dividerColor;
        }

        return getTextColor(style);
    }

    public static Drawable loadSecondaryIcon(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.secondary_icon, context.getTheme());
        if (style.getSecondaryIcon() != null) {
            return DisplayUtils.fitDrawable(style.getSecondaryIcon(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getSecondaryIconRes(), context.getTheme()), bounds);
    }

    public static Drawable loadDisabledIcon(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.disabled_icon, context.getTheme());
        if (style.getDisabledIcon() != null) {
            return DisplayUtils.fitDrawable(style.getDisabledIcon(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getDisabledIconRes(), context.getTheme()), bounds);
    }

    public static Drawable loadFocusedIcon(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.focused_icon, context.getTheme());
        if (style.getFocusedIcon() != null) {
            return DisplayUtils.fitDrawable(style.getFocusedIcon(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getFocusedIconRes(), context.getTheme()), bounds);
    }

    public static Drawable loadHoveredIcon(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.hovered_icon, context.getTheme());
        if (style.getHoveredIcon() != null) {
            return DisplayUtils.fitDrawable(style.getHoveredIcon(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getHoveredIconRes(), context.getTheme()), bounds);
    }

    /**
     * An unset outline color falls back to the accent color, which is read in every case.
     * getOutlineTint returns this value.
     */
    public static int getOutlineColor(ReaderStyle style) {
        int innerColor = style.getOutlineColor();
        int fallbackColor = style.getAccentColor();
        int outlineColor = innerColor == Integer.MIN_VALUE ? fallbackColor : innerColor;
        return outlineColor;
    }

    /**
     * An unset surface color falls back to the background color.
     */
    public static int getSurfaceColor(ReaderStyle style) {
        int surfaceColor = style.getSurfaceColor();
        return surfaceColor == Integer.MIN_VALUE ? style.getBackgroundColor() : surfaceColor;
    }

    public static Drawable loadActiveIcon(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.active_icon, context.getTheme());
        if (style.getActiveIcon() != null) {
            return DisplayUtils.fitDrawable(style.getActiveIcon(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getActiveIconRes(), context.getTheme()), bounds);
    }

    /**
     * An unset tab color falls back to the primary color. The primary color is read even when the
     * tab color is set.
     */
    public static int getTabColor(ReaderStyle style) {
        int tabColor = style.getTabColor();
        int primary = style.getPrimaryColor();

        int result = tabColor == Integer.MIN_VALUE ? primary : tabColor;
        return result;
    }

    public static Drawable loadTertiaryBackground(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.tertiary_background, context.getTheme());
        if (style.getTertiaryBackground() != null) {
            return DisplayUtils.fitDrawable(style.getTertiaryBackground(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getTertiaryBackgroundRes(), context.getTheme()), bounds);
    }

    /**
     * An unset border tint falls back to the primary color.
     */
    public static int getBorderTint(ReaderStyle style) {
        int borderTint = style.getBorderTint();
        return borderTint != Integer.MIN_VALUE ? borderTint : getPrimaryColor(style);
    }

    public static Drawable loadEndIcon(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.end_icon, context.getTheme());
        if (style.getEndIcon() != null) {
            return DisplayUtils.fitDrawable(style.getEndIcon(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getEndIconRes(), context.getTheme()), bounds);
    }

    // Names the reader's views use for the values above.

    public static Typeface getTypeface(ReaderStyle style) {
        // Returns the regular face. loadTypeface below returns the medium face, even though the
        // names are similar.
        return getTypefaceRegular(style);
    }

    public static Typeface loadTypeface(ReaderStyle style) {
        return getTypefaceMedium(style);
    }

    /** Highlights (article zones, touch feedback, article label): the button colour. */
    public static int getHighlightColor(ReaderStyle style) {
        return getButtonColor(style);
    }

    /** Dividers and list separators. */
    public static int getAccentTint(ReaderStyle style) {
        return getDividerColor(style);
    }

    public static int getInnerColor(ReaderStyle style) {
        return getDividerColor(style);
    }

    /** Secondary texts of the table of contents. */
    public static int getTintColor(ReaderStyle style) {
        return getSubtitleColor(style);
    }

    /** Panels of the contents selector that are not selected. */
    public static int getOutlineTint(ReaderStyle style) {
        return getOutlineColor(style);
    }

    /** The selected panel of the contents selector; unset falls back to the accent colour. */
    public static int getFocusColor(ReaderStyle style) {
        int focusColor = style.getFocusColor();
        return focusColor != Integer.MIN_VALUE ? focusColor : getAccentColor(style);
    }

    /** The single panel of the contents selector. */
    public static int getPanelColor(ReaderStyle style) {
        return getFocusColor(style);
    }

    /** Top of the disabled fade: the disabled colour, fully transparent. */
    public static int getDisabledOverlayColor(ReaderStyle style) {
        // Keeps the RGB of getDisabledColor and only zeroes the alpha. For example, 0x99FAFAFA
        // becomes 0x00FAFAFA.
        return ColorUtils.setAlphaComponent(getDisabledColor(style), 0);
    }

    public static Drawable loadSelectedBackground(ReaderStyle style, Context context) {
        // Same drawable and same selected_icon size cap as loadSelectedIcon.
        return loadSelectedIcon(style, context);
    }

    public static Drawable loadOverlayDrawable(ReaderStyle style, Context context) {
        // Same result as loadOverlayIcon, including its fallback to the overlay background.
        return loadOverlayIcon(style, context);
    }

    /** The first colour template of the read mode (light): the primary palette. */
    public static ColorTemplate FontOptions(ReaderStyle style) {
        return getPrimaryPalette(style);
    }

    /** The second colour template of the read mode (sepia): the secondary palette. */
    public static ColorTemplate FontProvider(ReaderStyle style) {
        return getSecondaryPalette(style);
    }

    /** The third colour template of the read mode (dark): the tertiary palette. */
    public static ColorTemplate FontCache(ReaderStyle style) {
        return getTertiaryPalette(style);
    }

    public static ColorTemplate getTertiaryPalette(ReaderStyle style) {
        return style.getTertiaryPalette();
    }

    public static Drawable loadSecondaryBackground(ReaderStyle style, Context context) {
        // The size cap is the default secondary_background.
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.secondary_background, context.getTheme());
        if (style.getSecondaryBackground() != null) {
            return DisplayUtils.fitDrawable(style.getSecondaryBackground(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getSecondaryBackgroundRes(), context.getTheme()), bounds);
    }

    public static int getAccentColor(ReaderStyle style) {
        return style.getAccentColor();
    }

    public static Drawable loadBackgroundDrawable(ReaderStyle style, Context context) {
        // The base_background default loaded here is used only when the style has a background
        // drawable. Otherwise loadBaseBackground loads its own cap.
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.base_background, context.getTheme());
        if (style.getBackgroundDrawable() != null) {
            return DisplayUtils.fitDrawable(style.getBackgroundDrawable(), bounds);
        }
        return loadBaseBackground(style, context);
    }

    public static Drawable loadTertiaryIcon(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.tertiary_icon, context.getTheme());
        if (style.getTertiaryIcon() != null) {
            return DisplayUtils.fitDrawable(style.getTertiaryIcon(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getTertiaryIconRes(), context.getTheme()), bounds);
    }

    /**
     * An unset marker color falls back to the text color at alpha 204, the same fallback as the
     * hint color.
     */
    public static int getMarkerColor(ReaderStyle style) {
        int markerColor = style.getMarkerColor();
        return (markerColor == Integer.MIN_VALUE) ? ColorUtils.setAlphaComponent(style.getTextColor(), 204) : markerColor;
    }

    /**
     * An unset hover color falls back to the primary color at alpha 178, about 70 percent. For
     * example, 0xFF3366CC gives 0xB23366CC.
     */
    public static int getHoverColor(ReaderStyle style) {
        int hoverColor = style.getHoverColor();
        if (hoverColor != Integer.MIN_VALUE) {
            return hoverColor;
        }

        int body = getPrimaryColor(style);
        int fallbackOpacity = 178;

        return ColorUtils.setAlphaComponent(body, fallbackOpacity);
    }

    /**
     * An unset stroke color falls back to the primary color.
     */
    public static int getStrokeColor(ReaderStyle style) {
        int strokeColor = style.getStrokeColor();
        if (strokeColor != Integer.MIN_VALUE) {
            return strokeColor;
        }

        return getPrimaryColor(style);
    }

    /**
     * An unset fallback color falls back to the style's background color.
     */
    public static int getFallbackColor(ReaderStyle style) {
        int fallbackColor = style.getFallbackColor();
        return fallbackColor != Integer.MIN_VALUE ? fallbackColor : style.getBackgroundColor();
    }

    /**
     * An unset base color falls back to the background color.
     */
    public static int getBaseColor(ReaderStyle style) {
        int mainColor = style.getBaseColor();
        if (mainColor != Integer.MIN_VALUE) {
            return mainColor;
        }

        return style.getBackgroundColor();
    }

    public static int getBackgroundColor(ReaderStyle style) {
        return style.getBackgroundColor();
    }

    public static Drawable loadDisabledBackground(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.disabled_background, context.getTheme());
        if (style.getDisabledBackground() != null) {
            return DisplayUtils.fitDrawable(style.getDisabledBackground(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getDisabledBackgroundRes(), context.getTheme()), bounds);
    }

    public static Drawable loadPressedBackground(ReaderStyle style, Context context) {
        // loadActivatedPressedBackground ends here when the style has no activated background.
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.pressed_background, context.getTheme());
        if (style.getPressedBackground() != null) {
            return DisplayUtils.fitDrawable(style.getPressedBackground(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getPressedBackgroundRes(), context.getTheme()), bounds);
    }

    public static Drawable loadFocusBackground(ReaderStyle style, Context context) {
        return loadDisabledBackground(style, context);
    }

    /**
     * loadDefaultBackground and loadBackgroundDrawable both end here.
     */
    public static Drawable loadBaseBackground(ReaderStyle style, Context context) {
        Drawable bounds = ResourcesCompat.getDrawable(context.getResources(), ThemeDefaults.base_background, context.getTheme());
        if (style.getBaseBackground() != null) {
            return DisplayUtils.fitDrawable(style.getBaseBackground(), bounds);
        }
        return DisplayUtils.fitDrawable(ResourcesCompat.getDrawable(context.getResources(), style.getBaseBackgroundRes(), context.getTheme()), bounds);
    }

    /**
     * Decided by the marker color, not by the marker text field. With no marker color set, this
     * returns the background color and ignores any marker text color on the style.
     */
    public static int getMarkerTextColor(ReaderStyle style) {
        return (style.getMarkerColor() == Integer.MIN_VALUE) ? style.getBackgroundColor() : style.getMarkerTextColor();
    }
}
