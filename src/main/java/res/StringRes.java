/*
 * Re-exports string resource ids from R under their names there. Each field is an id; the text
 * comes from Resources.getString, which picks the translation for the device locale.
 */
package res;

import com.dalbedor.clubtimmisa.R;

/** Texts of the reader (res/values/reader_strings.xml). */
public final class StringRes {
    public static final int HINT_NO_ARTICLES = R.string.HINT_NO_ARTICLES;
    public static final int HINT_NO_ARTICLE_FOUND = R.string.HINT_NO_ARTICLE_FOUND;
    public static final int HINT_NO_SEARCH_HIT = R.string.HINT_NO_SEARCH_HIT;
    public static final int toc_no_bookmarks = R.string.toc_no_bookmarks;
    /**
     * PAGE_NUMBER, pageNumberFormat, page_number_format and toc_page_number_format are four
     * separate ids. Any of them used as a format goes through getString(id, args), and its
     * placeholders must match the arguments passed.
     */
    public static final int PAGE_NUMBER = R.string.PAGE_NUMBER;
    public static final int actionLabelArticles = R.string.actionLabelArticles;
    public static final int actionLabelDefault = R.string.actionLabelDefault;
    public static final int articles = R.string.articles;
    public static final int documentError = R.string.documentError;
    public static final int first_center_text = R.string.first_center_text;
    public static final int left_button_text = R.string.left_button_text;
    public static final int pageNumberFormat = R.string.pageNumberFormat;
    public static final int page_number_format = R.string.page_number_format;
    public static final int page_range = R.string.page_range;
    public static final int popup_button_text = R.string.popup_button_text;
    public static final int preview_action = R.string.preview_action;
    public static final int second_center_text = R.string.second_center_text;
    public static final int single_page = R.string.single_page;
    public static final int toc_page_number_format = R.string.toc_page_number_format;
    public static final int toc_selector_page = R.string.toc_selector_page;
    public static final int toc_selector_selected = R.string.toc_selector_selected;
    public static final int toc_selector_title = R.string.toc_selector_title;

    private StringRes() {
    }
}
