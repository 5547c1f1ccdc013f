/*
 * Adds a fixed list of headers to every outgoing OkHttp request and then passes the request on
 * down the chain. Subclasses supply the list once, through the constructor. Each Header entry
 * carries a name, a value and a unique flag. The flag decides whether the header replaces earlier
 * values with that name or is added beside them. The list is read on every call to intercept and
 * is never changed here.
 */
package app.headers;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class HeaderInterceptor implements Interceptor {
    /**
     * A raw list: intercept casts each element to Header, so an element of any other type fails
     * with ClassCastException only when a request is sent.
     */
    private final List headers;

    public final static class Header {
        private final String name;
        private final String value;
        /**
         * When true, the header is set so that it replaces existing values; when false, it is
         * appended.
         */
        private final boolean unique;

        public Header(String name, String value, boolean unique) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(value, "value");

            this.name = name;
            this.value = value;
            this.unique = unique;
        }

        public String getName() {
            return this.name;
        }

        public boolean isUnique() {
            return unique;
        }

        public String getValue() {
            return this.value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof Header)) {
                return false;
            }

            Header other = (Header) obj;

            if (!Intrinsics.areEqual(this.name, other.name)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.value, other.value)) {
                return false;
            }
            return this.unique == other.unique;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields that equals compares, so equal headers get equal hash
            // codes.
            int result = this.name.hashCode();
            result = result * 31 + this.value.hashCode();
            result = result * 31 + Boolean.hashCode(this.unique);
            return result;
        }

        @Override
        public String toString() {
            return "Header(name=" + this.name + ", value=" + this.value + ", unique=" + this.unique + ")";
        }

        // Default-argument constructor: bit 4 of the mask makes unique default to true.
        public Header(String name, String value, boolean unique, int defaultsMask, DefaultConstructorMarker marker) {
            // With mask 4, 4 & 4 is nonzero, so the unique argument passed in is ignored; with
            // mask 0 the passed value is kept.
            this(name, value, (defaultsMask & 4) != 0 ? true : unique);
        }

    }
    public HeaderInterceptor(List list) {
        Intrinsics.checkNotNullParameter(list, "headers");

        // The caller's list is stored as given, so changes the caller makes to it later show up in
        // the requests that follow.
        this.headers = list;
    }

    // Adds the configured headers to the request; unique ones replace any existing value.
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // Starts from a builder of the incoming request so that its URL, body and existing headers
        // are kept.
        Request.Builder builder = chain.request().newBuilder();

        for(Object objBlock : headers) {
            HeaderInterceptor.Header header = (HeaderInterceptor.Header) objBlock;
            // header() first removes every existing value with this name; addHeader keeps them, so
            // a non-unique header already present ends up twice.
            if(header.isUnique()) {
                builder.header(header.getName(), header.getValue());
            } else {
                builder.addHeader(header.getName(), header.getValue());
            }
        }

        Request request = builder.build();
        // The rebuilt request, not the original, is the one sent on.
        Response response = chain.proceed(request);
        Intrinsics.checkNotNullExpressionValue(response, "proceed(...)");

        return response;
    }

}
