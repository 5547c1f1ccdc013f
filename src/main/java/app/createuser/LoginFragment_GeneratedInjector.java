package app.createuser;

/** Implemented by the fragment component (AppComponent's FragmentComponentImpl). */
public interface LoginFragment_GeneratedInjector {
    void injectLoginFragment(LoginFragment fragment);
}
