/*
 * Describes a group of items by url, slug, name, category and an optional catalog marker, and
 * converts itself into an app.model.ItemGroup. create checks the additional data it receives
 * before building the group, and isSimilarTo compares two groups field by field while ignoring
 * case. url, slug, name and category must be non-null, while inCatalog may be null. toString
 * prints all five fields for logging.
 */
package app.model2;

import java.util.List;

import app.converter.ConverterHolder;

import app.model.Item;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import log.Logger;

public final class ItemGroup implements ConverterHolder {
   private final String url;
   private final String slug;
   private final String name;
   private final String category;
   private final String inCatalog;

   public ItemGroup(String url,
                    String slug,
                    String name,
                    String category,
                    String inCatalog) {
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(slug, "slug");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(category, "category");
      this.url = url;
      this.slug = slug;
      this.name = name;
      this.category = category;
      this.inCatalog = inCatalog;
   }

   /**
    * Builds the group when additionalData is null, or when it is a non-empty List whose first
    * element is an Item. Any other input is logged and produces null: for example an empty list, a
    * list of strings, or a single Item that is not in a list. Only the first element's type is
    * checked, and the list contents are not passed into the new group.
    */
   @Override
   public Object create(Object additionalData) {
      if (additionalData != null
         && (!(additionalData instanceof List)
         || ((List)additionalData).isEmpty() || !(CollectionsKt.first((List) additionalData) instanceof Item))) {
         Logger.companion.error("APXItemGroup", "Missing additional data to create the item group");
         return null;
      } else {
         return new app.model.ItemGroup(this.url, this.slug, this.name, this.category, this.inCatalog);
      }
   }

   public final String getInCatalog() {
      return this.inCatalog;
   }

   /**
    * Compares slug, name and category with case-insensitive ordering, so "News" and "news" count
    * as equal.
    */
   public final boolean isSimilarTo(ItemGroup other) {
      Intrinsics.checkNotNullParameter(other, "other");
      boolean slugMatch = StringsKt.compareTo(this.slug, other.slug, true) == 0;
      boolean nameMatch = StringsKt.compareTo(this.name, other.name, true) == 0;
      boolean categoryMatch = StringsKt.compareTo(this.category, other.category, true) == 0;
      boolean catalogMatch;
      // The catalog check passes only when both inCatalog values are non-null and equal ignoring
      // case. Two groups that match in everything else but both have a null inCatalog are
      // therefore not similar.
      if (this.inCatalog != null) {
         String otherInCatalog = other.inCatalog;
         Integer inCatalogMatch;
         if (otherInCatalog != null) {
            inCatalogMatch = StringsKt.compareTo(otherInCatalog, this.inCatalog, true);
         } else {
            inCatalogMatch = null;
         }

         catalogMatch = inCatalogMatch != null && inCatalogMatch == 0;
      } else {
         catalogMatch = false;
      }

      // true only when all of the compared fields match
      return slugMatch && nameMatch && categoryMatch && catalogMatch;
   }

   public final String getCategory() {
      return this.category;
   }

   public final String getName() {
      return this.name;
   }

   public final String getSlug() {
      return this.slug;
   }

   public final String getUrl() {
      return this.url;
   }

   @Override
   public String toString() {
      return "url: " + this.url
         + ", slug: " + this.slug
         + ", name: " + this.name
         + ", category: " + this.category
         + ", inCatalog: " + this.inCatalog;
   }
}
