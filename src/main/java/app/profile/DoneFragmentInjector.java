/*
 * Declares one injection method for the done page, which HiltDoneFragmentBase calls.
 */
package app.profile;

public interface DoneFragmentInjector {
    void injectDoneFragment(DeleteAccountFragment.DoneFragment fragment);
}
