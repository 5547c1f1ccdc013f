/*
 * Holds one downloadable content entry and turns it into an app.model ContentEntry for the rest of
 * the program. url and category must be non-null, while folder and title may be null.
 * resolveLocalPath works out where the downloaded file would sit under a given data folder and
 * uses getDownloadUrl to parse the url. A null folder, or a url whose last path segment has no
 * usable extension, yields no local path.
 */
package app.model2;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import app.converter.ConverterHolder;

import app.model.ContentEntry;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DownloadEntry implements ConverterHolder {
   private final String url;
   private final String category;
   private final int width;
   private final int height;
   private final int position;
   private final String folder;
   private final String title;

   /**
    * The additional data is ignored; the result is the same ContentEntry that toModel builds, with
    * the fields in the same order.
    */
   @Override
   public Object create(Object additionalData) {
      return new ContentEntry(this.category, this.width, this.height, this.url, this.position, this.folder, this.title);
   }

   public final String getCategory() {
      return this.category;
   }

   /**
    * Returns dataFolder/folder/fileName or null. For example, a url path of /a/b/photo.jpg with
    * dataFolder /data and folder img gives /data/img/photo.jpg. A null folder returns null before
    * the url is parsed, so a malformed url throws only when folder is set.
    */
   public final String resolveLocalPath(String dataFolder) throws MalformedURLException {
      Intrinsics.checkNotNullParameter(dataFolder, "dataFolder");
      String localPath;
      if (this.folder == null) {
         localPath = null;
      } else {
         URL url = this.getDownloadUrl();
         String path = url.getPath();
         Intrinsics.checkNotNullExpressionValue(path, "downloadURL.path");
         // The path is split on every slash and the last piece is taken; for a path ending in a
         // slash that piece is an empty string.
         String fileName = (String)CollectionsKt.lastOrNull(
            StringsKt.split(path, new String[]{"/"}, false, 0)
         );
         // The dot must be found after the first character, so a name with no dot such as "photo"
         // or a leading-dot name such as ".cache" gives null.
         if (fileName != null && StringsKt.indexOf(fileName, ".", 0, false)
            > 0) {
            localPath = (new File((new File(dataFolder, this.folder)), fileName)).getPath();
         } else {
            localPath = null;
         }
      }

      return localPath;
   }

   /**
    * Parses the stored string again on every call and throws MalformedURLException when the string
    * is not a valid URL.
    */
   public final URL getDownloadUrl() throws MalformedURLException {
      return new URL(this.url);
   }

   public ContentEntry toModel() {
      return new ContentEntry(this.category, this.width, this.height, this.url, this.position, this.folder, this.title);
   }

   public DownloadEntry(String url, String category, int width, int height, int position, String folder, String title) {
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(category, "category");
      this.url = url;
      this.category = category;
      this.width = width;
      this.height = height;
      this.position = position;
      this.folder = folder;
      this.title = title;
   }

   public final int getWidth() {
      return this.width;
   }

   public final String getFolder() {
      return this.folder;
   }

   public final String getTitle() {
      return this.title;
   }

   public final int getPosition() {
      return this.position;
   }

   public final String getUrl() {
      return this.url;
   }

   public final int getHeight() {
      return this.height;
   }
}
