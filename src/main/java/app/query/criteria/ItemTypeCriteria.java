/*
 * Filters items on the type column, optionally negated, after the inherited catalogId prefix.
 */
package app.query.criteria;

import app.media.item.AdvertisementItem;
import app.media.item.EbookItem;

import kotlin.jvm.internal.Intrinsics;

public final class ItemTypeCriteria extends Criteria {
	private final Class itemType;
	private final boolean negated;

	public ItemTypeCriteria(Class itemType, boolean negated) {
		Intrinsics.checkNotNullParameter(itemType, "itemType");
		this.itemType = itemType;
		this.negated = negated;
	}

	@Override
	public String toSql(String catalogId) {
		// EbookItem maps to "PressItem", AdvertisementItem to its own name, any other class to
		// "None"; a negated EbookItem gives " type IS NOT 'PressItem'".
		String typeName = Intrinsics.areEqual(itemType, EbookItem.class) ? "PressItem"
				: Intrinsics.areEqual(itemType, AdvertisementItem.class) ? "AdvertisementItem" : "None";
		String operator = negated ? "IS" + " NOT" : "IS";
		return super.toSql(catalogId) + " type " + operator + " '" + typeName + "'";
	}
}
