package app.worker;

/** Thumbnail bar contract of the PDF renderer. */
public final class ThumbnailView {
    private ThumbnailView() {
    }

    public interface PageChangeListener {
        /** Width in pixels of the first page's thumbnail, once it is known. */
        void onFirstPageWidth(int width);
    }
}
