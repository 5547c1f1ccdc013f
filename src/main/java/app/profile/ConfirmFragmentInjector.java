/*
 * Declares one injection method for the confirm page, which HiltConfirmFragmentBase calls.
 */
package app.profile;

public interface ConfirmFragmentInjector {
    void injectConfirmFragment(DeleteAccountFragment.ConfirmFragment fragment);
}
