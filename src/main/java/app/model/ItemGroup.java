/*
 * Immutable value object for one item group: its url, slug, display name, category and catalog
 * link. Item.fetchGroups delivers lists of it.
 */
package app.model;

/** A public item group of a catalog (category "Class", "Domain" or "Limitation"). */
public final class ItemGroup {
    private final String url;
    private final String slug;
    private final String name;
    private final String category;
    private final String inCatalog;

    public ItemGroup(String url, String slug, String name, String category, String inCatalog) {
        this.url = url;
        this.slug = slug;
        this.name = name;
        this.category = category;
        this.inCatalog = inCatalog;
    }

    public String getUrl() {
        return url;
    }

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getInCatalog() {
        return inCatalog;
    }

    @Override
    public String toString() {
        // Prints only the category and the name, so a group named Science in category Domain
        // prints as ItemGroup(Domain: Science).
        return "ItemGroup(" + category + ": " + name + ")";
    }
}
