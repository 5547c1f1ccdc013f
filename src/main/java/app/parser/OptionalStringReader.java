/*
 * Provides a shared two-argument function that returns a key's string value from a JSON object, or
 * null when the key is absent or holds JSON null.
 */
package app.parser;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

final class OptionalStringReader extends Lambda implements Function2 {
    public static final OptionalStringReader INSTANCE = new OptionalStringReader();

    OptionalStringReader() {
        // Arity 2 matches the Function2 contract that invoke implements.
        super(2);
    }

    public final Object readOptionalString(JSONObject jsonObject, String keyName) {
        try {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            Intrinsics.checkNotNullParameter(keyName, "keyName");
            return (!jsonObject.has(keyName) || jsonObject.isNull(keyName)) ? null : jsonObject.getString(keyName);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Object invoke(Object jsonObject, Object keyName) {
        // Casts its untyped arguments, so anything other than a JSONObject and a String throws
        // ClassCastException. A JSONException from getString is rethrown unwrapped through
        // sneakyThrow.
        return readOptionalString((JSONObject) jsonObject, (String) keyName);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
