/* Stand-in for the VK SDK's VKApi: the groups of API methods. */
package com.vk.sdk.api;

import com.vk.sdk.api.methods.VKApiAudio;

public class VKApi {
    public static VKApiAudio audio() {
        return new VKApiAudio();
    }
}
