/*
 * Holds one stored catalog item row. The identity columns are fixed at construction, and the
 * per-type optional columns (author, album, episode and so on) are filled afterwards by setters,
 * as ItemParser.toApxItem does. toItem picks a concrete app.media.item class from the type column,
 * passes it only the columns that class takes, and copies the read flag into the item's opened
 * state. Several accessors are aliases over one field: uuid backs getId, getFileName and
 * getMediaQuery; catalogId backs getExtra and getLocalPath; catalogIndex backs getPosition.
 */
package app.model2;

import app.media.item.AdvertisementItem;
import app.media.item.BookItem;
import app.media.item.DescribedItem;
import app.media.item.EbookItem;
import app.media.item.EditionItem;
import app.media.item.LinkItem;
import app.media.item.MovieItem;
import app.media.item.MusicItem;
import app.media.item.PodcastItem;
import app.media.item.TvEpisodeItem;
import app.media.item.VideoItem;
import app.model.Item;

import java.util.Date;
import java.util.List;

/**
 * A catalog item as stored (row of apx_item), with every column. {@link #toItem(List)} makes the
 * public item of its type.
 */
public final class ApxItem {
    /**
     * Besides identifying the row, this value names the item's data folder and is the key its
     * media rows point to.
     */
    private final String uuid;
    private final String url;
    private final String title;
    /** Publish date, ms since the epoch. */
    private final long publishDate;
    private final String hash;
    /**
     * Not final, unlike the other constructor columns: setPosition and a later catalog order can
     * change it.
     */
    private int catalogIndex;
    private final String type;
    /**
     * Set after construction by either setCatalogId or setLocalPath, both of which write this same
     * field.
     */
    private String catalogId;
    private String description;
    /**
     * Filled from the JSON's revision by ItemParser, 0 when absent.
     */
    private long revision;
    /**
     * The stored read flag; toItem copies it into Item.setOpened.
     */
    private boolean read;
    private String author;
    private String album;
    private String trackNumber;
    private String edition;
    private String tome;
    private String episode;
    private String destination;
    private String country;
    private String ratings;
    private String synopsis;
    private String season;
    private String director;
    /**
     * Filled from the JSON's isRTL, false when absent.
     */
    private boolean rtl;
    private String actionType;
    private String actionValue;

    public ApxItem(String uuid, String url, String title, long publishDate, String hash, int catalogIndex, String type) {
        this.uuid = uuid;
        this.url = url;
        this.title = title;
        this.publishDate = publishDate;
        this.hash = hash;
        this.catalogIndex = catalogIndex;
        this.type = type;
    }

    /** The public item of this row's type, holding the given medias (app.model.MediaEntry). */
    public Item toItem(List medias) {
        // A publishDate of 0, which ItemParser stores for a missing or unreadable date, becomes a
        // Date at the epoch rather than null, so Item.getLastModified reports 0 for it.
        Date date = new Date(publishDate);
        Item item;
        // A null type becomes the empty string, which no case matches, so it reaches the default
        // branch. Lower-casing with Locale.ROOT keeps the match case-insensitive regardless of the
        // device locale, so for example TvEpisode selects the tvepisode case.
        String t = type == null ? "" : type.toLowerCase(java.util.Locale.ROOT);
        switch (t) {
            case "advertisement":
                item = new AdvertisementItem(uuid, url, title, description, date, hash, catalogId, medias, actionType, actionValue);
                break;
            case "book":
                item = new BookItem(uuid, url, title, description, date, hash, catalogId, medias, author, edition, tome);
                break;
            case "ebook":
                item = new EbookItem(uuid, url, title, description, date, hash, catalogId, medias, edition);
                break;
            // Three type names fall through to the same EditionItem, which gets only the edition
            // column beyond the common ones.
            case "magazine":
            case "newspaper":
            case "edition":
                item = new EditionItem(uuid, url, title, description, date, hash, catalogId, medias, edition);
                break;
            case "link":
                item = new LinkItem(uuid, url, title, description, date, hash, catalogId, medias, destination);
                break;
            case "movie":
                item = new MovieItem(uuid, url, title, description, date, hash, catalogId, medias, country, ratings, synopsis, director);
                break;
            case "music":
                item = new MusicItem(uuid, url, title, description, date, hash, catalogId, medias, description, album, trackNumber);
                break;
            case "podcast":
                item = new PodcastItem(uuid, url, title, description, date, hash, catalogId, medias, author, episode);
                break;
            case "tvepisode":
                item = new TvEpisodeItem(uuid, url, title, description, date, hash, catalogId, medias, country, ratings, synopsis, episode, season);
                break;
            case "video":
                item = new VideoItem(uuid, url, title, description, date, hash, catalogId, medias, country, ratings, synopsis);
                break;
            // Any other type, including an empty or null one, still yields a DescribedItem, so
            // every branch assigns an item and toItem never returns null.
            default:
                item = new DescribedItem(uuid, url, title, description, date, hash, catalogId, medias, description);
                break;
        }
        // Item's constructor takes no opened flag, so the read column is applied after the switch,
        // alike for every branch.
        item.setOpened(read);
        return item;
    }

    /** The item's id for the media lookup (apx_media.itemId). */
    public String getMediaQuery() {
        return uuid;
    }

    public String getId() {
        return uuid;
    }

    /** The name of the item's data folder (its uuid). */
    public String getFileName() {
        return uuid;
    }

    /** The catalog the item is in; null once no catalog lists it. */
    public String getExtra() {
        // Returns the same field as getCatalogId and getLocalPath.
        return catalogId;
    }

    public String getLocalPath() {
        return catalogId;
    }

    /**
     * Writes the catalogId field, exactly as setCatalogId does.
     */
    public void setLocalPath(String catalogId) {
        this.catalogId = catalogId;
    }

    public int getPosition() {
        return catalogIndex;
    }

    /**
     * Writes catalogIndex, which getCatalogIndex also returns.
     */
    public void setPosition(int position) {
        this.catalogIndex = position;
    }

    /**
     * Plain column accessors; setters exist only for the columns the constructor does not fix.
     */
    public String getUuid() { return uuid; }
    public String getUrl() { return url; }
    public String getTitle() { return title; }
    public long getPublishDate() { return publishDate; }
    public String getHash() { return hash; }
    public int getCatalogIndex() { return catalogIndex; }
    public String getType() { return type; }
    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public long getRevision() { return revision; }
    public void setRevision(long revision) { this.revision = revision; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getTrackNumber() { return trackNumber; }
    public void setTrackNumber(String trackNumber) { this.trackNumber = trackNumber; }
    public String getEdition() { return edition; }
    public void setEdition(String edition) { this.edition = edition; }
    public String getTome() { return tome; }
    public void setTome(String tome) { this.tome = tome; }
    public String getEpisode() { return episode; }
    public void setEpisode(String episode) { this.episode = episode; }
    public String getDestination() { return destination; }
    public void setDestination(String destination) { this.destination = destination; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getRatings() { return ratings; }
    public void setRatings(String ratings) { this.ratings = ratings; }
    public String getSynopsis() { return synopsis; }
    public void setSynopsis(String synopsis) { this.synopsis = synopsis; }
    public String getSeason() { return season; }
    public void setSeason(String season) { this.season = season; }
    public String getDirector() { return director; }
    public void setDirector(String director) { this.director = director; }
    public boolean isRTL() { return rtl; }
    public void setRTL(boolean rtl) { this.rtl = rtl; }
    public String getActionType() { return actionType; }
    public void setActionType(String actionType) { this.actionType = actionType; }
    public String getActionValue() { return actionValue; }
    public void setActionValue(String actionValue) { this.actionValue = actionValue; }

    @Override
    public String toString() {
        // Prints only uuid, title and type, for example ApxItem(u1, Spring issue, magazine).
        return "ApxItem(" + uuid + ", " + title + ", " + type + ")";
    }
}
