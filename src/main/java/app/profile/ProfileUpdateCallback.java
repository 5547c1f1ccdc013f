/*
 * Declares one method that receives a ProfileFragment instance for injection.
 */
package app.profile;

public interface ProfileUpdateCallback {
    void injectProfileFragment(ProfileFragment instance);
}
