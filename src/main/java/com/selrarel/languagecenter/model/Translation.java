/*
 * Holds one translated string as Gson maps it from the fields key, language, timestamp and value,
 * with read-only getters.
 */
package com.selrarel.languagecenter.model;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Translation {
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("timestamp")
    private long timestamp;
    @Expose
    @SerializedName("value")
    private String value;

    public String getKey() {
        return this.key;
    }

    public String getLanguage() {
        return this.language;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public String toString() {
        // Renders as key: value (timestamp) and leaves out the language; the format uses the
        // default locale, which the lint suppression accepts.
        return String.format("%s: %s (%d)", new Object[] { this.key, this.value, Long.valueOf(this.timestamp) });
    }
}
