/*
 * Joins several Criteria into one SQL condition that is enabled only when every part is.
 */
package app.query.criteria;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CompoundCriteria extends Criteria {
	private final List criteria;

	public CompoundCriteria(final List criterias) {
		Intrinsics.checkNotNullParameter(criterias, "criterias");
		this.criteria = criterias;
	}

	@Override
	public String toSql(final String _catalogId) {
		String sql = super.toSql(_catalogId);
		List list = this.criteria;
		for (int i = 0; i < list.size(); i++) {
			// Parts get null so only this object's catalogId prefix appears, and each part after
			// the first is preceded by " and": parts A and B give prefix + A + " and" + B.
			sql = sql + (i == 0 ? ((Criteria) list.get(i)).toSql(null)
					: " and" + ((Criteria) list.get(i)).toSql(null));
		}
		return sql;
	}

	@Override
	public boolean isEnabled() {
		// An empty list counts as enabled.
		Iterator iterator = this.criteria.iterator();
		while (iterator.hasNext()) {
			Criteria item = (Criteria) iterator.next();
			if (!item.isEnabled()) {
				return false;
			}
		}
		return true;
	}
}
