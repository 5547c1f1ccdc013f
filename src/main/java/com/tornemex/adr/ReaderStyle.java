/*
 * Holds the colours, sizes, typefaces, drawables and theme resource ids that reader screens read
 * through getters. Instances come only from create() or clone(), and the private constructor sets
 * all defaults. Apart from setDisplayMode, nothing changes a value afterwards, so a style reads
 * back the defaults it was built with. Integer.MIN_VALUE in an int and null in a Drawable mark a
 * value as not set. A group of getters near the end returns fixed values, or values derived from
 * the surface palette and the text colour, instead of reading a field.
 */
package com.tornemex.adr;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import app.readmode.ColorTemplate;
import res.ThemeConstants;
import readertheme.ThemeDefaults;

/**
 * A class that represent the style of the reader
 */
public class ReaderStyle implements Cloneable {
    /**
     * The palettes are object references: clone() copies the references, so a clone and its source
     * hold the same ColorTemplate objects.
     */
    private ColorTemplate primaryPalette;
    private ColorTemplate secondaryPalette;
    /**
     * Built from the same two colours as primaryPalette, in swapped order. getBackgroundColor,
     * getSurfaceTint and getTertiaryPalette read it, and getIconColor and getOutlineColor reach it
     * through getBackgroundColor.
     */
    private ColorTemplate surfacePalette;
    private int primaryColor;
    private int indicatorSize;
    private int selectionTint;
    private int dividerColor;
    private int buttonSize;
    private int iconTint;
    private int strokeWidth;
    private int captionColor;
    private int progressColor;
    private int disabledColor;
    private int fontSize;
    private int highlightColor;
    private int backgroundAlpha;
    private int textStyle;
    private int focusColor;
    private int pressedColor;
    private int animationDuration;
    private int pageNumberColor;
    private boolean enabled;
    /**
     * Every Drawable field starts null, and only clone() writes one again, copying another style's
     * null. So every Drawable getter that reads a field returns null.
     */
    private Drawable navBackground;
    private Drawable searchBackground;
    private Drawable overlayBackground;
    private int headerTextColor;
    private Drawable toolbarBackground;
    private int overlayColor;
    private int headerHeight;
    private Drawable statusBackground;
    private Drawable divider;
    private Drawable shareIcon;
    private int marginTop;
    private Drawable nextIcon;
    private Drawable searchIcon;
    private Drawable footerIcon;
    private int accentColor;
    private Drawable refreshIcon;
    private Drawable backIcon;
    private Drawable cardBackground;
    private Drawable prevIcon;
    private Drawable closeIcon;
    /**
     * Starts at -1 and has no setter; getAlpha and getOverlayAlpha both hand it back.
     */
    private float alpha;
    private Drawable defaultCover;
    private Drawable logo;
    private int marginBottom;
    private int minSize;
    private Drawable bookmarkIcon;
    private int borderTint;
    private Drawable zoomInIcon;
    private int letterSpacing;
    private Drawable homeIcon;
    private Drawable headerBackground;
    private Drawable zoomOutIcon;
    private int borderWidth;
    private Drawable menuIcon;
    private int minHeight;
    private Drawable menuBackground;
    private int minWidth;
    private Drawable nightIcon;
    private Drawable printIcon;
    private Drawable overflowIcon;
    private Drawable scrollThumb;
    private Drawable playIcon;
    private Drawable pauseIcon;
    private int toolbarHeight;
    private int toolbarColor;
    private int contentPadding;
    private int spacing;
    private int gravity;
    private int paddingEnd;
    private int paddingLeft;
    private int maxHeight;
    private int paddingRight;
    private int minTouchSize;
    private int rippleColor;
    private int subtitleColor;
    private int themeId;
    /**
     * Typeface.create resolves these family names against the platform fonts when the style is
     * built.
     */
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private Typeface italicTypeface;
    private Typeface mediumTypeface;
    private Typeface blackTypeface;
    private int textColor;
    private int shadowColorValue;
    private int radius;
    private int cornerRadius;
    private int lineColor;
    private int cornerSize;
    private int tintColor;
    private int lineSpacing;
    private int marginEnd;
    private int marginStart;
    private int paddingTop;
    private int paddingBottom;
    private int shadowRadius;
    private int shadowDx;
    private int thumbSize;
    private int thumbRadius;
    private int thumbColor;
    private int trackColor;
    private int textAppearanceId;
    private int tintSize;
    private int cardPadding;
    private int cardElevation;
    private int defaultIndex;
    private int searchHighlightColor;
    private int selectionColor;
    private int paddingStart;
    private int elevation;
    private int iconSize;
    private int tapZoneWidth;
    private int titleSize;
    private int borderColor;
    /**
     * The one field with a setter; it starts at 0.
     */
    private int displayMode;
    private boolean autoHide;
    private int snapOffset;
    private Drawable bottomBar;

    /**
     * Sets every default in one place. Both create() and clone() run it, so a change here reaches
     * every style.
     */
    private ReaderStyle() {
        // Color.parseColor turns each #rrggbb string into an opaque ARGB int. It throws
        // IllegalArgumentException on a malformed string, so a broken literal fails as soon as any
        // style is built.
        primaryPalette = new ColorTemplate(Color.parseColor("#17191b"), Color.WHITE);
        secondaryPalette = new ColorTemplate(Color.parseColor("#494743"), Color.parseColor("#f8f1e3"));
        surfacePalette = new ColorTemplate(Color.WHITE, Color.parseColor("#17191b"));

        textColor = Color.parseColor("#444444");
        primaryColor = Color.parseColor("#17191b");
        shadowColorValue = 0x200040FF;
        alpha = -1f;
        accentColor = Color.parseColor("#ff002f");
        overlayColor = Color.WHITE;
        // Integer.MIN_VALUE marks the value as not set, the same sentinel the fixed getters near
        // the end return. None of these fields has a setter, so their getters keep returning it.
        marginTop = Integer.MIN_VALUE;
        indicatorSize = Integer.MIN_VALUE;
        buttonSize = Integer.MIN_VALUE;
        dividerColor = Integer.MIN_VALUE;
        toolbarColor = Integer.MIN_VALUE;
        captionColor = Integer.MIN_VALUE;
        progressColor = Integer.MIN_VALUE;

        backgroundAlpha = Integer.MIN_VALUE;
        highlightColor = Integer.MIN_VALUE;
        pressedColor = Integer.MIN_VALUE;
        disabledColor = Integer.MIN_VALUE;
        headerHeight = Integer.MIN_VALUE;
        focusColor = Integer.MIN_VALUE;
        rippleColor = Integer.MIN_VALUE;
        minTouchSize = Integer.MIN_VALUE;
        subtitleColor = Integer.MIN_VALUE;
        radius = Integer.MIN_VALUE;
        cornerRadius = Integer.MIN_VALUE;
        cornerSize = Integer.MIN_VALUE;
        lineColor = Integer.MIN_VALUE;
        letterSpacing = Integer.MIN_VALUE;
        tintColor = Integer.MIN_VALUE;
        minHeight = Integer.MIN_VALUE;
        minWidth = Integer.MIN_VALUE;
        maxHeight = Integer.MIN_VALUE;
        lineSpacing = Integer.MIN_VALUE;
        paddingEnd = Integer.MIN_VALUE;
        marginEnd = Integer.MIN_VALUE;
        marginStart = Integer.MIN_VALUE;
        paddingBottom = Integer.MIN_VALUE;
        marginBottom = Integer.MIN_VALUE;
        paddingTop = Integer.MIN_VALUE;
        minSize = Integer.MIN_VALUE;
        shadowRadius = Integer.MIN_VALUE;
        shadowDx = Integer.MIN_VALUE;
        thumbSize = Integer.MIN_VALUE;
        thumbRadius = Integer.MIN_VALUE;
        thumbColor = Integer.MIN_VALUE;
        trackColor = Integer.MIN_VALUE;
        this.textAppearanceId = Integer.MIN_VALUE;
        this.navBackground = null;
        this.searchBackground = null;
        this.overlayBackground = null;
        this.toolbarBackground = null;
        this.statusBackground = null;
        // Read from ThemeDefaults once, when the style is built; a style already made keeps the
        // ints it copied.
        this.toolbarHeight = ThemeDefaults.toolbarHeight;
        this.contentPadding = ThemeDefaults.contentPadding;
        this.borderTint = ThemeDefaults.borderTint;
        this.tintSize = ThemeDefaults.tintSize;
        this.cardPadding = ThemeDefaults.cardPadding;
        this.paddingRight = ThemeDefaults.paddingRight;
        this.paddingLeft = ThemeDefaults.paddingLeft;
        this.cardElevation = ThemeDefaults.cardElevation;
        this.spacing = ThemeDefaults.spacing;
        this.defaultIndex = ThemeDefaults.toolbarHeight;
        this.textStyle = ThemeDefaults.textStyle;
        this.searchHighlightColor = ThemeDefaults.searchHighlightColor;
        this.selectionColor = ThemeDefaults.selectionColor;
        this.selectionTint = ThemeDefaults.selectionTint;
        this.fontSize = ThemeDefaults.fontSize;
        this.pageNumberColor = ThemeDefaults.pageNumberColor;
        this.paddingStart = ThemeDefaults.paddingStart;
        this.iconTint = ThemeDefaults.iconTint;
        this.animationDuration = ThemeDefaults.animationDuration;
        this.gravity = ThemeDefaults.contentPadding;
        this.elevation = ThemeDefaults.elevation;
        this.iconSize = ThemeDefaults.cardPadding;
        this.tapZoneWidth = ThemeDefaults.tapZoneWidth;
        this.strokeWidth = ThemeDefaults.tintSize;
        this.titleSize = ThemeDefaults.titleSize;
        this.borderColor = ThemeDefaults.borderTint;
        this.headerTextColor = ThemeDefaults.headerTextColor;
        this.borderWidth = ThemeDefaults.borderWidth;
        // Like the ThemeDefaults values, the theme id has no setter, so getThemeId returns this
        // for every style.
        this.themeId = ThemeConstants.defaultThemeId;
        this.regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        this.boldTypeface = Typeface.create("sans-serif", Typeface.BOLD);
        this.italicTypeface = Typeface.create("sans-serif", Typeface.ITALIC);
        this.mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        this.blackTypeface = Typeface.create("sans-serif-black", Typeface.NORMAL);
        this.displayMode = 0;
        this.enabled = true;
        this.autoHide = true;
        this.snapOffset = Integer.MIN_VALUE;

    }

    /**
     * Package-private, so code outside com.tornemex.adr cannot build a style. Each call runs the
     * constructor afresh.
     */
    static ReaderStyle create() {
        return new ReaderStyle();
    }

    public int getHeaderTextColor() {
        return headerTextColor;
    }

    public Drawable getHeaderBackground() {
        return headerBackground;
    }

    public Drawable getPrevIcon() {
        return prevIcon;
    }

    public int getStrokeWidth() {
        return pageNumberColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public Drawable getScrollThumb() {
        return scrollThumb;
    }

    public int getSearchHighlightColor() {
        return searchHighlightColor;
    }

    public Drawable getNextIcon() {
        return nextIcon;
    }

    public Drawable getMenuIcon() {
        return menuIcon;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getIconTint() {
        return iconTint;
    }

    /**
     * Returns Integer.MIN_VALUE, since toolbarColor starts unset and nothing assigns it. A caller
     * must test for that value before using it as a colour.
     */
    public int getToolbarColor() {
        return toolbarColor;
    }

    public Drawable getZoomInIcon() {
        return zoomInIcon;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getSelectionColor() {
        return selectionTint;
    }

    public int getTextColor() {
        return textColor;
    }

    public Drawable getZoomOutIcon() {
        return zoomOutIcon;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getFontSize() {
        return paddingStart;
    }

    public Drawable getBookmarkIcon() {
        return bookmarkIcon;
    }

    public int getCaptionColor() {
        return captionColor;
    }

    public int getPaddingStart() {
        return selectionColor;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    /**
     * Like getMarginBottom, getMarginEnd and getMarginStart, this returns Integer.MIN_VALUE for
     * every style, since all four margins start unset.
     */
    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginEnd() {
        return marginEnd;
    }

    public Drawable getCloseIcon() {
        return closeIcon;
    }

    public int getMarginStart() {
        return marginStart;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public Drawable getSearchIcon() {
        return searchIcon;
    }

    public int getBorderWidth() {
        return paddingBottom;
    }

    public int getDivider() {
        return paddingEnd;
    }

    public Drawable getShareIcon() {
        return shareIcon;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getStrokeWidthValue() {
        return strokeWidth;
    }

    public int getRefreshIcon() {
        return maxHeight;
    }

    public int getTapZoneWidth() {
        return tapZoneWidth;
    }

    public int getBackIcon() {
        return minWidth;
    }

    public Drawable getPrintIcon() {
        return printIcon;
    }

    public int getButtonSize() {
        return buttonSize;
    }

    public int getElevation() {
        return elevation;
    }

    public int getIndicatorSize() {
        return indicatorSize;
    }

    /**
     * Always true: autoHide starts true, and only clone() writes it again, copying another style's
     * true.
     */
    public boolean isAutoHide() {
        return autoHide;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * No range check: any int is stored, handed back by getDisplayMode, and carried over by
     * clone().
     */
    public void setDisplayMode(final int displayMode) {
        this.displayMode = displayMode;
    }

    /** Alpha of the article panel's overlay. */
    public float getOverlayAlpha() {
        return getAlpha();
    }

    /**
     * Returns -1 for every style, since alpha starts at -1 and is never written except by clone().
     */
    public float getAlpha() {
        return alpha;
    }

    /**
     * Hands out the palette object itself, as getSecondaryPalette and getSurfacePalette do.
     */
    public ColorTemplate getPrimaryPalette() {
        return primaryPalette;
    }

    /**
     * Always true, for the same reason as isAutoHide: enabled starts true and only clone() copies
     * it.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public ColorTemplate getSecondaryPalette() {
        return secondaryPalette;
    }

    /**
     * A literal ARGB value set in the constructor, unlike most colours here, which come from
     * ThemeDefaults or are left unset.
     */
    public int getShadowColor() {
        return shadowColorValue;
    }

    /**
     * Protected, with a private constructor, so only this class and its package can call it.
     * super.clone() is called only for its check: Object.clone throws CloneNotSupportedException
     * unless the class implements Cloneable, which this one does. The shallow copy it returns is
     * discarded. The copy is instead built with the constructor and then overwritten field by
     * field from this style. A field added to the class but not to this list keeps its constructor
     * default in the clone.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        super.clone();

        // Running the constructor parses the colour strings and creates the typefaces again before
        // the lines below overwrite them. Palettes, drawables and typefaces end up shared with
        // this style, not duplicated.
        ReaderStyle clone = new ReaderStyle();
        clone.autoHide = autoHide;
        clone.displayMode = displayMode;
        clone.enabled = enabled;
        clone.primaryPalette = primaryPalette;
        clone.surfacePalette = surfacePalette;
        clone.secondaryPalette = secondaryPalette;
        clone.textColor = textColor;
        clone.primaryColor = primaryColor;
        clone.accentColor = accentColor;
        clone.overlayColor = overlayColor;
        clone.marginTop = marginTop;
        clone.indicatorSize = indicatorSize;
        clone.buttonSize = buttonSize;
        clone.dividerColor = dividerColor;
        clone.toolbarColor = toolbarColor;
        clone.captionColor = captionColor;
        clone.progressColor = progressColor;
        clone.shadowColorValue = shadowColorValue;
        clone.backgroundAlpha = backgroundAlpha;
        clone.highlightColor = highlightColor;
        clone.pressedColor = pressedColor;
        clone.disabledColor = disabledColor;
        clone.headerHeight = headerHeight;
        clone.focusColor = focusColor;
        clone.rippleColor = rippleColor;
        clone.minTouchSize = minTouchSize;
        clone.subtitleColor = subtitleColor;
        clone.radius = radius;
        clone.cornerRadius = cornerRadius;
        clone.alpha = alpha;
        clone.lineColor = lineColor;
        clone.cornerSize = cornerSize;
        clone.letterSpacing = letterSpacing;
        clone.tintColor = tintColor;
        clone.minHeight = minHeight;
        clone.minWidth = minWidth;
        clone.maxHeight = maxHeight;
        clone.lineSpacing = lineSpacing;
        clone.paddingEnd = paddingEnd;
        clone.marginEnd = marginEnd;
        clone.marginStart = marginStart;
        clone.paddingBottom = paddingBottom;
        clone.marginBottom = marginBottom;
        clone.paddingTop = paddingTop;
        clone.minSize = minSize;
        clone.shadowRadius = shadowRadius;
        clone.shadowDx = shadowDx;
        clone.thumbSize = thumbSize;
        clone.thumbRadius = thumbRadius;
        clone.thumbColor = thumbColor;
        clone.trackColor = trackColor;
        clone.textAppearanceId = textAppearanceId;
        clone.navBackground = navBackground;
        clone.searchBackground = searchBackground;
        clone.overlayBackground = overlayBackground;
        clone.toolbarBackground = toolbarBackground;
        clone.statusBackground = statusBackground;
        clone.toolbarHeight = toolbarHeight;
        clone.contentPadding = contentPadding;
        clone.borderTint = borderTint;
        clone.tintSize = tintSize;
        clone.cardPadding = cardPadding;
        clone.paddingRight = paddingRight;
        clone.paddingLeft = paddingLeft;
        clone.cardElevation = cardElevation;
        clone.spacing = spacing;
        clone.defaultIndex = defaultIndex;
        clone.textStyle = textStyle;
        clone.searchHighlightColor = searchHighlightColor;
        clone.selectionColor = selectionColor;
        clone.selectionTint = selectionTint;
        clone.fontSize = fontSize;
        clone.pageNumberColor = pageNumberColor;
        clone.paddingStart = paddingStart;
        clone.iconTint = iconTint;
        clone.animationDuration = animationDuration;
        clone.gravity = gravity;
        clone.elevation = elevation;
        clone.iconSize = iconSize;
        clone.borderWidth = borderWidth;
        clone.tapZoneWidth = tapZoneWidth;
        clone.strokeWidth = strokeWidth;
        clone.titleSize = titleSize;
        clone.borderColor = borderColor;
        clone.headerTextColor = headerTextColor;
        clone.divider = divider;
        clone.footerIcon = footerIcon;
        clone.refreshIcon = refreshIcon;
        clone.backIcon = backIcon;
        clone.cardBackground = cardBackground;
        clone.shareIcon = shareIcon;
        clone.searchIcon = searchIcon;
        clone.nextIcon = nextIcon;
        clone.prevIcon = prevIcon;
        clone.closeIcon = closeIcon;
        clone.logo = logo;
        clone.scrollThumb = scrollThumb;
        clone.bookmarkIcon = bookmarkIcon;
        clone.zoomInIcon = zoomInIcon;
        clone.homeIcon = homeIcon;
        clone.headerBackground = headerBackground;
        clone.zoomOutIcon = zoomOutIcon;
        clone.menuIcon = menuIcon;
        clone.menuBackground = menuBackground;
        clone.nightIcon = nightIcon;
        clone.printIcon = printIcon;
        clone.overflowIcon = overflowIcon;
        clone.playIcon = playIcon;
        clone.pauseIcon = pauseIcon;
        clone.defaultCover = defaultCover;
        clone.bottomBar = bottomBar;
        clone.themeId = themeId;
        clone.regularTypeface = regularTypeface;
        clone.boldTypeface = boldTypeface;
        clone.italicTypeface = italicTypeface;
        clone.mediumTypeface = mediumTypeface;
        clone.blackTypeface = blackTypeface;
        clone.snapOffset = snapOffset;
        return clone;
    }

    /**
     * ThemeConstants.defaultThemeId for every style, since themeId has no setter.
     */
    public int getThemeId() {
        return themeId;
    }

    public Typeface getMediumTypeface() {
        return mediumTypeface;
    }

    public Drawable getBottomBar() {
        return bottomBar;
    }

    public Drawable getFooterIcon() {
        return footerIcon;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getBorderWidth2() {
        return borderWidth;
    }

    public Drawable getBackIconAlt2() {
        return backIcon;
    }

    public int getSpacing() {
        return spacing;
    }

    public Drawable getDividerIcon() {
        return divider;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public Drawable getPlayIcon() {
        return playIcon;
    }

    public Drawable getPauseIcon() {
        return pauseIcon;
    }

    public int getMinTouchSize() {
        return minTouchSize;
    }

    public int getDisabledColor() {
        return disabledColor;
    }

    public int getRippleColor() {
        return rippleColor;
    }

    public int getPressedColor() {
        return pressedColor;
    }

    public int getSubtitleColor() {
        return subtitleColor;
    }

    public Drawable getMenuBackground() {
        return menuBackground;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public int getFocusColor() {
        return focusColor;
    }

    public Drawable getToolbarHeight() {
        return refreshIcon;
    }

    public Drawable getNightIcon() {
        return nightIcon;
    }

    public int getCardElevation() {
        return cardElevation;
    }

    public int getGravity() {
        return gravity;
    }

    public Drawable getOverflowIcon() {
        return overflowIcon;
    }

    public Typeface getBlackTypeface() {
        return blackTypeface;
    }

    public int getIconSize() {
        return iconSize;
    }

    public int getRadius() {
        return radius;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    public Drawable getHomeIcon() {
        return homeIcon;
    }

    public ColorTemplate getSurfacePalette() {
        return surfacePalette;
    }

    public int getTextAppearance() {
        return fontSize;
    }

    public Typeface getRegularTypeface() {
        return regularTypeface;
    }

    public Drawable getLogo() {
        return logo;
    }

    public Drawable getDefaultCover() {
        return defaultCover;
    }

    public int getTextStyle() {
        return textStyle;
    }

    // Style values this reader style does not set. Colours answer Integer.MIN_VALUE ("unset") and
    // drawables null, so ButtonDrawables falls back to its defaults; resource ids are the default
    // resources of the theme.

    public Drawable getActivatedBackground() {
        return null;
    }

    public int getActivatedBackgroundRes() {
        return z0.ThemeDefaults.checked_background;
    }

    public int getActiveColor() {
        return Integer.MIN_VALUE;
    }

    public Drawable getActiveIcon() {
        return null;
    }

    public int getActiveIconRes() {
        return z0.ThemeDefaults.active_icon;
    }

    /** The backdrop behind the pages and the controls panel's fade: the dark colour template's. */
    public int getBackgroundColor() {
        // Reads surfacePalette on each call, so replacing that palette's background changes this
        // getter, getIconColor and getOutlineColor together.
        return surfacePalette.getBackground();
    }

    public Drawable getBackgroundDrawable() {
        return null;
    }

    public Drawable getBaseBackground() {
        return null;
    }

    public int getBaseBackgroundRes() {
        return z0.ThemeDefaults.base_background;
    }

    public int getBaseColor() {
        return Integer.MIN_VALUE;
    }

    public int getBorderTint() {
        return Integer.MIN_VALUE;
    }

    public Drawable getCheckedBackground() {
        return null;
    }

    public int getCheckedBackgroundRes() {
        return z0.ThemeDefaults.checked_background;
    }

    /** The contents lists' background: white, as the pages are. */
    public int getContentColor() {
        return Color.WHITE;
    }

    public int getDefaultColor() {
        return Integer.MIN_VALUE;
    }

    public Drawable getDisabledBackground() {
        return null;
    }

    public int getDisabledBackgroundRes() {
        return z0.ThemeDefaults.disabled_background;
    }

    public Drawable getDisabledIcon() {
        return null;
    }

    public int getDisabledIconRes() {
        return z0.ThemeDefaults.disabled_icon;
    }

    public Drawable getEndIcon() {
        return null;
    }

    public int getEndIconRes() {
        return z0.ThemeDefaults.end_icon;
    }

    public int getFallbackColor() {
        return Integer.MIN_VALUE;
    }

    public Drawable getFocusedIcon() {
        return null;
    }

    public int getFocusedIconRes() {
        return z0.ThemeDefaults.focused_icon;
    }

    public int getHeaderColor() {
        return Integer.MIN_VALUE;
    }

    public int getHintColor() {
        return Integer.MIN_VALUE;
    }

    public int getHoverColor() {
        return Integer.MIN_VALUE;
    }

    public Drawable getHoveredBackground() {
        return null;
    }

    public int getHoveredBackgroundRes() {
        return z0.ThemeDefaults.hovered_background;
    }

    public Drawable getHoveredIcon() {
        return null;
    }

    public int getHoveredIconRes() {
        return z0.ThemeDefaults.hovered_icon;
    }

    /** Foot of the article preview bar's fade: the backdrop, so that its accent-coloured text reads. */
    public int getIconColor() {
        return getBackgroundColor();
    }

    public Drawable getIconDrawable() {
        return null;
    }

    public int getIconDrawableRes() {
        return z0.ThemeDefaults.icon_drawable;
    }

    public Typeface getItalicTypeface() {
        return Typeface.defaultFromStyle(Typeface.ITALIC);
    }

    public int getLinkColor() {
        return Integer.MIN_VALUE;
    }

    public int getMarkerColor() {
        return Integer.MIN_VALUE;
    }

    public int getMarkerTextColor() {
        return Integer.MIN_VALUE;
    }

    public Drawable getNormalIcon() {
        return null;
    }

    public int getNormalIconRes() {
        return z0.ThemeDefaults.normal_icon;
    }

    /** The contents selector's panels that are not selected: the backdrop, apart from the selected accent. */
    public int getOutlineColor() {
        return getBackgroundColor();
    }

    public Drawable getOverlayBackground() {
        return null;
    }

    public int getOverlayBackgroundRes() {
        return z0.ThemeDefaults.overlay_background;
    }

    public Drawable getOverlayIcon() {
        return null;
    }

    public Drawable getPressedBackground() {
        return null;
    }

    public int getPressedBackgroundRes() {
        return z0.ThemeDefaults.pressed_background;
    }

    public Drawable getPressedIcon() {
        return null;
    }

    public int getPressedIconRes() {
        return z0.ThemeDefaults.pressed_icon;
    }

    public Drawable getPrimaryBackground() {
        return null;
    }

    public int getPrimaryBackgroundRes() {
        return z0.ThemeDefaults.primary_background;
    }

    public Drawable getSecondaryBackground() {
        return null;
    }

    public int getSecondaryBackgroundRes() {
        return z0.ThemeDefaults.secondary_background;
    }

    public Drawable getSecondaryIcon() {
        return null;
    }

    public int getSecondaryIconRes() {
        return z0.ThemeDefaults.secondary_icon;
    }

    /** The contents lists' titles: the text colour, on their white background. */
    public int getSelectedColor() {
        return textColor;
    }

    public Drawable getSelectedHoverIcon() {
        return null;
    }

    public int getSelectedHoverIconRes() {
        return z0.ThemeDefaults.selected_hover_icon;
    }

    public Drawable getSelectedIcon() {
        return null;
    }

    public int getSelectedIconRes() {
        return z0.ThemeDefaults.selected_icon;
    }

    public Drawable getStartIcon() {
        return null;
    }

    public int getStartIconRes() {
        return z0.ThemeDefaults.start_icon;
    }

    public int getStatusBarColor() {
        return Integer.MIN_VALUE;
    }

    public int getStrokeColor() {
        return Integer.MIN_VALUE;
    }

    /** The seek bar's track: the text colour, apart from the panel and the accent progress. */
    public int getSurfaceColor() {
        return textColor;
    }

    /** Texts on the reader's dark bars and panel: the dark colour template's text colour. */
    public int getSurfaceTint() {
        return surfacePalette.getForeground();
    }

    public int getTabColor() {
        return Integer.MIN_VALUE;
    }

    public Drawable getTertiaryBackground() {
        return null;
    }

    public int getTertiaryBackgroundRes() {
        return z0.ThemeDefaults.tertiary_background;
    }

    public Drawable getTertiaryIcon() {
        return null;
    }

    public int getTertiaryIconRes() {
        return z0.ThemeDefaults.tertiary_icon;
    }

    public ColorTemplate getTertiaryPalette() {
        // Hands out the same ColorTemplate object as getSurfacePalette; there is no separate
        // tertiary palette field.
        return surfacePalette;
    }

    public int getTitleColor() {
        // Like the other fixed getters, this returns Integer.MIN_VALUE whatever the style holds.
        return Integer.MIN_VALUE;
    }
}
