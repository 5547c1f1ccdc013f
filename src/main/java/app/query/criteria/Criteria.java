/*
 * Base filter: toSql yields a catalogId prefix ending in "and", or "" when disabled or catalogId
 * is null.
 */
package app.query.criteria;

public abstract class Criteria {
	private boolean enabled = true;

	public String toSql(final String src) {
		return isEnabled() && src != null ? " catalogId = '" + src.replace("'", "''") + "' and" : "";
	}

	public boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean value) {
		enabled = value;
	}
}
