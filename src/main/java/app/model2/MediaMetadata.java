/*
 * Holds metadata about one media file: a fixed id, extension, category and byte size, plus an
 * offset, title, duration and description that are set later. Only mediaId is required to be
 * non-null. Extension and category may be null. The mutable fields start at 0 or null until their
 * setters are called.
 */
package app.model2;

import kotlin.jvm.internal.Intrinsics;

public final class MediaMetadata {
   private final String mediaId;
   /**
    * Fixed at construction, unlike offset, which can be changed at any time through setOffset.
    */
   private final long size;
   /**
    * Defaults to 0 and stays there until setOffset is called; no check ties it to size.
    */
   private long offset;
   private String title;
   private final String extension;
   /**
    * Defaults to 0 until setDuration is called; its unit is not fixed here.
    */
   private long duration;
   private final String category;
   /**
    * Title and description start null and are set only through their setters.
    */
   private String description;

   public MediaMetadata(String mediaId, String extension, String category, long size) {
      Intrinsics.checkNotNullParameter(mediaId, "mediaId");
      this.mediaId = mediaId;
      this.size = size;
      this.extension = extension;
      this.category = category;
   }

   public final long getOffset() {
      return this.offset;
   }

   public final void setOffset(long value) {
      this.offset = value;
   }

   public final void setTitle(String value) {
      this.title = value;
   }

   public final String getExtension() {
      return this.extension;
   }

   public final void setDuration(long value) {
      this.duration = value;
   }

   public final void setDescription(String value) {
      this.description = value;
   }

   public final long getDuration() {
      return this.duration;
   }

   public final String getCategory() {
      return this.category;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getMediaId() {
      return this.mediaId;
   }

   public final long getSize() {
      return this.size;
   }

   public final String getDescription() {
      return this.description;
   }
}
