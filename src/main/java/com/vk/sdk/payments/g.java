package com.vk.sdk.payments;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONException;

class g extends VKRequest.VKRequestListener {
    final f a;

    g(f checkInstallRunnable) {
        a = checkInstallRunnable;
    }

    @Override
    public void onComplete(VKResponse response) {
        try {
            // A missing or non-integer "response" throws JSONException, which is only logged, so
            // no value is passed on.
            a.a.a(response.json.getInt("response"));
            d.b("apps.checkUserInstall successful response=" + response.json);
        } catch (JSONException e) {
            d.b("error", e);
        }
    }
}
