/*
 * Stand-in for the VK SDK request (obfuscated as com.vk.sdk.api.f). It is answered by LocalVkApi,
 * the in-process replacement of the API server, and the listener gets the answer on the main
 * thread, as a network answer would come.
 */
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.api.model.VkAudioArray;

import org.json.JSONException;
import org.json.JSONObject;

public class f {
    private final String method;
    private final d parameters;
    private final Class model;

    public f(String method) {
        this(method, d.a(), null);
    }

    public f(String method, d parameters, Class model) {
        this.method = method;
        this.parameters = parameters;
        this.model = model;
    }

    /** executeWithListener */
    public void a(final k listener) {
        JSONObject json = LocalVkApi.answer(method, parameters);
        Object answer;
        try {
            if (json.has("error")) {
                c error = new c(json.getJSONObject("error").getString("error_msg"));
                error.b = new c(error.e);
                answer = error;
            } else {
                answer = new l(json, model == VkAudioArray.class ? new VkAudioArray(json.getJSONObject("response")) : null);
            }
        } catch (JSONException e) {
            answer = new c(e.toString());
        }
        final Object result = answer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                if (result instanceof l) {
                    listener.a((l) result);
                } else {
                    listener.a((c) result);
                }
            }
        });
    }

    /** executeSyncWithListener, answered the same way */
    public void b(k listener) {
        a(listener);
    }
}
