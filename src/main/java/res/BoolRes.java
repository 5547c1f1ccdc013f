/*
 * Re-exports nine boolean resource ids from R under the same names; each field is an id, not the
 * flag's value.
 */
package res;

import com.dalbedor.clubtimmisa.R;

/** Flags of the reader (res/values/reader_bools.xml; tablet values in values-sw600dp). */
public final class BoolRes {
    public static final int FIT_TO_WIDTH = R.bool.FIT_TO_WIDTH;
    public static final int cover_in_book_mode = R.bool.cover_in_book_mode;
    public static final int defaultLayoutMode = R.bool.defaultLayoutMode;
    public static final int disableNotchPadding = R.bool.disableNotchPadding;
    public static final int forceSinglePage = R.bool.forceSinglePage;
    /**
     * isTablet and is_tablet are two separate ids, so which one a caller reads decides which value
     * it gets.
     */
    public static final int isTablet = R.bool.isTablet;
    public static final int is_tablet = R.bool.is_tablet;
    public static final int largeScreen = R.bool.largeScreen;
    public static final int show_button_text = R.bool.show_button_text;

    private BoolRes() {
    }
}
