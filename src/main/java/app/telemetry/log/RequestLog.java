/*
 * An abstract value for one log request: request and event times, client info, a source given as a
 * code or a name, a policy and a list of log sources. It is built through builder(), which returns
 * RequestLogImpl's builder.
 */
package app.telemetry.log;

import java.util.List;

public abstract class RequestLog {


    public abstract long getRequestTimeMs();

    public abstract long getEventTimeMs();

    public abstract ClientInfo getClientInfo();

    /**
     * Returns Integer rather than int, so unlike the two long times it can hold null.
     */
    public abstract Integer getSourceCode();

    public abstract String getSourceName();

    public abstract LogPolicy getPolicy();

    public abstract List getLogSources();

    public static RequestLogBuilder builder() {
        return new RequestLogImpl.RequestLogImplBuilder();
    }

    public static abstract class RequestLogBuilder {

        public abstract RequestLogBuilder setRequestTimeMs(long requestTimeMs);

        public abstract RequestLogBuilder setEventTimeMs(long eventTimeMs);
        public abstract RequestLogBuilder setLogSources(List logSources);

        public abstract RequestLogBuilder setClientInfo(ClientInfo clientInfo);

        /**
         * Package-private. Outside callers set the code through setSourceCodeInt.
         */
        abstract RequestLogBuilder setSourceCode(Integer sourceCode);

        /**
         * Package-private. Outside callers set the name through setSourceName.
         */
        abstract RequestLogBuilder setSourceNameValue(String sourceName);

        public abstract RequestLogBuilder setPolicy(LogPolicy logPolicy);

        public abstract RequestLog build();

        /**
         * The int is autoboxed to Integer and passed to the package-private setter. That setter's
         * builder is returned so calls can be chained.
         */
        public RequestLogBuilder setSourceCodeInt(int dataTypeValue) {
            return setSourceCode(dataTypeValue);
        }

        /**
         * A public route to the package-private setSourceNameValue, returning its builder for
         * chaining.
         */
        public RequestLogBuilder setSourceName(String dataType) {
            return setSourceNameValue(dataType);
        }
    }
}
