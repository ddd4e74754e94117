/*
 * Stand-in for the VK SDK access token (obfuscated as com.vk.sdk.f), kept in the default
 * SharedPreferences as one "k=v&k=v" string.
 */
package com.vk.sdk;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Map;

public class f {
    private final String accessToken;
    /** The user id. */
    public final String c_3;
    private final int expiresIn;
    private final long created;

    f(String accessToken, String userId, int expiresIn, long created) {
        this.accessToken = accessToken;
        this.c_3 = userId;
        this.expiresIn = expiresIn;
        this.created = created;
    }

    /** tokenFromSharedPreferences: the token stored under key, or null */
    public static f c(Context context, String key) {
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        if (stored == null) {
            return null;
        }
        Map params = com.vk.sdk.util.VKUtil.explodeQueryString(stored);
        return new f((String) params.get("access_token"), (String) params.get("user_id"),
                Integer.parseInt((String) params.get("expires_in")), Long.parseLong((String) params.get("created")));
    }

    /** saveTokenToSharedPreferences */
    public void a(Context context, String key) {
        String stored = "access_token=" + accessToken + "&user_id=" + c_3 + "&expires_in=" + expiresIn + "&created=" + created;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, stored).apply();
    }

    /** isExpired */
    public boolean c() {
        return expiresIn > 0 && created + expiresIn * 1000L < System.currentTimeMillis();
    }
}
