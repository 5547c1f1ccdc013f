/*
 * Writes an AuthRepository into the loginProvider field of a DeleteAccountFragment, replacing any
 * earlier value.
 */
package app.profile;

import auth.AuthRepository;

public abstract class DeleteAccountMembersInjector {
    public static void injectAuthRepository(final DeleteAccountFragment instance, final AuthRepository authRepository) {
        instance.loginProvider = authRepository;
    }
}
