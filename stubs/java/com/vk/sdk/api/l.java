/* Stand-in for the VK SDK answer (obfuscated as com.vk.sdk.api.l): b the JSON, d the parsed model. */
package com.vk.sdk.api;

import org.json.JSONObject;

public class l {
    public final JSONObject b;
    public final Object d;

    l(JSONObject json, Object model) {
        b = json;
        d = model;
    }
}
