package resource.ids;

public abstract class ItemIds {

    /**
     * Holds the same value as R.id.menuItemId.
     */
    public static final int menuItemId = R.id.menuItemId;
}
