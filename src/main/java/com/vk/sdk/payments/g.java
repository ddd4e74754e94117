package com.vk.sdk.payments;

import com.vk.sdk.api.k;
import com.vk.sdk.api.l;

import org.json.JSONException;

class g extends k {
    final f a;

    g(f checkInstallRunnable) {
        a = checkInstallRunnable;
    }

    @Override
    public void a(l response) {
        try {
            // A missing or non-integer "response" throws JSONException, which is only logged, so
            // no value is passed on.
            a.a.a(response.b.getInt("response"));
            d.b("apps.checkUserInstall successful response=" + response.b);
        } catch (JSONException e) {
            d.b("error", e);
        }
    }
}
