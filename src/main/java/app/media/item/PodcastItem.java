/*
 * A podcast entry that adds author and episode strings to the base Item. Its only behaviour is a
 * labelled, newline-separated text form.
 */
package app.media.item;

import java.util.Date;
import java.util.List;

import app.model.Item;

public final class PodcastItem extends Item {

    private final String author;
    private final String episode;

    public PodcastItem(String uuid, String url, String title, String summary, Date publishDate, String hash, String catalogId, List medias, String author, String episode) {
        super(uuid, url, title, summary, publishDate, hash, catalogId, medias);
        this.author = author;
        this.episode = episode;
    }

    @Override
    public String toString() {
        // Author and episode come right after the title, and the summary is printed under
        // "description". The base medias list is left out, and there is no trailing newline.
        return "uuid: "+ getUuid() +"\n"+
                "url : " + getUrl() + "\n"+
                "title: " + getTitle() + "\n" +
                "author: " + author + "\n"+
                "episode: " + episode + "\n"+
                "description: " + getSummary() +"\n"+
                "publishDate: " + getPublishDate() + "\n"+
                "hash: " + getHash() + "\n"+
                "catalogId: " + getCatalogId();
    }
}
