/*
 * A VideoItem for one television episode that adds episode and season strings. Its text form
 * extends the video text with those two values.
 */
package app.media.item;

import java.util.Date;
import java.util.List;

public final class TvEpisodeItem extends VideoItem {

    private final String episode;
    private final String season;

    public TvEpisodeItem(String uuid, String url, String title, String summary, Date publishDate, String hash, String catalogId, List medias, String country, String ratings, String synopsys, String episode, String season) {
        super(uuid, url, title, summary, publishDate, hash, catalogId, medias, country, ratings, synopsys);
        this.episode = episode;
        this.season = season;
    }

    @Override
    public String toString() {
        // Both labels start with a space and each line ends with a newline. They are appended
        // right after VideoItem's catalogId value.
        return super.toString() +
                " episode: " + episode + "\n"+
                " season: " + season+ "\n";
    }
}
