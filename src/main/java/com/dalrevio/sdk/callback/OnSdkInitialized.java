package com.dalrevio.sdk.callback;

/**
 * Called when a the SDK is initialized. Use this callback to know when you can safely
 * start using SDK's features.
 */

public interface OnSdkInitialized {
    void onInitialized();
    /**
     * No error detail is passed, only the fact that initialization failed.
     */
    void onError ();
}
