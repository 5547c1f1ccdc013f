package app.document;

/**
 * A link that also exposes a display title.
 */
public interface TitledDocument extends Link {
   String getTitle();

   /** The zero-based page the entry leads to. */
   default int getPageNumber() {
      return getTargetPage();
   }

   default int getPageIndex() {
      return getTargetPage();
   }
}
