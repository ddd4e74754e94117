package ru.lormerio.android.player;

import android.util.Log;

/**
 * Login callbacks for AuthActivity; a refusal is only logged.
 */
class AuthListener implements com.vk.sdk.h {
    final AuthActivity activity;

    AuthListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.vk.sdk.api.VKError error) {
        Log.v("Milshton", "AuthActivity login refusal");
    }

    public void onLoginSuccess(com.vk.sdk.f result) {
        Log.v("Milshton", "AuthActivity login success");
        // Runs before openMainScreen is called.
        result.a(activity, "KEY");
        activity.openMainScreen();
    }

    /**
     * Casts to com.vk.sdk.f, so a result of another type throws ClassCastException.
     */
    @Override
    public void a(Object result) {
        onLoginSuccess((com.vk.sdk.f) result);
    }
}
