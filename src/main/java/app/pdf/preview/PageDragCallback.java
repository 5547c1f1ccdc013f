/*
 * Declares callbacks for a page drag's start, scrolling, end, and page selection.
 */
package app.pdf.preview;

public interface PageDragCallback {
    void onDragStart();

    void onDragEnd();

    void onPageScrolled(float offset, float offsetX, int position);

    void onPageSelected2(int position);
}
