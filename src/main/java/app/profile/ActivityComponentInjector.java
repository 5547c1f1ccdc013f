/*
 * Declares one injection method taking a ResetPasswordFragment, which HiltBaseFragmentNoBinding
 * calls.
 */
package app.profile;

public interface ActivityComponentInjector {
    void injectResetPasswordFragment(ResetPasswordFragment activity);
}
