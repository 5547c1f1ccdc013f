/*
 * Binder callback interface through which a sign-in result is delivered to the app.
 */
package app.signin;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {
    public void onSignInResult(SignInResult signInResult);
}
