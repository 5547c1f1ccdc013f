package app.restore;

/**
 * setTag with an int key accepts only resource ids, so keys come from resources.
 */
public abstract class ViewIds {
    // View tag key under which the owner is stored.
    public static final int restorerTagKey = 2131362601;
}
