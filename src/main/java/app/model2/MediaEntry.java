/*
 * Describes one stored media file of an item and builds the matching app.content object from its
 * type string. The identity fields are fixed at construction. Path, timestamp, lastAccessed, width
 * and height change later through setters. create reads lastAccessed for audio and video and reads
 * width and height for images, so those values must be set before create is called for them to
 * appear in the result. uuid, url, category, mimeType, componentUrl, itemId and type must be
 * non-null.
 */
package app.model2;

import app.content.AudioContent;
import app.content.ContainerContent;
import app.content.ImageContent;
import app.content.PageContent;
import app.content.PdfContent;
import app.content.RichContent;
import app.content.ThumbsContent;
import app.content.VideoContent;

import app.converter.ConverterHolder;

import app.model.DrmType;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaEntry implements ConverterHolder, MediaRecord {
   private final String uuid;
   private final String url;
   private final String category;
   private final String mimeType;
   private final int index;
   private final String componentUrl;
   private final String posterUrl;
   private final String itemId;
   private final String type;
   private final String extra;
   /**
    * Starts as the constructor's path argument, which may be null, and can be replaced through
    * setPath.
    */
   private String path;
   /**
    * Stays zero until setTimestamp is called; create does not use it.
    */
   private long timestamp;
   /**
    * Stays zero until setLastAccessed is called; create passes it only to audio and video content.
    */
   private long lastAccessed;
   /**
    * Width and height are boxed so that "unknown" can be null; create turns a null value into 0
    * for images.
    */
   private Integer width;
   private Integer height;

   /**
    * posterUrl, extra and path are the only parameters allowed to be null.
    */
   public MediaEntry(String uuid, String url,
                     String category, String mimeType, int index,
                     String componentUrl, String posterUrl, String itemId,
                     String type, String extra, String path) {
      Intrinsics.checkNotNullParameter(uuid, "uuid");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(category, "category");
      Intrinsics.checkNotNullParameter(mimeType, "mimeType");
      Intrinsics.checkNotNullParameter(componentUrl, "componentUrl");
      Intrinsics.checkNotNullParameter(itemId, "itemId");
      Intrinsics.checkNotNullParameter(type, "type");
      this.uuid = uuid;
      this.url = url;
      this.category = category;
      this.mimeType = mimeType;
      this.index = index;
      this.componentUrl = componentUrl;
      this.posterUrl = posterUrl;
      this.itemId = itemId;
      this.type = type;
      this.extra = extra;
      this.path = path;

      CollectionsKt.listOf(new String[]{DrmType.NONE.getLabel(), DrmType.POLICY.getLabel()});
   }

   /**
    * Picks the content class by an exact, case-sensitive match on type, for example "VideoMedia"
    * gives a VideoContent. Every branch passes uuid, category, mimeType, index, extra and itemId
    * in that order. A type outside the eight listed names returns null, and so does
    * "ArticlesMedia" spelled in a different case.
    */
   @Override
   public Object create(Object additionalData) {
      switch (this.type) {
         case "DocumentMedia":
            return new PdfContent(this.uuid, this.category, this.mimeType, this.index, this.extra, this.itemId);
         case "TilesMedia":
            return new PageContent(this.uuid, this.category, this.mimeType, this.index, this.extra, this.itemId);
         case "AudioMedia":
            return new AudioContent(this.uuid, this.category, this.mimeType, this.index, this.extra, this.itemId, this.lastAccessed);
         case "ContainerMedia":
            return new ContainerContent(this.uuid, this.category, this.mimeType, this.index, this.extra, this.itemId);
         case "VideoMedia":
            return new VideoContent(this.uuid, this.category, this.mimeType, this.index, this.extra, this.itemId, this.lastAccessed);
         case "ArticlesMedia":
            return new RichContent(this.uuid, this.category, this.mimeType, this.index, this.extra, this.itemId);
         case "ThumbsMedia":
            return new ThumbsContent(this.uuid, this.category, this.mimeType, this.index, this.extra, this.itemId);
         case "ImageMedia":
            // The ImageContent constructor takes height before width. An entry with width 640 and
            // height null therefore passes 0 for height and then 640 for width.
            return new ImageContent(
               this.uuid,
               this.category,
               this.mimeType,
               this.index,
               this.extra,
               this.itemId,
               this.height != null ? this.height.intValue() : 0,
               this.width != null ? this.width.intValue() : 0
            );
         // Unknown types fall through to the null return after the switch.
         default:
            break;
      }

      return null;
   }

   public final String getCategory() {
      return this.category;
   }

   public final void setTimestamp(long value) {
      this.timestamp = value;
   }

   public final void setWidth(Integer value) {
      this.width = value;
   }

   public final void setPath(String value) {
      this.path = value;
   }

   public final String getComponentUrl() {
      return this.componentUrl;
   }

   public final void setLastAccessed(long value) {
      this.lastAccessed = value;
   }

   public final void setHeight(Integer value) {
      this.height = value;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final long getLastAccessed() {
      return this.lastAccessed;
   }

   public final String getPath() {
      return this.path;
   }

   public final Integer getWidth() {
      return this.width;
   }

   public final String getItemId() {
      return this.itemId;
   }

   public final String getPosterUrl() {
      return this.posterUrl;
   }

   public final String getMimeType() {
      return this.mimeType;
   }

   public final String getExtra() {
      return this.extra;
   }

   public final int getIndex() {
      return this.index;
   }

   public final String getType() {
      return this.type;
   }

   public final String getUrl() {
      return this.url;
   }

   public final String getUuid() {
      return this.uuid;
   }

   public final Integer getHeight() {
      return this.height;
   }

   // false for thumbnail and tile media, true for every other type
   public final boolean isThumbsOrTiles() {
      return !this.type.equals("ThumbsMedia") && !this.type.equals("TilesMedia");
   }
}
