package thumbnail;

import app.document.PageImage;
import thumbnails.ThumbnailTask;

/** The thumbnail task of the outline rows (the name those rows use for ThumbnailTask). */
public class ThumbnailLoadTask extends ThumbnailTask {

    public ThumbnailLoadTask(BitmapLoadListener listener, PageImage page) {
        super(listener, page);
    }
}
