/*
 * Re-exports two style ids from R: the reader theme and the palette dialog theme.
 */
package res;

import com.dalbedor.clubtimmisa.R;

/** Themes of the reader (res/values/reader_styles.xml). */
public final class ThemeConstants {
    public static final int defaultThemeId = R.style.ReaderTheme;
    public static final int paletteDialogTheme = R.style.ReaderPaletteDialog;

    private ThemeConstants() {
    }
}
