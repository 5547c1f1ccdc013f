package app.createuser;

import auth.AuthRepository;

/** Field injection of CreateUserFragment, called by the fragment component. */
public final class CreateUserFragmentInjector {
    private CreateUserFragmentInjector() {
    }

    public static void injectAuthRepository(CreateUserFragment fragment, AuthRepository authRepository) {
        fragment.loginProvider = authRepository;
    }
}
