/*
 * Re-exports the reader's dimension resource ids from R, each under its name there. Each field
 * holds an id, not a size: callers turn it into pixels through Resources, which also picks the
 * value for the current screen configuration.
 */
package res;

import com.dalbedor.clubtimmisa.R;

/** Dimensions of the reader (res/values/reader_dimens.xml). */
public final class DimenRes {
    /**
     * Each constant keeps its R field's name exactly, upper case included, so renaming a resource
     * without renaming the field here makes the build fail here.
     */
    public static final int APP_PADDING_LARGE = R.dimen.APP_PADDING_LARGE;
    public static final int HIGHLIGHT = R.dimen.HIGHLIGHT;
    public static final int TEXTURE_HEIGHT = R.dimen.TEXTURE_HEIGHT;
    public static final int actionButtonDrawablePadding = R.dimen.actionButtonDrawablePadding;
    public static final int actionButtonMargin = R.dimen.actionButtonMargin;
    public static final int articleButtonInset = R.dimen.articleButtonInset;
    public static final int articleButtonMargin = R.dimen.articleButtonMargin;
    public static final int articleButtonOffset = R.dimen.articleButtonOffset;
    public static final int articleButtonPadding = R.dimen.articleButtonPadding;
    public static final int badgeCornerRadius = R.dimen.badgeCornerRadius;
    public static final int bottomBarHeight = R.dimen.bottomBarHeight;
    public static final int button_padding = R.dimen.button_padding;
    public static final int collapsedMargin = R.dimen.collapsedMargin;
    public static final int corner_radius = R.dimen.corner_radius;
    /**
     * dividerHeight and divider_height are two separate ids, not aliases of one; changing one
     * resource leaves the other as it is.
     */
    public static final int dividerHeight = R.dimen.dividerHeight;
    public static final int divider_height = R.dimen.divider_height;
    public static final int first_center_margin_start = R.dimen.first_center_margin_start;
    public static final int highlight_stroke_width = R.dimen.highlight_stroke_width;
    public static final int large_padding = R.dimen.large_padding;
    public static final int left_button_margin_end = R.dimen.left_button_margin_end;
    public static final int mScale = R.dimen.mScale;
    public static final int miniature_border = R.dimen.miniature_border;
    public static final int miniature_height = R.dimen.miniature_height;
    public static final int miniature_margin_start = R.dimen.miniature_margin_start;
    public static final int miniature_width = R.dimen.miniature_width;
    public static final int notchPadding = R.dimen.notchPadding;
    public static final int page_vertical_margin = R.dimen.page_vertical_margin;
    public static final int paletteDialogHeight = R.dimen.paletteDialogHeight;
    public static final int paletteDialogWidth = R.dimen.paletteDialogWidth;
    public static final int panelElevation = R.dimen.panelElevation;
    public static final int panelSideMargin = R.dimen.panelSideMargin;
    public static final int popup_offset = R.dimen.popup_offset;
    public static final int second_center_margin = R.dimen.second_center_margin;
    public static final int seekBarCornerRadius = R.dimen.seekBarCornerRadius;
    public static final int seekBarStroke = R.dimen.seekBarStroke;
    public static final int templateStrokeWidth = R.dimen.templateStrokeWidth;
    public static final int thumbnailSize = R.dimen.thumbnailSize;
    public static final int toc_category_corner_radius = R.dimen.toc_category_corner_radius;
    public static final int toc_divider_height = R.dimen.toc_divider_height;
    public static final int toc_margin = R.dimen.toc_margin;
    public static final int toc_thumbnail_size = R.dimen.toc_thumbnail_size;
    public static final int topBarHeight = R.dimen.topBarHeight;
    public static final int topBarThreshold = R.dimen.topBarThreshold;

    private DimenRes() {
    }
}
