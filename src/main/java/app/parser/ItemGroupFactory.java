/*
 * Builds an ItemGroup from one JSON object. It checks four required keys in a fixed order and
 * copies their string values into the model, together with a catalog value supplied by the caller.
 * The private ItemGroupFields holder collects the values and rejects nulls before they reach the
 * model. The first absent key stops parsing with an APXException of kind DATA_FORMAT_ERROR, so a
 * caller sees only one missing field per call. Progress is logged before and after validation.
 */
package app.parser;

import com.tornemex.paxsdk.APXException;

import kotlin.jvm.internal.Intrinsics;

import log.Logger;

import app.model2.ItemGroup;

import org.json.JSONException;
import org.json.JSONObject;

import app.pax.ErrorKind;

public final class ItemGroupFactory {
    /**
     * Stateless shared instance; all the work happens in createItemGroup.
     */
    public static final ItemGroupFactory INSTANCE = new ItemGroupFactory();

    private ItemGroupFactory() {
    }

    /**
     * Carries the four validated strings from parsing to model construction. Each constructor
     * argument is null-checked, so a null here throws before any ItemGroup exists.
     */
    private static final class ItemGroupFields {
        private final String category;
        private final String groupName;
        private final String slug;
        private final String url;

        public ItemGroupFields(String url, String category, String groupName, String slug) {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(category, "category");
            Intrinsics.checkNotNullParameter(groupName, "groupName");
            Intrinsics.checkNotNullParameter(slug, "slug");
            this.url = url;
            this.category = category;
            this.groupName = groupName;
            this.slug = slug;
        }

        public final String getUrl() {
            return this.url;
        }

        public final String getCategory() {
            return this.category;
        }

        public final String getGroupName() {
            return this.groupName;
        }

        public final String getSlug() {
            return this.slug;
        }
    }

    public final ItemGroup createItemGroup(JSONObject jsonObject, String inCatalog) throws APXException, JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Logger.Companion companion = Logger.Companion;
        companion.info("ItemGroupFactory", "validating required fields");
        // Only presence is checked, so a key that holds JSON null passes this test, unlike
        // MediaFactory's requireField, which also rejects null. Keys are checked in the order url,
        // category, slug, name.
        if (!jsonObject.has("url")) {
            throw new APXException("ItemGroup url is missing", ErrorKind.DATA_FORMAT_ERROR);
        }
        String url = jsonObject.getString("url");
        Intrinsics.checkNotNullExpressionValue(url, "jsonObject.getString(ItemGroupEntity.jsonKeyUrl)");
        if (!jsonObject.has("category")) {
            throw new APXException("ItemGroup category is missing", ErrorKind.DATA_FORMAT_ERROR);
        }
        String category = jsonObject.getString("category");
        Intrinsics.checkNotNullExpressionValue(category, "jsonObject.getString(Ite\u2026upEntity.jsonKeyCategory)");
        if (!jsonObject.has("slug")) {
            throw new APXException("ItemGroup slug is missing", ErrorKind.DATA_FORMAT_ERROR);
        }
        String slug = jsonObject.getString("slug");
        Intrinsics.checkNotNullExpressionValue(slug, "jsonObject.getString(ItemGroupEntity.jsonKeySlug)");
        if (!jsonObject.has("name")) {
            throw new APXException("ItemGroup name is missing", ErrorKind.DATA_FORMAT_ERROR);
        }
        String name = jsonObject.getString("name");
        Intrinsics.checkNotNullExpressionValue(name, "jsonObject.getString(ItemGroupEntity.jsonKeyName)");
        ItemGroupFields itemGroupFields = new ItemGroupFields(url, category, name, slug);
        companion.info("ItemGroupFactory", "required fields are OK");
        // The ItemGroup constructor takes url, slug, name, category, then inCatalog, which is not
        // the holder's order. inCatalog is never checked and may be null.
        return new ItemGroup(itemGroupFields.getUrl(), itemGroupFields.getSlug(), itemGroupFields.getGroupName(), itemGroupFields.getCategory(), inCatalog);
    }
}
