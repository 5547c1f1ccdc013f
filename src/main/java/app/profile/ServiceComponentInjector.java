/*
 * Declares one injection method taking a ResetPasswordFragment.EmailInputFragment instance.
 */
package app.profile;

public interface ServiceComponentInjector {
    void injectEmailInputFragment(ResetPasswordFragment.EmailInputFragment service);
}
