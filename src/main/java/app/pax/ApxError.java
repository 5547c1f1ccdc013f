package app.pax;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents an APX error with details.
 */
final public class ApxError {

    private final String message;
    private final ErrorKind kind;
    private final Exception cause;

    /**
     * Constructs an ApxError.
     *
     * @param pMessage The error message.
     * @param pKind The kind of error.
     * @param pCause The underlying cause exception (optional).
     */
    /** An error without a cause (the Kotlin callers' form). */
    public ApxError(String pMessage, ErrorKind pKind) {
        this(pMessage, pKind, null);
    }

    public ApxError(String pMessage, ErrorKind pKind, Exception pCause) {
        // Only kind is required; message and cause may be null, and toString handles both.
        Intrinsics.checkNotNullParameter(pKind, "kind");

        this.message = pMessage;
        this.kind = pKind;
        this.cause = pCause;
    }

    /**
     * Gets the error message.
     *
     * @return The error message.
     */
    public final String getMessage() {
        return message;
    }

    /**
     * Gets the kind of error.
     *
     * @return The error kind.
     */
    public final ErrorKind getKind() {
        return kind;
    }

    /**
     * Gets the underlying cause exception.
     *
     * @return The cause exception, or null if none.
     */
    public final Exception getCause() {
        return cause;
    }

    /**
     * Gets a string representation of the error.
     *
     * @return The error description.
     */
    @Override
    public String toString() {
        String errorDes = kind.getDescription();
        errorDes += " - ";

        String msg = message;
        // A null message prints as empty, so a network error with no message reads "APX Network
        // Error - ".
        if (msg == null) {
            msg = "";
        }

        errorDes += msg;

        if (cause != null) {
            // The cause adds a second line holding its localized message.
            errorDes += " \nUnderlyingException: " + cause.getLocalizedMessage();
        }

        return errorDes;
    }

    /**
     * Constructor for Kotlin default arguments: when bit 4 of the mask is set, the cause is left out.
     */
    public ApxError(String pMessage, ErrorKind pKind, Exception pCause, int pMask, DefaultConstructorMarker pMarker) {
        // Masks 4 and 5 both drop the cause, since 5 & 4 equals 4; mask 0 keeps it.
        this(pMessage, pKind, (pMask & 4) != 0 ? null : pCause);
    }
}
