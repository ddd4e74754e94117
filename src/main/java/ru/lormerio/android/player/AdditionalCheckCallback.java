/*
 * Handles the VK API reply to a request made by its PeriodicFetcher owner. The boolean under
 * "response" becomes the application's additionalEnabled flag and is stored under "additional", so
 * loadPreferences restores it on the next start.
 */
package ru.lormerio.android.player;

import android.content.Context;

import org.json.JSONException;

class AdditionalCheckCallback extends com.vk.sdk.api.VKRequest.VKRequestListener {

    final PeriodicFetcher owner;

    AdditionalCheckCallback(PeriodicFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        try {
            owner.app.additionalEnabled = response.json.getBoolean("response");
            owner.app.getSharedPreferences(owner.app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("additional", owner.app.additionalEnabled).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
