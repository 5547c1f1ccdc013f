package com.tornemex.paxsdk;

import androidx.annotation.NonNull;

import app.pax.ErrorKind;

import log.Logger;

/**
 * Class for abstract Pax SDK Errors<p>
 * If you want to check the error, be sure to evaluate {@link ErrorKind} of the Exception
 * @param message custom error message passed by creator
 * @param errorKind Error Kind where {@link app.pax.ErrorKind#getDescription} is abstract description error
 */
public final class APXException extends Exception {

  private final String message;
  private final ErrorKind errorKind;

    public APXException(String message, ErrorKind errorKind) {
        super(message);
        this.message = message;
        this.errorKind = errorKind;
        // Logs on every construction, even if the exception is never thrown.
        Logger.Companion.error("APXException", getMessage());
    }
    public final ErrorKind getErrorKind() {
        return errorKind;
    }

  @NonNull
  @Override
  public String getLocalizedMessage() {
    String message = super.getLocalizedMessage();
    // getMessage is overridden to return the stored message, which may be null. A null message
    // becomes an empty prefix.
    StringBuffer stringBuffer = new StringBuffer(message != null ? message : "");
    // errorKind must be non-null here. Its description is appended after the message.
    stringBuffer.append("\n Error kind : "+errorKind.getDescription());
    return stringBuffer.toString();
  }

  @NonNull
  @Override
  public String getMessage() {
    return message;
  }

  @NonNull
  @Override
  public String toString() {
    String message = super.toString();
    StringBuffer stringBuffer = new StringBuffer(message);
    stringBuffer.append("\n Error kind : "+errorKind.getDescription());
    return stringBuffer.toString();
  }
}
