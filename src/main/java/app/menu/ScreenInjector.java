/*
 * Injection entry point that HiltBaseFragment.inject calls with itself cast to AboutFragment.
 */
package app.menu;

public interface ScreenInjector {
    void inject(AboutFragment fragment);
}
