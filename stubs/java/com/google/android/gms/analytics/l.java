/* Stand-in for Google Analytics' HitBuilders.TimingBuilder (obfuscated as l). */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class l {
    private final Map<String, String> hit = new LinkedHashMap<>();

    public l() {
        hit.put("&t", "timing");
    }

    /** setValue */
    public l a(long value) {
        hit.put("&utt", String.valueOf(value));
        return this;
    }

    /** setCategory */
    public l a(String category) {
        hit.put("&utc", category);
        return this;
    }

    /** setVariable */
    public l b(String variable) {
        hit.put("&utv", variable);
        return this;
    }

    /** build */
    public Map<String, String> a() {
        return new LinkedHashMap<>(hit);
    }
}
