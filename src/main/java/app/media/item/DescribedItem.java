/*
 * An Item with a description kept apart from the summary. The class is not final, and MusicItem
 * extends it and adds its own lines to this text form.
 */
package app.media.item;

import java.util.Date;
import java.util.List;

import app.model.Item;

public class DescribedItem extends Item {

    private final String description;

    public DescribedItem(String uuid, String url, String title, String summary, Date publishDate, String hash, String catalogId, List medias, String description) {
        super(uuid, url, title, summary, publishDate, hash, catalogId, medias);
        this.description = description;
    }

    @Override
    public String toString() {
        // The "description" line shows the description field rather than getSummary(), so the
        // summary is not printed. The text ends right after the catalogId value.
        return "uuid: "+ getUuid() +"\n"+
                "url : " + getUrl() + "\n"+
                "title: " + getTitle() + "\n"+
                "description: " + description +"\n"+
                "publishDate: " + getPublishDate() + "\n"+
                "hash: " + getHash() + "\n"+
                "catalogId: " + getCatalogId();
    }
}
