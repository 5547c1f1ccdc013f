/*
 * An ebook entry that keeps an edition string. Its requests are EbookBuilder instances, which
 * carry a page index and an availability flag along with the reader type the caller chose.
 */
package app.media.item;

import java.util.Date;
import java.util.List;

import app.model.Item;
import app.model.Item.ItemRequest;
import app.model.ReaderType;

public final class EbookItem extends Item {

    private final String edition;

    public EbookItem(String uuid, String url, String title, String summary, Date publishDate, String hash, String catalogId, List medias, String edition) {
        super(uuid, url, title, summary, publishDate, hash, catalogId, medias);
        this.edition = edition;
    }

    @Override
    public ItemRequest createRequest(ReaderType readerType) {
        // Unlike AdvertisementItem, the caller's reader type is kept. The builder is bound to this
        // item before the reader type is applied.
        return new EbookBuilder(this).withReaderType(readerType);
    }

    @Override
    public String toString() {
        return "uuid: "+ getUuid() +"\n"+
                "url : " + getUrl() + "\n"+
                "title: " + getTitle() + "\n" +
                "edition: " + edition + "\n"+
                "description: " + getSummary() +"\n"+
                "publishDate: " + getPublishDate() + "\n"+
                "hash: " + getHash() + "\n"+
                "catalogId: " + getCatalogId();
    }

    public final static class EbookBuilder extends ItemRequest {

        /**
         * Starts at -1, which means no page has been chosen. getStartPage turns any negative value
         * into page 0.
         */
        private int index;
        /**
         * Starts as true, so a new request reports the ebook as available.
         */
        private boolean available;

        public EbookBuilder(EbookItem item) {
            super(item);
            this.index = -1;
            this.available = true;
        }

        public final boolean isAvailable() {
            return this.available;
        }

        public final int getIndex() {
            return this.index;
        }

        /**
         * The page the reader opens at: the index when one is set, else the first page.
         */
        public final int getStartPage() {
            // For example, index -1 gives 0, index 5 gives 5, and any other negative index also
            // gives 0.
            return this.index < 0 ? 0 : this.index;
        }
    }
}
