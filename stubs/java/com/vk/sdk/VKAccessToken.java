/*
 * Stand-in for the VK SDK access token, kept in the default SharedPreferences as one "k=v&k=v"
 * string.
 */
package com.vk.sdk;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Map;

public class VKAccessToken {
    private final String accessToken;
    public final String userId;
    private final int expiresIn;
    private final long created;

    VKAccessToken(String accessToken, String userId, int expiresIn, long created) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.expiresIn = expiresIn;
        this.created = created;
    }

    /** The token stored under key, or null. */
    public static VKAccessToken tokenFromSharedPreferences(Context context, String key) {
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        if (stored == null) {
            return null;
        }
        Map params = com.vk.sdk.util.VKUtil.explodeQueryString(stored);
        return new VKAccessToken((String) params.get("access_token"), (String) params.get("user_id"),
                Integer.parseInt((String) params.get("expires_in")), Long.parseLong((String) params.get("created")));
    }

    public void saveTokenToSharedPreferences(Context context, String key) {
        String stored = "access_token=" + accessToken + "&user_id=" + userId + "&expires_in=" + expiresIn + "&created=" + created;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, stored).apply();
    }

    public boolean isExpired() {
        return expiresIn > 0 && created + expiresIn * 1000L < System.currentTimeMillis();
    }
}
