/* Stand-in for the VK SDK result callback (obfuscated as com.vk.sdk.h). */
package com.vk.sdk;

public interface h<T> {
    void a(T result);

    void a(com.vk.sdk.api.VKError error);
}
