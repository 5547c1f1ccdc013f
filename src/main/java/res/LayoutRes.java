/*
 * Re-exports layout ids from R under shorter or differently cased names; each points at a layout
 * whose R name starts with adr_. Callers inflate these ids, so changing a field changes which
 * layout a screen gets.
 */
package res;

import com.dalbedor.clubtimmisa.R;

/** Layouts of the reader screens (res/layout/adr_*.xml). */
public final class LayoutRes {
    public static final int FRAGMENT_PDF_PAGE = R.layout.adr_fragment_pdf_page;
    public static final int VIEW_PDF_PAGE = R.layout.adr_view_pdf_page;
    public static final int activityPage = R.layout.adr_activity_page;
    public static final int articlePager = R.layout.adr_article_pager;
    public static final int article_preview = R.layout.adr_article_preview;
    public static final int bottom_controls = R.layout.adr_bottom_controls;
    public static final int fragment_article = R.layout.adr_fragment_article;
    public static final int fragment_tiled_page = R.layout.adr_fragment_tiled_page;
    public static final int outline_list_fragment = R.layout.adr_outline_list_fragment;
    public static final int pageThumbsFragment = R.layout.adr_page_thumbs_fragment;
    public static final int paletteDialog = R.layout.adr_palette_dialog;
    public static final int pdfThumbItem = R.layout.adr_pdf_thumb_item;
    public static final int tileThumbItem = R.layout.adr_tile_thumb_item;
    public static final int tiled_page_view = R.layout.adr_tiled_page_view;
    /**
     * tocFragment and tocItem point at adr_toc_fragment2 and adr_toc_item2, while toc_fragment and
     * toc_item point at the layouts without the 2; the two pairs are distinct layouts.
     */
    public static final int tocFragment = R.layout.adr_toc_fragment2;
    public static final int tocItem = R.layout.adr_toc_item2;
    public static final int toc_fragment = R.layout.adr_toc_fragment;
    public static final int toc_item = R.layout.adr_toc_item;
    public static final int toc_main_fragment = R.layout.adr_toc_main_fragment;
    public static final int toc_page_item = R.layout.adr_toc_page_item;
    public static final int toc_selector = R.layout.adr_toc_selector;
    public static final int view_next_article = R.layout.adr_view_next_article;

    private LayoutRes() {
    }
}
