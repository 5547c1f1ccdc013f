/*
 * Holds one integer style resource id, assigned once when the class loads.
 */
package app.resources2;

public abstract class StyleResource {
    public static final int resourceId;

    static {
        resourceId = 2131820751;
    }

}
