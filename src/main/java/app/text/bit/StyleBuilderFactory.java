/*
 * Stateless factory that returns a new StyleBuilder or UriHandler on every call. INSTANCE is only
 * a singleton handle.
 */
package app.text.bit;

public final class StyleBuilderFactory {
    public static final StyleBuilderFactory INSTANCE = new StyleBuilderFactory();

    public static final StyleBuilder createBuilder() {
        return new StyleBuilder();
    }

    public static final UriHandler createMatchSource() {
        return new UriHandler();
    }

    private StyleBuilderFactory() {}
}
