/*
 * Represents a book entry that adds author, edition and tome strings to the base Item fields. Its
 * only behaviour is a multi-line text form built from those fields and the base getters.
 */
package app.media.item;

import java.util.Date;
import java.util.List;

import app.model.Item;

public final class BookItem extends Item {

    private final String author;
    private final String edition;
    private final String tome;

    public BookItem(String uuid, String url, String title, String summary, Date publishDate, String hash, String catalogId, List medias, String author, String edition, String tome) {
        super(uuid, url, title, summary, publishDate, hash, catalogId, medias);
        this.author = author;
        this.edition = edition;
        this.tome = tome;
    }

    @Override
    public String toString() {
        // Each field goes on its own "label: value" line, with null shown as "null". The Item
        // summary goes under the "description" label, the medias list is not printed, and no
        // newline follows the catalogId value.
        return "uuid: "+ getUuid() +"\n"+
                "url : " + getUrl() + "\n"+
                "title: " + getTitle() + "\n" +
                "author: " + author + "\n"+
                "edition: " + edition + "\n"+
                "tome: " + tome + "\n"+
                "description: " + getSummary() +"\n"+
                "publishDate: " + getPublishDate() + "\n"+
                "hash: " + getHash() + "\n"+
                "catalogId: " + getCatalogId();
    }
}
