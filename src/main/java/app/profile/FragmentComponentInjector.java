/*
 * Declares one injection method taking a ResetPasswordFragment.NewPasswordFragment instance.
 */
package app.profile;

public interface FragmentComponentInjector {
    void injectNewPasswordFragment(ResetPasswordFragment.NewPasswordFragment fragment);
}
