/*
 * Declares callbacks for a page index being selected or unselected, plus registration of a
 * listener.
 */
package app.pdf.preview;

public interface PageSelectionListener {
    void onPageSelected(int index);

    void onPageUnselected(int index);

    void setOnPageClickListener(PageSelectionListener listener);
}
