/*
 * Plain record of one download: a fixed uuid, url and optional label, plus a local path filled in
 * later. uuid and url must be non-null, while label may be null.
 */
package app.model2;

import kotlin.jvm.internal.Intrinsics;

public final class Download {
   private final String uuid;
   private final String url;
   private final String label;
   /**
    * The only mutable field; it stays null until setLocalPath is called, for example once the file
    * has a place on disk.
    */
   private String localPath;

   public Download(String uuid, String url, String label) {
      Intrinsics.checkNotNullParameter(uuid, "uuid");
      Intrinsics.checkNotNullParameter(url, "url");
      this.uuid = uuid;
      this.url = url;
      this.label = label;
   }

   public final String getLocalPath() {
      return this.localPath;
   }

   public final void setLocalPath(String value) {
      this.localPath = value;
   }

   public final String getLabel() {
      return this.label;
   }

   public final String getUrl() {
      return this.url;
   }

   public final String getUuid() {
      return this.uuid;
   }
}
