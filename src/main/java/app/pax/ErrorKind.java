package app.pax;

/**
 * Enum representing different kinds of errors in the APX framework.
 */
public enum ErrorKind {

    /**
     * Each description opens the text of ApxError.toString, so editing one changes that output.
     */
    SETUP_ERROR ("APX Setup Error"),
    DATABASE_ERROR  ("APX Database Error"),
    NETWORK_ERROR  ("APX Network Error"),
    INTERNAL_ERROR  ( "APX Internal Error"),
    INVALID_TOKEN_ERROR ("APX Invalid Token or Expired"),
    DATA_FORMAT_ERROR ("APX DataFormat Error"),
    FETCH_DATA_ERROR ("APX Fetching Data Error"),
    FILE_SYSTEM_ERROR ("APX File System Error"),
    AUTHENTICATION_ERROR("APX Authentication Error"),
    ACTION_CANCELED_ERROR("APX Current Action Canceled");

    private final String description;

    ErrorKind(String description) {
        this.description = description;
    }

    /**
     * Gets the description of the error kind.
     *
     * @return The description string.
     */
    public final String getDescription() {
        return description;
    }
}
