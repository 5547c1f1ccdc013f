/*
 * Runnable that parses a publication's metadata, then passes the article count to its renderer,
 * which must come after parsing, and finally publishes a null status.
 */
package app.document;

class PageLoadTask implements Runnable {
   final String dataPath;
   final Publication publication;

   PageLoadTask(Publication publication, String dataPath) {
      this.publication = publication;
      this.dataPath = dataPath;
   }

   @Override
   public void run() {
      this.publication.parseMetadata(this.dataPath, this.publication.dataPath);
      this.publication.renderer.setArticleCount(this.publication.getArticleCount());
      this.publication.publishEvent(null);
   }
}
