/* Stand-in for the VK SDK error (obfuscated as com.vk.sdk.api.c): b is the API's own error. */
package com.vk.sdk.api;

public class c {
    public c b;
    public final String e;

    public c(String message) {
        e = message;
    }

    @Override
    public String toString() {
        return e;
    }
}
