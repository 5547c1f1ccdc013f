/*
 * A link entry: an Item plus a destination string, printed in a multi-line text form. It does
 * nothing else.
 */
package app.media.item;

import java.util.Date;
import java.util.List;

import app.model.Item;

public final class LinkItem extends Item {

    /**
     * Stored apart from the base url, and printed on its own line after the title.
     */
    private final String destination;

    public LinkItem(String uuid, String url, String title, String summary, Date publishDate, String hash, String catalogId, List medias, String destination) {
        super(uuid, url, title, summary, publishDate, hash, catalogId, medias);
        this.destination = destination;
    }

    @Override
    public String toString() {
        // The lines are uuid, url, title, destination, then the summary under "description",
        // publishDate, hash and catalogId. No newline follows the last value.
        return "uuid: "+ getUuid() +"\n"+
                "url : " + getUrl() + "\n"+
                "title: " + getTitle() + "\n" +
                "destination: " + destination + "\n"+
                "description: " + getSummary() +"\n"+
                "publishDate: " + getPublishDate() + "\n"+
                "hash: " + getHash() + "\n"+
                "catalogId: " + getCatalogId();
    }
}
