/*
 * Stand-in for the VK SDK client. The sign-in service is not rebuilt: sign-in is asked for with an
 * intent, and the host answers it with a result intent whose extras access_token, user_id and
 * expires_in make the token.
 */
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class VKSdk {
    static final int REQUEST_CODE = 0x564B;
    private static final String TOKEN_KEY = "VK_SDK_ACCESS_TOKEN";
    private static Context context;
    private static VKAccessToken token;

    /** Restores the token stored at sign-in. */
    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
        token = VKAccessToken.tokenFromSharedPreferences(context, TOKEN_KEY);
    }

    public static boolean isLoggedIn() {
        return token != null && !token.isExpired();
    }

    /** The signed-in user's token, or null. */
    public static VKAccessToken currentToken() {
        return isLoggedIn() ? token : null;
    }

    public static void login(Activity activity, String... scope) {
        Intent intent = new Intent("com.vk.sdk.action.LOGIN").putExtra("scope", TextUtils.join(",", scope));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** False for a result that is not the sign-in's. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
            token = new VKAccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
                    Integer.parseInt(data.getStringExtra("expires_in")), System.currentTimeMillis());
            token.saveTokenToSharedPreferences(context, TOKEN_KEY);
            callback.onResult(token);
        } else {
            callback.onError(new com.vk.sdk.api.VKError("Sign-in cancelled"));
        }
        return true;
    }
}
