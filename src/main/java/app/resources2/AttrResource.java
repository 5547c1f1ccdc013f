/*
 * Holds one integer resource id constant, assigned in a static initializer.
 */
package app.resources2;

public abstract class AttrResource {
    public static final int resourceId;

    static {
        resourceId = 2130968695;
    }

}
