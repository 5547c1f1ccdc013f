/*
 * Handle a StreamListener receives in onSubscribe, offering cancel and request(amount).
 */
package app.reactive;

public interface StreamControl {
    void cancel();

    void request(long amount);
}
