/*
 * Declares integer arrays together with int constants that are positions in those arrays, so code
 * that reads an array through a constant gets the entry at that slot. Index constants are grouped
 * after their array and share its prefix; some arrays have constants for only part of their slots,
 * and some have none. Several arrays share values, but an index must always come from the
 * constants of the same array, because equal values can sit at different positions.
 */
package resource.ids;

/**
 * Attribute arrays and the indices of their entries.
 */
public abstract class AttrIds {

    /**
     * Two entries, positions 0 and 1, with no index constants of their own.
     */
    public static final int[] selectableBackgroundAttrs = new int[]{16843534, 2130969185};

    public static final int[] checkBoxAttrs = new int[]{16843247, 16843248, 16843249, 2130968798, 2130969228, 2130969229};

    /**
     * These are positions in checkBoxAttrs, not values from it: checkBoxAppSummaryOff is 4, which
     * selects the fifth entry, 2130969228.
     */
    public static final int checkBoxSummaryOn = 0;
    public static final int checkBoxSummaryOff = 1;
    public static final int checkBoxDisableDependentsState = 2;
    /**
     * Position 3 here holds the same value as position 5 in switchAttrs, so
     * checkBoxAppDisableDependentsState (3) and switchAppDisableDependentsState (5) cannot be
     * swapped even though the values match.
     */
    public static final int checkBoxAppDisableDependentsState = 3;
    public static final int checkBoxAppSummaryOff = 4;
    public static final int checkBoxAppSummaryOn = 5;

    /**
     * Twelve entries, covered in order by the indices 0 through 11 below.
     */
    public static final int[] dialogAttrs = new int[]{16843250, 16843251, 16843252, 16843253, 16843254, 16843255,
            2130968791, 2130968792, 2130968793, 2130968797, 2130969073, 2130969131};

    /**
     * The six unprefixed constants cover positions 0 to 5 and the App-prefixed ones 6 to 11, and
     * the two groups list their names in different orders.
     */
    public static final int dialogTitle = 0;
    public static final int dialogMessage = 1;
    public static final int dialogIcon = 2;
    public static final int dialogPositiveButtonText = 3;
    public static final int dialogNegativeButtonText = 4;
    public static final int dialogLayout = 5;
    public static final int dialogAppIcon = 6;
    public static final int dialogAppLayout = 7;
    public static final int dialogAppMessage = 8;
    public static final int dialogAppTitle = 9;
    public static final int dialogAppNegativeButtonText = 10;
    public static final int dialogAppPositiveButtonText = 11;

    /**
     * A single entry, read through index 0.
     */
    public static final int[] editTextAttrs = new int[]{2130969333};

    public static final int editTextUseSimpleSummaryProvider = 0;

    /**
     * Five entries; listUseSimpleSummaryProvider (4) selects the last one, 2130969333, which is
     * also the only entry of editTextAttrs.
     */
    public static final int[] listAttrs = new int[]{16842930, 16843256, 2130968831, 2130968832, 2130969333};

    public static final int listEntries = 0;
    public static final int listEntryValues = 1;
    public static final int listAppEntries = 2;
    public static final int listAppEntryValues = 3;
    public static final int listUseSimpleSummaryProvider = 4;

    /**
     * Same values as the first four entries of listAttrs, so indices 0 to 3 match, but there is no
     * position 4.
     */
    public static final int[] multiSelectListAttrs = new int[]{16842930, 16843256, 2130968831, 2130968832};

    public static final int multiSelectListEntries = 0;
    public static final int multiSelectListEntryValues = 1;
    public static final int multiSelectListAppEntries = 2;
    public static final int multiSelectListAppEntryValues = 3;

    /**
     * Thirty-six entries; the constants below map positions 0 through 35 one to one.
     */
    public static final int[] preferenceAttrs = new int[]{16842754, 16842765, 16842766, 16842994, 16843233, 16843238,
            16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129,
            2130968623, 2130968625, 2130968784, 2130968787, 2130968828, 2130968829, 2130968874, 2130968887,
            2130968888, 2130968913, 2130968918, 2130968929, 2130969089, 2130969117, 2130969184, 2130969190,
            2130969198, 2130969227, 2130969280, 2130969349};

    public static final int preferenceIcon = 0;
    public static final int preferencePersistent = 1;
    public static final int preferenceEnabled = 2;
    public static final int preferenceLayout = 3;
    public static final int preferenceTitle = 4;
    public static final int preferenceSelectable = 5;
    public static final int preferenceKey = 6;
    public static final int preferenceSummary = 7;
    public static final int preferenceOrder = 8;
    public static final int preferenceWidgetLayout = 9;
    public static final int preferenceDependency = 10;
    public static final int preferenceDefaultValue = 11;
    public static final int preferenceShouldDisableView = 12;
    public static final int preferenceFragment = 13;
    public static final int preferenceSingleLineTitle = 14;
    public static final int preferenceIconSpaceReserved = 15;
    /**
     * The App-prefixed constants address positions 16 to 35, after the sixteen unprefixed ones.
     */
    public static final int preferenceAppAllowDividerAbove = 16;
    public static final int preferenceAppAllowDividerBelow = 17;
    public static final int preferenceAppDefaultValue = 18;
    public static final int preferenceAppDependency = 19;
    public static final int preferenceAppEnableCopying = 20;
    public static final int preferenceAppEnabled = 21;
    public static final int preferenceAppFragment = 22;
    public static final int preferenceAppIcon = 23;
    public static final int preferenceAppIconSpaceReserved = 24;
    public static final int preferenceAppIsPreferenceVisible = 25;
    public static final int preferenceAppKey = 26;
    public static final int preferenceAppLayout = 27;
    public static final int preferenceAppOrder = 28;
    public static final int preferenceAppPersistent = 29;
    public static final int preferenceAppSelectable = 30;
    public static final int preferenceAppShouldDisableView = 31;
    public static final int preferenceAppSingleLineTitle = 32;
    public static final int preferenceAppSummary = 33;
    public static final int preferenceAppTitle = 34;
    public static final int preferenceAppWidgetLayout = 35;

    /**
     * fragmentAttrs and fragmentCompatAttrs hold the same four values in separate arrays, and
     * neither has index constants.
     */
    public static final int[] fragmentAttrs = new int[]{16842994, 16843049, 16843050, 2130968624};

    public static final int[] fragmentCompatAttrs = new int[]{16842994, 16843049, 16843050, 2130968624};

    /**
     * Three entries, but only positions 1 and 2 have constants; position 0 is not named here.
     */
    public static final int[] groupAttrs = new int[]{16843239, 2130968910, 2130969090};

    public static final int groupInitialExpandedChildrenCount = 1;
    public static final int groupAppOrderingFromXml = 2;

    /**
     * Only the last two of the four positions are named.
     */
    public static final int[] imageViewAttrs = new int[]{16843039, 16843040, 2130969022, 2130969024};

    public static final int imageViewAppMaxHeight = 2;
    public static final int imageViewAppMaxWidth = 3;

    /**
     * Seventeen entries and no index constants.
     */
    public static final int[] themeAttrs = new int[]{2130968707, 2130968794, 2130968820, 2130968824, 2130969132,
            2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
            2130969141, 2130969182, 2130969232, 2130969233};

    /**
     * Seven entries; the constants start at 1, leaving position 0 unnamed.
     */
    public static final int[] seekBarAttrs = new int[]{16842994, 16843062, 2130968617, 2130969042, 2130969181,
            2130969194, 2130969331};

    public static final int seekBarMax = 1;
    public static final int seekBarAdjustable = 2;
    public static final int seekBarMin = 3;
    public static final int seekBarIncrement = 4;
    public static final int seekBarShowValue = 5;
    public static final int seekBarUpdatesContinuously = 6;

    /**
     * Ten entries, indexed 0 through 9 by the constants below.
     */
    public static final int[] switchAttrs = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130968798,
            2130969228, 2130969229, 2130969236, 2130969237};

    public static final int switchSummaryOn = 0;
    public static final int switchSummaryOff = 1;
    public static final int switchDisableDependentsState = 2;
    public static final int switchTextOn = 3;
    public static final int switchTextOff = 4;
    public static final int switchAppDisableDependentsState = 5;
    public static final int switchAppSummaryOff = 6;
    public static final int switchAppSummaryOn = 7;
    public static final int switchAppTextOff = 8;
    public static final int switchAppTextOn = 9;

    /**
     * Holds the same ten values in the same order as switchAttrs, so each switchCompat index
     * equals the switch index with the same suffix.
     */
    public static final int[] switchCompatAttrs = new int[]{16843247, 16843248, 16843249, 16843627, 16843628,
            2130968798, 2130969228, 2130969229, 2130969236, 2130969237};

    public static final int switchCompatSummaryOn = 0;
    public static final int switchCompatSummaryOff = 1;
    public static final int switchCompatDisableDependentsState = 2;
    public static final int switchCompatTextOn = 3;
    public static final int switchCompatTextOff = 4;
    public static final int switchCompatAppDisableDependentsState = 5;
    public static final int switchCompatAppSummaryOff = 6;
    public static final int switchCompatAppSummaryOn = 7;
    public static final int switchCompatAppTextOff = 8;
    public static final int switchCompatAppTextOn = 9;
}
