/*
 * An Item that adds one edition string. Its text form lists the base fields with the edition
 * placed after the title and the summary shown as the description.
 */
package app.media.item;

import java.util.Date;
import java.util.List;

import app.model.Item;

public final class EditionItem extends Item {

    private final String edition;

    public EditionItem(String uuid, String url, String title, String summary, Date publishDate, String hash, String catalogId, List medias, String edition) {
        super(uuid, url, title, summary, publishDate, hash, catalogId, medias);
        this.edition = edition;
    }

    @Override
    public String toString() {
        // The lines are uuid, url, title, edition, description (the summary), publishDate, hash
        // and catalogId. Nulls print as "null", and there is no trailing newline.
        return "uuid: "+ getUuid() +"\n"+
                "url : " + getUrl() + "\n"+
                "title: " + getTitle() + "\n" +
                "edition: " + edition + "\n"+
                "description: " + getSummary() +"\n"+
                "publishDate: " + getPublishDate() + "\n"+
                "hash: " + getHash() + "\n"+
                "catalogId: " + getCatalogId();
    }
}
