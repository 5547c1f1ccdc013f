/*
 * Groups three fixed int identifiers as compile-time constants, so the compiler inlines their
 * values into callers.
 */
package app.resources;

public abstract class ResourceIds {
	public static final int idFirst = 2131362185;
	public static final int idSecond = 2131362455;
	public static final int idThird = 2131362604;
}
