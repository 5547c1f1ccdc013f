/*
 * Offers a static init hook that does nothing when called.
 */
package app.push;

public abstract class EmptyInitializer {

	public static void init() {

	}
}
