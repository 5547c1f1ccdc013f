/*
 * Declares one injection method taking a ResetPasswordFragment.ResetSuccessFragment instance.
 */
package app.profile;

public interface ReceiverComponentInjector {
    void injectResetSuccessFragment(ResetPasswordFragment.ResetSuccessFragment receiver);
}
