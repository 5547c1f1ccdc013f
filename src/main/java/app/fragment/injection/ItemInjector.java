/*
 * Declares the one call that injects members into a MagazineFragment.
 */
package app.fragment.injection;

public interface ItemInjector {
    void injectItem(MagazineFragment injectable);
}
