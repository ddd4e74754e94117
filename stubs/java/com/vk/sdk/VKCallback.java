/* Stand-in for the VK SDK result callback. */
package com.vk.sdk;

public interface VKCallback<T> {
    void onResult(T result);

    void onError(com.vk.sdk.api.VKError error);
}
