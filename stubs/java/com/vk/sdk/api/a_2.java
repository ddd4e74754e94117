/* Stand-in for the VK SDK's VKApi (obfuscated as com.vk.sdk.api.a_2). */
package com.vk.sdk.api;

public class a_2 {
    /** audio */
    public static com.vk.sdk.api.b.a a() {
        return new com.vk.sdk.api.b.a();
    }
}
