package app.document;

/**
 * Base contract that DocumentView extends.
 */
public interface Source {

    /**
     * @return <code>true</code> if the adrDocument's content can be accessed, <code>false</code> otherwise.
     */
    boolean isLoaded();

    /**
     * @return the number of items of this adrDocument.
     */
    int getItemCount();

    /**
     * Frees the resources held by the source.
     */
    void release();

}
