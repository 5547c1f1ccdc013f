/*
 * Re-exports the generated R.id.menuItemId value as a constant here.
 */
package resource.ids;

import com.dalbedor.clubtimmisa.R;

public abstract class ItemIds {

    public static final int menuItemId = R.id.menuItemId;
}
