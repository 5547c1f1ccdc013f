/*
 * Component contract with one method that injects dependencies into a ContactOptionsFragment.
 */
package contact;

public interface ContactOptionsFragmentInjector {
    void inject(ContactOptionsFragment contactOptionsFragment);
}
