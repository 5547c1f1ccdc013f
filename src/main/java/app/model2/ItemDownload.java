/*
 * Tracks the download progress of one item's media category: which item and category it belongs
 * to, a status code, the bytes received so far and the id of its database row. A new record starts
 * with the Pending state value and zero bytes. Only status, byte count and row id change after
 * construction, through their setters. MediaSyncTask, for example, resets the status to Pending
 * before it saves an existing record.
 */
package app.model2;

import app.model.Item;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDownload {
   private final String itemId;
   private final String mediaCategory;
   /**
    * Holds an Item.DownloadState value as an int, not the enum itself; the constructor sets it to
    * Pending.
    */
   private int status;
   /**
    * Starts at zero and is only changed through setBytesDownloaded.
    */
   private long bytesDownloaded;
   /** The row id in apx_download_info (0 until the row is inserted). */
   private long downloadInfoId;

   public ItemDownload(String itemId, String mediaCategory) {
      Intrinsics.checkNotNullParameter(itemId, "itemId");
      Intrinsics.checkNotNullParameter(mediaCategory, "mediaCategory");
      this.itemId = itemId;
      this.mediaCategory = mediaCategory;
      this.status = Item.DownloadState.Pending.getValue();
   }

   public final long getBytesDownloaded() {
      return this.bytesDownloaded;
   }

   public final void setStatus(int status) {
      this.status = status;
   }

   public final void setBytesDownloaded(long bytesDownloaded) {
      this.bytesDownloaded = bytesDownloaded;
   }

   public final int getStatus() {
      return this.status;
   }

   public final String getItemId() {
      return this.itemId;
   }

   public final String getMediaCategory() {
      return this.mediaCategory;
   }

   public final long getDownloadInfoId() {
      return this.downloadInfoId;
   }

   public final void setDownloadInfoId(long downloadInfoId) {
      this.downloadInfoId = downloadInfoId;
   }
}
