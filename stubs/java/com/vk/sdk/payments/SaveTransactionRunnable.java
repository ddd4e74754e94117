/* Stand-in for the VK SDK's receipt sender: sends apps.saveTransaction for each receipt. */
package com.vk.sdk.payments;

import android.text.TextUtils;

import java.util.HashSet;

class SaveTransactionRunnable implements Runnable {
    final VKPaymentsServerSender sender;
    private final HashSet<String> receipts;

    SaveTransactionRunnable(VKPaymentsServerSender checker, HashSet<String> receipts) {
        sender = checker;
        this.receipts = receipts;
    }

    @Override
    public void run() {
        String deviceId = VKPaymentsServerSender.getDeviceId(sender.context);
        for (String receipt : receipts) {
            com.vk.sdk.api.VKParameters parameters = com.vk.sdk.api.VKParameters.from("platform", "android", "app_id", VKPaymentsServerSender.getIntResByName(sender.context, "com_vk_sdk_AppId"), "receipt", receipt);
            if (!TextUtils.isEmpty(deviceId)) {
                parameters.put("device_id", deviceId);
            }
            new com.vk.sdk.api.VKRequest("apps.saveTransaction", parameters, null).executeWithListener(new SaveTransactionListener(this, receipt));
        }
    }
}
