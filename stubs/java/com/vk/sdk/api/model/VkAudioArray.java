/* Stand-in for the VK SDK audio list model: the records of an answer's items. */
package com.vk.sdk.api.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VkAudioArray implements Iterable<VKApiAudio> {
    private final List<VKApiAudio> items = new ArrayList<>();

    public VkAudioArray(JSONObject response) {
        JSONArray records = response.optJSONArray("items");
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            VKApiAudio audio = new VKApiAudio();
            audio.id = record.optInt("id");
            audio.owner_id = record.optInt("owner_id");
            audio.artist = record.optString("artist");
            audio.title = record.optString("title");
            audio.duration = record.optInt("duration");
            audio.url = record.optString("url");
            items.add(audio);
        }
    }

    @Override
    public Iterator<VKApiAudio> iterator() {
        return items.iterator();
    }
}
