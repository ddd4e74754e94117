/*
 * Routes the row button actions from AudioAdapter to MainActivity. Play toggles or switches the
 * playing track in both list and service, download queues the playing track and shows the download
 * interstitial if one is loaded, and add asks VK to add the row's track to the user's audio.
 */
package ru.lormerio.android.player;

import android.util.Log;

import ru.lormerio.android.ru.mujiliiitoh.model.Track;

class AudioActionHandler implements PlaybackListener {
    final MainActivity activity;

    AudioActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadClicked(int position) {
        // Downloads the track at playingIndex, not the row at position.
        activity.downloadCurrentAudio();

        if (activity.downloadAd.isLoaded()) {
            activity.downloadAd.show();
        }
    }

    @Override
    public void onPlayClicked(int startIndex, int newIndex) {
        Log.v("Milshton", "activity onPlay");
        activity.switchPlayingAudio(startIndex, newIndex, true);
    }


    @Override
    public void onAddClicked(int index) {
        Track audio = (Track) activity.adapter.items.get(index);

        com.vk.sdk.api.VKParameters params = com.vk.sdk.api.VKParameters.from("audio_id", audio.getId(), "owner_id", audio.getOwnerId());
        com.vk.sdk.api.VKApi.audio().add(params).executeWithListener(null);
    }

}
