package app.createuser;

/** Implemented by the fragment component (AppComponent's FragmentComponentImpl). */
public interface CreateUserFragment_GeneratedInjector {
    void injectCreateUserFragment(CreateUserFragment fragment);
}
