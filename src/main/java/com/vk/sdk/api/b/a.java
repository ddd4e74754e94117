package com.vk.sdk.api.b;

import com.vk.sdk.api.d;
import com.vk.sdk.api.f;
import com.vk.sdk.api.model.VkAudioArray;

/**
 * Each call builds "audio.<method>"; get and search pass VkAudioArray as the model class, add
 * passes none.
 */
public class a extends b {

    @Override
    protected String a() {
        return "audio";
    }

    public f a(d parameters) {
        return a("get", parameters, VkAudioArray.class);
    }

    public f b(d parameters) {
        return a("search", parameters, VkAudioArray.class);
    }

    public f c(d parameters) {
        return a("add", parameters);
    }
}
