/*
 * Holds one fixed integer id, layoutId, as a compile-time constant.
 */
package resource.ids;

public abstract class LayoutIds {

    public static final int layoutId = 2131558531;
}
