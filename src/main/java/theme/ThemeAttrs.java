/*
 * Attribute id array with a single entry, read at defaultIndex 0.
 */
package theme;

public abstract class ThemeAttrs {
    public static final int defaultIndex = 0;
    public static final int[] themeAttrs = {16842948};
}
