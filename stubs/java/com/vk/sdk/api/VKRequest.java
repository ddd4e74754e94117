/*
 * Stand-in for the VK SDK request. It is answered by LocalVkApi, the in-process replacement of
 * the API server, and the listener gets the answer on the main thread, as a network answer would
 * come.
 */
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.api.model.VkAudioArray;

import org.json.JSONException;
import org.json.JSONObject;

public class VKRequest {
    private final String method;
    private final VKParameters parameters;
    private final Class model;

    public VKRequest(String method) {
        this(method, VKParameters.from(), null);
    }

    public VKRequest(String method, VKParameters parameters, Class model) {
        this.method = method;
        this.parameters = parameters;
        this.model = model;
    }

    public void executeWithListener(final VKRequestListener listener) {
        JSONObject json = LocalVkApi.answer(method, parameters);
        Object answer;
        try {
            if (json.has("error")) {
                VKError error = new VKError(json.getJSONObject("error").getString("error_msg"));
                error.apiError = new VKError(error.errorMessage);
                answer = error;
            } else {
                answer = new VKResponse(json, model == VkAudioArray.class ? new VkAudioArray(json.getJSONObject("response")) : null);
            }
        } catch (JSONException e) {
            answer = new VKError(e.toString());
        }
        final Object result = answer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                if (result instanceof VKResponse) {
                    listener.onComplete((VKResponse) result);
                } else {
                    listener.onError((VKError) result);
                }
            }
        });
    }

    /** Answered the same way as executeWithListener. */
    public void executeSyncWithListener(VKRequestListener listener) {
        // The library's sync variant calls the listener before it returns. Here the listener runs
        // later on the main thread, so a caller on the main thread gets no result until it has
        // returned.
        executeWithListener(listener);
    }

    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }
}
