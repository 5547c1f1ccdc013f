/*
 * Holds the two integer keys that ViewTags uses to attach values to views.
 */
package app.ui.tags;

public abstract class ResourceIds {
    public static final int cleanupKey = 2131362366;
    public static final int flagKey = 2131362238;
}
