/*
 * Re-exports styleable arrays and attribute indexes from R. An int[] field is the attribute set
 * passed to obtainStyledAttributes; each plain int indexes the TypedArray that call returns and is
 * valid only with its own set.
 */
package res;

import com.dalbedor.clubtimmisa.R;

/** Attribute sets of the reader views (res/values/reader_attrs.xml). */
public final class Styleable {
    public static final int[] ADRSwitch = R.styleable.ADRSwitch;
    public static final int ADRSwitch_lineColor = R.styleable.ADRSwitch_lineColor;
    public static final int ADRSwitch_on = R.styleable.ADRSwitch_on;
    public static final int ADRSwitch_thumbColor = R.styleable.ADRSwitch_thumbColor;
    /**
     * PDF_PAGE_VIEW, TEXT_SELECTABLE and USE_NATIVE_RENDER are renamed entries of the
     * PdfPageViewGroupCanvas set. Their indexes therefore go with PDF_PAGE_VIEW, not with
     * PdfPageViewGroup.
     */
    public static final int[] PDF_PAGE_VIEW = R.styleable.PdfPageViewGroupCanvas;
    public static final int[] PdfPageViewGroup = R.styleable.PdfPageViewGroup;
    public static final int PdfPageViewGroup_thumb = R.styleable.PdfPageViewGroup_thumb;
    public static final int TEXT_SELECTABLE = R.styleable.PdfPageViewGroupCanvas_textSelectable;
    public static final int[] TextImageButton = R.styleable.TextImageButton;
    public static final int TextImageButton_icon = R.styleable.TextImageButton_icon;
    public static final int TextImageButton_text = R.styleable.TextImageButton_text;
    public static final int[] TextImageCenterButton = R.styleable.TextImageCenterButton;
    public static final int TextImageCenterButton_other = R.styleable.TextImageCenterButton_other;
    public static final int TextImageCenterButton_position = R.styleable.TextImageCenterButton_position;
    public static final int[] TiledPageViewGroup = R.styleable.TiledPageViewGroup;
    public static final int USE_NATIVE_RENDER = R.styleable.PdfPageViewGroupCanvas_useNativeRender;
    /**
     * thumbsBarFlag indexes the thumbsBar set.
     */
    public static final int[] thumbsBar = R.styleable.thumbsBar;
    public static final int thumbsBarFlag = R.styleable.thumbsBar_thumbsBarFlag;

    private Styleable() {
    }
}
