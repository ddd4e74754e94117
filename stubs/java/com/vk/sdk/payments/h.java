/* Stand-in for the VK SDK's receipt sender (payments.h): sends apps.saveTransaction for each receipt. */
package com.vk.sdk.payments;

import android.text.TextUtils;

import java.util.HashSet;

class h implements Runnable {
    final d b;
    private final HashSet<String> receipts;

    h(d checker, HashSet<String> receipts) {
        b = checker;
        this.receipts = receipts;
    }

    @Override
    public void run() {
        String deviceId = d.d(b.d);
        for (String receipt : receipts) {
            com.vk.sdk.api.VKParameters parameters = com.vk.sdk.api.VKParameters.from("platform", "android", "app_id", d.b(b.d, "com_vk_sdk_AppId"), "receipt", receipt);
            if (!TextUtils.isEmpty(deviceId)) {
                parameters.put("device_id", deviceId);
            }
            new com.vk.sdk.api.VKRequest("apps.saveTransaction", parameters, null).executeWithListener(new i(this, receipt));
        }
    }
}
