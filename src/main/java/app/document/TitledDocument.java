package app.document;

/**
 * A link that also exposes a display title.
 */
public interface TitledDocument extends Link {
   String getTitle();
}
