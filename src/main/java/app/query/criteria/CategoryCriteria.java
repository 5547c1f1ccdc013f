/*
 * Limits items to those whose download info has a given media category, as a SQL subquery.
 */
package app.query.criteria;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryCriteria extends Criteria {
	private final String category;

	public CategoryCriteria(String category) {
		Intrinsics.checkNotNullParameter(category, "category");
		this.category = category;
		// Starts disabled, so the inherited catalogId prefix is omitted until setEnabled(true).
		this.setEnabled(false);
	}

	@Override
	public String toSql(String catalogId) {
		return super.toSql(catalogId) + " uuid IN (SELECT apx_item.uuid FROM apx_item INNER JOIN apx_download_info ON apx_item.uuid = apx_download_info.itemId WHERE mediaCategory = \'" + category.replace("'", "''") + "\')";
	}
}
