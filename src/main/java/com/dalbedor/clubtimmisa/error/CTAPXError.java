/*
 * Runtime exception built from a cause and message, or from an ApxError whose cause and message it
 * copies while keeping the ApxError itself in a private field.
 */
package com.dalbedor.clubtimmisa.error;

import app.pax.ApxError;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CTAPXError extends RuntimeException {
    private ApxError error;

    public CTAPXError() {
        // Mask 3 sets both bits, so the cause and message both become null.
        this(null, null, 3, null);
    }

    // Bits set in mask make the matching argument fall back to null
    public CTAPXError(Throwable cause, String message, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : cause, (mask & 2) != 0 ? null : message);
    }

    public CTAPXError(Throwable cause, String message) {
        super(message, cause);
    }

    public CTAPXError(ApxError error) {
        this(error.getCause(), error.getMessage());
        this.error = error;
    }
}
