package ru.lormerio.android.player;

import android.util.Log;

import ru.lormerio.android.ru.mujiliiitoh.model.Track;

class AudioActionHandler implements PlaybackListener {
    final MainActivity activity;

    AudioActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(int newPosition) {
        // The download starts before the download interstitial is checked.
        activity.downloadCurrentAudio();

        if (activity.downloadAd.isLoaded()) {
            activity.downloadAd.show();
        }
    }

    @Override
    public void onProgressChanged(int newIndex, int startIndex) {
        Log.v("Milshton", "activity onPlay");
        // true makes the service follow the change.
        activity.switchPlayingAudio(newIndex, startIndex, true);
    }


    @Override
    public void onTrackChanged(int index) {
        Track audio = (Track) activity.adapter.items.get(index);

        // getDuration() is sent as owner_id here and is also compared with the user id in
        // AudioAdapter.
        com.vk.sdk.api.VKParameters params = com.vk.sdk.api.VKParameters.from("audio_id", audio.getId(), "owner_id", audio.getDuration());
        com.vk.sdk.api.VKApi.audio().add(params).executeWithListener((com.vk.sdk.api.VKRequest.VKRequestListener) null);
    }

}
