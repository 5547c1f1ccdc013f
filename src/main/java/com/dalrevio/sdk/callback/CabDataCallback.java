/*
 * Reports a fetched CabData with its flight id, or an error message.
 */
package com.dalrevio.sdk.callback;

import com.dalrevio.sdk.internal.entity.CabData;

public interface CabDataCallback {

    void onSuccess(CabData data, String flightId);
    void onError (String errorMessage);

}
