/*
 * Holds one fixed integer id, styleId, as a compile-time constant.
 */
package resource.ids;

public abstract class StyleIds {

    public static final int styleId = 2131755472;
}
