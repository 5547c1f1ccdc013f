package auth2;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Reads the expiry ("exp", seconds since the epoch) of a JWT. */
public final class TokenExpiry {
    public static final TokenExpiry INSTANCE = new TokenExpiry();

    private TokenExpiry() {
    }

    /** True for a missing or unreadable token and for one whose exp has passed. */
    public boolean isExpired(String jwt) {
        if (jwt == null) return true;
        String[] parts = jwt.split("\\.");
        if (parts.length < 2) return true;
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            if (!claims.has("exp")) return false;
            return claims.getLong("exp") * 1000L <= System.currentTimeMillis();
        } catch (Exception e) {
            return true;
        }
    }
}
