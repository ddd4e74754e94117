/* Stand-in for the VK SDK request parameters (obfuscated as com.vk.sdk.api.d). */
package com.vk.sdk.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class d extends LinkedHashMap<String, Object> {
    public d(Map<String, Object> parameters) {
        super(parameters);
    }

    public static d a(Object... keyValuePairs) {
        return com.vk.sdk.util.VKUtil.paramsFrom(keyValuePairs);
    }
}
