/*
 * VK login callback for AuthActivity. A token result is saved under "KEY", where MainActivity
 * reads the user id from it, and then the main screen opens. An error is only logged.
 */
package ru.lormerio.android.player;

import android.util.Log;

class AuthListener implements com.vk.sdk.VKCallback<com.vk.sdk.VKAccessToken> {
    final AuthActivity activity;

    AuthListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.vk.sdk.api.VKError error) {
        Log.v("Milshton", "AuthActivity login refusal");
    }

    public void onLoginSuccess(com.vk.sdk.VKAccessToken result) {
        Log.v("Milshton", "AuthActivity login success");
        // Runs before openMainScreen is called.
        result.saveTokenToSharedPreferences(activity, "KEY");
        activity.openMainScreen();
    }

    @Override
    public void onResult(com.vk.sdk.VKAccessToken result) {
        onLoginSuccess(result);
    }
}
