/* Stand-in for the VK SDK's install check request: sends apps.checkUserInstall. */
package com.vk.sdk.payments;

import android.text.TextUtils;

class CheckUserInstallRunnable implements Runnable {
    final VKPaymentsServerSender sender;

    CheckUserInstallRunnable(VKPaymentsServerSender checker) {
        sender = checker;
    }

    @Override
    public void run() {
        com.vk.sdk.api.VKParameters parameters = com.vk.sdk.api.VKParameters.from("platform", "android", "app_id", VKPaymentsServerSender.getIntResByName(sender.context, "com_vk_sdk_AppId"));
        String deviceId = VKPaymentsServerSender.getDeviceId(sender.context);
        if (!TextUtils.isEmpty(deviceId)) {
            parameters.put("device_id", deviceId);
        }
        if (sender.checkUserInstallAnswer == 2) {
            parameters.put("force", 1);
        }
        new com.vk.sdk.api.VKRequest("apps.checkUserInstall", parameters, null).executeWithListener(new CheckUserInstallListener(this));
    }
}
