/*
 * A DescribedItem with album and track strings. The constructor passes the description up to
 * DescribedItem, and the text form adds two labelled lines.
 */
package app.media.item;

import java.util.Date;
import java.util.List;

public final class MusicItem extends DescribedItem {

    private final String album;
    private final String track;

    public MusicItem(String uuid, String url, String title, String summary, Date publishDate, String hash, String catalogId, List medias, String description, String album, String track) {
        super(uuid, url, title, summary, publishDate, hash, catalogId, medias, description);
        this.album = album;
        this.track = track;
    }

    @Override
    public String toString() {
        // The album and track lines are appended to DescribedItem's text, which ends right after
        // the catalogId value. Each appended line ends with a newline.
        return super.toString() +
                "album: " + album + "\n"+
                "track: " + track + "\n";
    }
}
