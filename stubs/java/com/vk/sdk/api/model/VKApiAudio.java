/*
 * Stand-in for the VK SDK audio record (obfuscated as com.vk.sdk.api.model.VKApiAudio): a id,
 * b owner_id, c artist, d title, e duration in seconds, f url.
 */
package com.vk.sdk.api.model;

public class VKApiAudio {
    public int a;
    public int b;
    public String c;
    public String d;
    public int e;
    public String f;
}
