/*
 * Holds the value each ReaderStyle attribute starts from. Every constant but textStyle and
 * animationDuration is Integer.MIN_VALUE, so those two are the only real starting values.
 */
package readertheme;

import android.graphics.Typeface;

/**
 * Start values of a ReaderStyle. Integer.MIN_VALUE means "not set": the reader then falls back to
 * the style's primary, text or accent values (see app.theme.ButtonDrawables).
 */
public final class ThemeDefaults {
    public static final int toolbarHeight = Integer.MIN_VALUE;
    public static final int contentPadding = Integer.MIN_VALUE;
    public static final int borderTint = Integer.MIN_VALUE;
    public static final int tintSize = Integer.MIN_VALUE;
    public static final int cardPadding = Integer.MIN_VALUE;
    public static final int paddingRight = Integer.MIN_VALUE;
    public static final int paddingLeft = Integer.MIN_VALUE;
    public static final int paddingStart = Integer.MIN_VALUE;
    public static final int cardElevation = Integer.MIN_VALUE;
    public static final int spacing = Integer.MIN_VALUE;
    /**
     * A real value rather than the marker, so a style that leaves it unchanged uses plain text,
     * neither bold nor italic.
     */
    public static final int textStyle = Typeface.NORMAL;
    public static final int searchHighlightColor = Integer.MIN_VALUE;
    public static final int selectionColor = Integer.MIN_VALUE;
    public static final int selectionTint = Integer.MIN_VALUE;
    public static final int fontSize = Integer.MIN_VALUE;
    public static final int pageNumberColor = Integer.MIN_VALUE;
    public static final int iconTint = Integer.MIN_VALUE;
    /**
     * Like textStyle, this is a concrete start value, so the marker's fallback to the style's
     * primary, text or accent values does not apply to it.
     */
    public static final int animationDuration = 300;
    public static final int elevation = Integer.MIN_VALUE;
    public static final int tapZoneWidth = Integer.MIN_VALUE;
    public static final int titleSize = Integer.MIN_VALUE;
    public static final int headerTextColor = Integer.MIN_VALUE;
    public static final int borderWidth = Integer.MIN_VALUE;

    private ThemeDefaults() {
    }
}
