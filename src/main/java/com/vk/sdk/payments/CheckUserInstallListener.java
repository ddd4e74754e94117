/*
 * Handles the reply to the install check: onComplete reads the integer "response" field and hands
 * it to the sender held by the runnable, which stores it and answers waiting callbacks; no onError
 * handler is defined here.
 */
package com.vk.sdk.payments;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONException;

class CheckUserInstallListener extends VKRequest.VKRequestListener {
    final CheckUserInstallRunnable runnable;

    CheckUserInstallListener(CheckUserInstallRunnable checkInstallRunnable) {
        runnable = checkInstallRunnable;
    }

    @Override
    public void onComplete(VKResponse response) {
        try {
            // A missing or non-integer "response" throws JSONException, which is only logged, so
            // no value is passed on.
            runnable.sender.onCheckUserInstallReceive(response.json.getInt("response"));
            // Logged only after the value was handed on, and log discards its messages anyway.
            VKPaymentsServerSender.log("apps.checkUserInstall successful response=" + response.json);
        } catch (JSONException e) {
            VKPaymentsServerSender.log("error", e);
        }
    }
}
