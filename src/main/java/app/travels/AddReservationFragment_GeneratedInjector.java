package app.travels;

/** Implemented by the fragment component (app.di2.AppFragmentComponent); the Hilt base calls it once. */
public interface AddReservationFragment_GeneratedInjector {
    void inject(AddReservationFragment fragment);
}
