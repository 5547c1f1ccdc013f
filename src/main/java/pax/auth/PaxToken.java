/*
 * Wraps a non-blank login token and formats it as an authorization header value.
 */
package pax.auth;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class PaxToken {
    private final String token;

    public PaxToken(String token) {
        Intrinsics.checkNotNullParameter(token, "paxToken");
        this.token = token;
        // Whitespace-only strings such as three spaces count as blank and throw.
        if (StringsKt.isBlank(token) || token.length() <= 0) {
            throw new IllegalArgumentException("The token must no be empty or blank".toString());
        }
    }

    public final String getAuthorizationHeader() {
        // For the token abc this returns "JWT abc".
        return "JWT " + this.token;
    }

    public final String getToken() {
        return this.token;
    }
}
