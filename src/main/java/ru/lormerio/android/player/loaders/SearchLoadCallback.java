/*
 * Converts the reply to a VK audio search into a LoadResult for its SearchLoader, building one
 * Track for each returned audio item. A failure becomes a result that carries the error text, and
 * a body that is not an audio array cancels the load.
 */
package ru.lormerio.android.player.loaders;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiAudio;
import com.vk.sdk.api.model.VkAudioArray;

import java.util.ArrayList;
import java.util.List;

import ru.lormerio.android.ru.mujiliiitoh.model.Track;

class SearchLoadCallback extends VKRequest.VKRequestListener {

    final SearchLoader loader;

    SearchLoadCallback(SearchLoader searchLoader) {
        loader = searchLoader;
    }

    @Override
    public void onError(VKError error) {
        loader.deliverResult(new LoadResult(new Exception(error.toString())));
    }

    @Override
    public void onComplete(VKResponse response) {
        List<Track> tracks = new ArrayList<Track>();
        Object body = response.parsedModel;
        // Zero matches still count as success and give an empty list.
        if (body instanceof VkAudioArray) {
            VkAudioArray tracksArray = (VkAudioArray) body;
            for (VKApiAudio audio : tracksArray) {
                tracks.add(new Track(audio));
            }
            loader.deliverResult(new LoadResult(tracks));
        } else {
            loader.deliverCancellation();
        }

    }

}
