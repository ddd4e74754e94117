/* Stand-in for the VK SDK audio record; duration is in seconds. */
package com.vk.sdk.api.model;

public class VKApiAudio {
    public int id;
    public int owner_id;
    public String artist;
    public String title;
    public int duration;
    public String url;
}
