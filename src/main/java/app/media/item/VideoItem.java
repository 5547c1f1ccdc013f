/*
 * A video entry with country, ratings and synopsys strings. The class is not final: MovieItem and
 * TvEpisodeItem extend it and build their text forms by appending to this one.
 */
package app.media.item;

import java.util.Date;
import java.util.List;

import app.model.Item;

public class VideoItem extends Item {

    private final String country;
    private final String ratings;
    private final String synopsys;

    public VideoItem(String uuid, String url, String title, String summary, Date publishDate, String hash, String catalogId, List medias, String country, String ratings, String synopsys) {
        super(uuid, url, title, summary, publishDate, hash, catalogId, medias);
        this.country = country;
        this.ratings = ratings;
        this.synopsys = synopsys;
    }

    @Override
    public String toString() {
        // The order is uuid, url, title, country, ratings, synopsys, then the summary as the
        // description, publishDate, hash and catalogId. The text ends without a newline, so
        // subclass text continues straight after the catalogId value.
        return "uuid: "+ getUuid() +"\n"+
                "url : " + getUrl() + "\n"+
                "title: " + getTitle() + "\n" +
                "country: " + country + "\n"+
                "ratings: " + ratings + "\n"+
                "synopsys: " + synopsys + "\n"+
                "description: " + getSummary() +"\n"+
                "publishDate: " + getPublishDate() + "\n"+
                "hash: " + getHash() + "\n"+
                "catalogId: " + getCatalogId();
    }
}
