/*
 * Holds either the Response of a finished request or the error that stopped it; the factories
 * reject null and set exactly one field.
 */
package pax.rxadapter;

import retrofit2.Response;

public final class Result<T> {
    private final Throwable error;
    private final Response<T> response;

    /**
     * Private so only the two factories create instances.
     */
    private Result(Response<T> response, Throwable error) {
        this.response = response;
        this.error = error;
    }

    public static <T> Result<T> ofError(Throwable error) {
        if (error != null) {
            return new Result<>(null, error);
        }
        throw new NullPointerException("error == null");
    }

    public static <T> Result<T> ofResponse(Response<T> response) {
        if (response != null) {
            return new Result<>(response, null);
        }
        throw new NullPointerException("response == null");
    }
}
