/* Stand-in for the VK SDK request listener (obfuscated as com.vk.sdk.api.k). */
package com.vk.sdk.api;

public abstract class k {
    public void a(l response) {
    }

    public void a(c error) {
    }
}
