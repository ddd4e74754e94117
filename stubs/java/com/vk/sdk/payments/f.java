/* Stand-in for the VK SDK's install check request (payments.f): sends apps.checkUserInstall. */
package com.vk.sdk.payments;

import android.text.TextUtils;

class f implements Runnable {
    final d a;

    f(d checker) {
        a = checker;
    }

    @Override
    public void run() {
        com.vk.sdk.api.VKParameters parameters = com.vk.sdk.api.VKParameters.from("platform", "android", "app_id", d.b(a.d, "com_vk_sdk_AppId"));
        String deviceId = d.d(a.d);
        if (!TextUtils.isEmpty(deviceId)) {
            parameters.put("device_id", deviceId);
        }
        if (a.e == 2) {
            parameters.put("force", 1);
        }
        new com.vk.sdk.api.VKRequest("apps.checkUserInstall", parameters, null).executeWithListener(new g(this));
    }
}
