package ru.lormerio.android.player.loaders;

import com.vk.sdk.api.c;
import com.vk.sdk.api.k;
import com.vk.sdk.api.l;
import com.vk.sdk.api.model.VKApiAudio;
import com.vk.sdk.api.model.VkAudioArray;

import java.util.ArrayList;
import java.util.List;

import ru.lormerio.android.ru.mujiliiitoh.model.Track;

class AudioLoadCallback extends k {

    final AudioLoader loader;

    AudioLoadCallback(AudioLoader audioLoader) {
        loader = audioLoader;
    }

    @Override
    public void a(c error) {
        // A request error becomes a failed LoadResult whose message is the error's text.
        loader.a(new LoadResult(new Exception(error.toString())));
    }

    @Override
    public void a(l response) {
        // An empty array still gives a successful result with an empty list.
        List<Track> tracks = new ArrayList<Track>();
        Object body = response.d;
        // Only a VkAudioArray body yields a LoadResult; any other body takes the no-argument path
        // and carries no items.
        if (body instanceof VkAudioArray) {
            VkAudioArray tracksArray = (VkAudioArray) body;
            for (VKApiAudio audio : tracksArray) {
                tracks.add(new Track(audio));
            }
            loader.a(new LoadResult(tracks));
        } else {
            loader.a();
        }

    }

}
