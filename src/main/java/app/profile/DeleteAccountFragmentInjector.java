/*
 * Declares one injection method for DeleteAccountFragment, which HiltDeleteAccountFragment calls
 * on attach.
 */
package app.profile;

public interface DeleteAccountFragmentInjector {
    void injectDeleteAccountFragment(DeleteAccountFragment fragment);
}
