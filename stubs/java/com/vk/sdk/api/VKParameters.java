/* Stand-in for the VK SDK request parameters. */
package com.vk.sdk.api;

import com.vk.sdk.util.VKUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class VKParameters extends LinkedHashMap<String, Object> {
    public VKParameters(Map<String, Object> parameters) {
        super(parameters);
    }

    public static VKParameters from(Object... keyValuePairs) {
        return VKUtil.paramsFrom(keyValuePairs);
    }
}
