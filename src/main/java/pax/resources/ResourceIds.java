/*
 * Holds a single compile-time integer resource identifier.
 */
package pax.resources;

public abstract class ResourceIds {

    public static final int resourceId = 2131230862;
}
