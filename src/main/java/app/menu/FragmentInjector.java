/*
 * Injection entry point that HiltBindingFragment.inject calls with itself cast to MenuFragment.
 */
package app.menu;

public interface FragmentInjector {
    void inject(MenuFragment menuFragment);
}
