package pax.auth;

import l5.Intrinsics;

import t5.StringsKt;

public final class PaxToken {
    private final String token;

    public PaxToken(String token) {
        Intrinsics.f(token, "paxToken");
        this.token = token;
        // Construction fails on an empty token, so getToken never returns one.
        if (StringsKt.m(token) || token.length() <= 0) {
            throw new IllegalArgumentException("The token must no be empty or blank".toString());
        }
    }

    /**
     * Example: token "abc" gives the header value "JWT abc".
     */
    public final String getAuthorizationHeader() {
        return "JWT " + this.token;
    }

    public final String getToken() {
        return this.token;
    }
}
