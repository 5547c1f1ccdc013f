/*
 * A VideoItem that adds a director. Its text form is the video text with one more labelled line
 * added at the end.
 */
package app.media.item;

import java.util.Date;
import java.util.List;

public final class MovieItem extends VideoItem {

    private final String director;

    public MovieItem(String uuid, String url, String title, String summary, Date publishDate, String hash, String catalogId, List medias, String country, String ratings, String synopsys, String director) {
        super(uuid, url, title, summary, publishDate, hash, catalogId, medias, country, ratings, synopsys);
        this.director = director;
    }

    @Override
    public String toString() {
        // The "director" line is appended directly to VideoItem's output, which ends without a
        // newline after catalogId.
        return super.toString() +
                "director: " + director + "\n";
    }
}
