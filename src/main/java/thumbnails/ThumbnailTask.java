package thumbnails;

import app.document.PageImage;
import app.pdf.preview.BitmapLoadTask;

/** Loads the thumbnail bitmap of one page of the table of contents, off the main thread. */
public class ThumbnailTask extends BitmapLoadTask {

    public ThumbnailTask(BitmapLoadListener listener, PageImage page) {
        super(listener, page);
    }
}
