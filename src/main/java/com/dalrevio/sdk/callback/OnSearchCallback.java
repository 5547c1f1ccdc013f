/*
 * Reports a search result as the typed text, or an error message.
 */
package com.dalrevio.sdk.callback;

public interface OnSearchCallback {

    void onFound(String typedText);
    void onError (String errorMessage);
}
