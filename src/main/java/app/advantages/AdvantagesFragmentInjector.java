/*
 * Declares the injection entry point that HiltBaseFragment casts its generated component to when
 * injecting the fragment.
 */
package app.advantages;

public interface AdvantagesFragmentInjector {
    void inject(AdvantagesFragment fragment);
}
