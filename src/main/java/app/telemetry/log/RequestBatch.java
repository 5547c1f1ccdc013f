/*
 * Wraps a list of items into a RequestBatch through of(), which creates a RequestBatchImpl.
 * defaultBuilder() builds an encoder from EncoderConfig.CONFIG that omits null values.
 */
package app.telemetry.log;

import java.util.List;

public abstract class RequestBatch {

    public abstract List getItems();

    public static RequestBatch of(List items) {
        return new RequestBatchImpl(items);
    }

    public static encoding.Encoder defaultBuilder() {
        return new serialization.EncoderBuilder().configureWith(EncoderConfig.CONFIG).ignoreNullValues(true).build();
    }
}
