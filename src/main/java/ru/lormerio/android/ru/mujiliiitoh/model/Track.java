/*
 * Wraps a VK audio item together with the list state shown for it: whether it is playing, its
 * primary and secondary progress, and whether it is selected. Most getters read straight from the
 * wrapped item, and two tracks count as equal when they share an id.
 */
package ru.lormerio.android.ru.mujiliiitoh.model;

import com.vk.sdk.api.model.VKApiAudio;

public class Track {
    boolean loaded;
    final VKApiAudio audio;

    boolean playing = false;
    int progress = 0;
    int secondaryProgress = 0;

    private boolean selected;

    public Track(VKApiAudio audio) {
        this.audio = audio;
    }

    /**
     * Builds a track from only a title and a URL; every other audio field keeps whatever a newly
     * created item starts with.
     */
    public Track(String title, String url) {
        this.audio = new VKApiAudio();
        audio.url = url;
        audio.title = title;
    }

    public String getTitle() {
        return audio.title;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getArtist() {
        // A null artist becomes an empty string, so callers never receive null here.
        return audio.artist != null ? audio.artist : "";
    }

    public void setOwnerId(int ownerId) {
        audio.owner_id = ownerId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getDuration() {
        return audio.duration;
    }

    public int getId() {
        return audio.id;
    }

    public String getUrl() {
        return audio.url;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getProgress() {
        return progress;
    }

    public int getSecondaryProgress() {
        return secondaryProgress;
    }

    public String getDisplayName() {
        // For a track titled "Song" with no artist, this returns " - Song".
        return getArtist() + " - " + getTitle();
    }

    public int getOwnerId() {
        return audio.owner_id;
    }

    @Override
    public boolean equals(Object o) {
        // The same object is always equal; beyond that, any Track with the same id matches,
        // whatever its progress or playing state.
        return super.equals(o) || (o instanceof  Track ? getId() == ((Track) o).getId() : super.equals(o));
    }

    @Override
    public int hashCode() {
        // Equal tracks share getId, so they share a hash too.
        return getId();
    }
}
