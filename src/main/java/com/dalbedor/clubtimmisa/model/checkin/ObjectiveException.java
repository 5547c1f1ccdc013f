/*
 * Application error wrapping an ObjectiveError, whose text becomes the exception message; the
 * ObjectiveError itself stays available through getError.
 */
package com.dalbedor.clubtimmisa.model.checkin;

import com.dalbedor.clubtimmisa.service.error.CTError;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectiveException extends CTError {
    private final ObjectiveError error;

    public ObjectiveException(ObjectiveError error) {
        super(error.getText());
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

    public final ObjectiveError getError() {
        return this.error;
    }
}
