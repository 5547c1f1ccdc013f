/*
 * Callbacks a stream uses to deliver its control handle, its items, and its completion or error.
 */
package app.reactive;

public interface StreamListener {
    void onSubscribe(StreamControl control);

    void onComplete();

    void onError(Throwable throwable);

    void onNext(Object item);
}
