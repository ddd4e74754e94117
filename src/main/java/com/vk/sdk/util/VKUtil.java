/*
 * Stateless static helpers. They read the app label, test through PackageManager whether a package
 * or an intent handler exists, turn flat key/value argument lists into an ordered map or
 * VKParameters, split a query string into a map and hash text with MD5. paramsFrom goes through
 * mapFrom, so both share its pairing and skipping rules.
 */
package com.vk.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vk.sdk.api.VKParameters;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Methods that are not related to any part of API.
 */

public class VKUtil {

    /**
     * Returns the app label, or "(unknown)" when no ApplicationInfo comes back. Any exception
     * leaves the result null because it is swallowed, including a label that is not a plain
     * String.
     */
    public static String getApplicationName(Context context) {
        String applicationName = null;
        try {
            Context applicationContext = context.getApplicationContext();
            // assert only runs when assertions are enabled; otherwise a null here surfaces as a
            // NullPointerException, which the catch turns into a null result.
            assert applicationContext != null;

            PackageManager packageManager = applicationContext.getPackageManager();
            assert packageManager != null;

            // The package name comes from the passed context, not the application context, and
            // flag 0 asks for no extra data.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            applicationName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
        } catch (Exception ignored) {
        }

        return applicationName;
    }

    /**
     * Parses "a=1&b=2" into {a=1, b=2}, and null input gives null. Every part must contain "=", or
     * keyValue[1] throws. With "a=b=c" only "b" is kept, and a repeated key keeps its last value.
     */
    public static Map explodeQueryString(String query) {
        if (query == null)
            return null;

        // split drops trailing empty strings, so "a=1&" yields one part, but "a=" splits to just
        // "a" and also throws on keyValue[1].
        String[] parts = query.split("&");
        Map<String, String> params = new HashMap<>(parts.length);
        for (String part : parts) {
            String[] keyValue = part.split("=");
            // Keys and values are stored raw, without URL decoding, so "q=a%20b" keeps "a%20b".
            params.put(keyValue[0], keyValue[1]);
        }
        return params;
    }

    /**
     * Creates a k,v map of request parameters
     * @param params A list of paired values, k,v; pairs with a null or non-string key or a null value are skipped
     * @return k,v map
     */
    public static Map mapFrom(Object... params) {
        // LinkedHashMap keeps parameters in argument order; a repeated key keeps its first
        // position but takes the last value.
        Map<String, Object> map = new LinkedHashMap<>(params.length / 2);
        // i + 1 < length drops an unpaired trailing key, e.g. ("a", 1, "b") gives {a=1}.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i] != null && params[i + 1] != null) {
                if (params[i] instanceof String) {
                    String key = (String) params[i];
                    // The value is stored as given, not converted to a String.
                    map.put(key, (params[i + 1]));
                }
            }
        }
        return map;
    }

    /**
     * A NameNotFoundException is the only signal that the package is missing; GET_ACTIVITIES only
     * widens what is fetched.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Lookup failures other than NameNotFoundException are not caught and reach the caller.
        PackageManager pm = context.getPackageManager();
        try {
            assert pm != null;
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Goes through mapFrom, so ("x", 1, "y") gives parameters holding only x=1.
     */
    public static VKParameters paramsFrom(Object... keyValueObjectPairs) {
        return new VKParameters(mapFrom(keyValueObjectPairs));
    }

    /**
     * Lowercase hex MD5 of s, encoded in the platform default charset; always 32 characters, or ""
     * if MD5 is unavailable.
     */
    public static String md5(String s) {
        String digest = "";

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // A null s throws NullPointerException, which is not caught here.
            messageDigest.update(s.getBytes());

            // MD5 yields 16 bytes, hence 32 hex characters.
            byte messageDigestMD5[] = messageDigest.digest();

            StringBuilder hexString = new StringBuilder();

            for (byte aMessageDigestMD5 : messageDigestMD5) {
                // Masking with 0xFF stops sign extension, so byte -1 prints as "ff" rather than
                // "ffffffff".
                String h = Integer.toHexString(0xFF & aMessageDigestMD5);
                // Pads single digits, so 0x0a becomes "0a" and the output keeps two characters per
                // byte.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            digest = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // Should never come here
        }

        return digest;
    }

    /**
     * True if at least one activity answers the action with the default category.
     */
    public static boolean isIntentAvailable(Context context, String action) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        assert packageManager != null;
        List activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Only the count matters: any matching activity, from any package, makes this true.
        return activities.size() > 0;
    }

}
