/*
 * Models an advertisement entry: an Item that also carries an AdvertisementAction built from an
 * action type and value. Whatever reader is asked for, it builds its request for the external
 * reader, and its text form is the base Item's text followed by the action.
 */
package app.media.item;

import java.util.Date;
import java.util.List;

import app.model.Item;
import app.model.Item.ItemRequest;
import app.model.ReaderType;

public final class AdvertisementItem extends Item {

    /**
     * Created in the constructor from the two action strings, so it is never null, even when both
     * strings are null.
     */
    private final AdvertisementAction action;

    public AdvertisementItem(String uuid, String url, String title, String summary, Date publishDate, String hash, String catalogId, List medias, String actionType, String actionValue) {
        super(uuid, url, title, summary, publishDate, hash, catalogId, medias);
        this.action = new AdvertisementAction(actionType, actionValue);
    }

    // Advertisements always open in the external reader, whatever reader was asked for.
    @Override
    public ItemRequest createRequest(ReaderType readerType) {
        return super.createRequest(ReaderType.EXTERNAL_READER);
    }

    @Override
    public String toString() {
        return super.toString() + ", " + action;
    }

    public static final class AdvertisementAction {

        private final String actionType;
        private final String actionValue;

        public AdvertisementAction(String actionType, String actionValue) {
            this.actionType = actionType;
            this.actionValue = actionValue;
        }

        @Override
        public String toString() {
            // The type is quoted and the value is not, so type "open" with value null prints as
            // APXAdvertisementAction(actionType='open', actionValue=null).
            return "APXAdvertisementAction(" +
                    "actionType='" + actionType + '\'' +
                    ", actionValue=" + actionValue +
                    ')';
        }
    }
}
