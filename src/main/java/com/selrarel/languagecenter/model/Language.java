/*
 * Holds one language entry as Gson maps it from the fields codename, is_fallback, name and
 * timestamp, exposing read-only getters and a readable toString.
 */
package com.selrarel.languagecenter.model;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language {
    @Expose
    @SerializedName("codename")
    private String codename;
    @Expose
    @SerializedName("is_fallback")
    private Boolean isFallback;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("timestamp")
    private long timestamp;

    public String getCodename() {
        return this.codename;
    }

    public Boolean getIsFallback() {
        return this.isFallback;
    }

    public String getName() {
        return this.name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public String toString() {
        // The timestamp is boxed to fill the %d slot.
        return String.format("Language: %s (%s) - Fallback: %s : Timestamp: %d", new Object[] { this.name, this.codename, this.isFallback, Long.valueOf(this.timestamp) });
    }
}
