/*
 * Component contract that BaseHiltFragment.injectOnce casts its component to in order to inject a
 * ContactHelpFragment.
 */
package contact;

public interface ContactHelpFragmentInjector {
    void inject(ContactHelpFragment contactHelpFragment);
}
