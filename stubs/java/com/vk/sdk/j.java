/*
 * Stand-in for the VK SDK client (obfuscated as com.vk.sdk.j). The sign-in service is not
 * rebuilt: sign-in is asked for with an intent, and the host answers it with a result intent whose
 * extras access_token, user_id and expires_in make the token.
 */
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class j {
    static final int REQUEST_CODE = 0x564B;
    private static final String TOKEN_KEY = "VK_SDK_ACCESS_TOKEN";
    private static Context context;
    private static f token;

    /** initialize: restores the token stored at sign-in */
    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
        token = f.c(context, TOKEN_KEY);
    }

    /** isLoggedIn */
    public static boolean d() {
        return token != null && !token.c();
    }

    /** The signed-in user's token, or null. */
    public static f currentToken() {
        return d() ? token : null;
    }

    /** login */
    public static void a(Activity activity, String... scope) {
        Intent intent = new Intent("com.vk.sdk.action.LOGIN").putExtra("scope", TextUtils.join(",", scope));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** onActivityResult: false for a result that is not the sign-in's */
    public static boolean a(int requestCode, int resultCode, Intent data, h callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
            token = new f(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
                    Integer.parseInt(data.getStringExtra("expires_in")), System.currentTimeMillis());
            token.a(context, TOKEN_KEY);
            callback.a(token);
        } else {
            callback.a(new com.vk.sdk.api.VKError("Sign-in cancelled"));
        }
        return true;
    }
}
