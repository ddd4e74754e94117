/*
 * Builds unsent VKRequest objects for the audio section: the group name is handed to VKApiBase,
 * and each public method only adds its method name and passes the caller's parameters through
 * unchanged.
 */
package com.vk.sdk.api.methods;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.model.VkAudioArray;

/**
 * Each call builds "audio.<method>"; get and search pass VkAudioArray as the model class, add
 * passes none.
 */
public class VKApiAudio extends VKApiBase {

    @Override
    protected String getMethodsGroup() {
        return "audio";
    }

    public VKRequest get(VKParameters parameters) {
        return prepareRequest("get", parameters, VkAudioArray.class);
    }

    public VKRequest search(VKParameters parameters) {
        return prepareRequest("search", parameters, VkAudioArray.class);
    }

    public VKRequest add(VKParameters parameters) {
        return prepareRequest("add", parameters);
    }
}
