/*
 * Holds one list row's views and wires its play, download and add buttons to click listeners that
 * keep a reference to this holder. The position and audio fields are assigned outside this class,
 * and the listeners read them only when a click happens, so they always see the row's current
 * binding.
 */
package ru.lormerio.android.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.lormerio.android.ru.mujiliiitoh.model.Track;

public class AudioViewHolder extends RecyclerView.ViewHolder {
    final ImageButton playButton;
    final ImageButton downloadButton;
    final ImageButton addButton;

    final TextView titleView;
    final TextView artistView;
    Track audio;

    /**
     * Stays -1 until a position is assigned; the add click reports whatever value it holds at that
     * moment.
     */
    int position = -1;

    final LinearLayout progressContainer;

    public AudioViewHolder(View itemView) {
        super(itemView);
        this.playButton = itemView.findViewById(R.id.audio_play);
        this.downloadButton = itemView.findViewById(R.id.audio_download);
        this.addButton = itemView.findViewById(R.id.audio_add);
        Animation animation = AnimationUtils.loadAnimation(addButton.getContext(), R.anim.anim_disappear);

        // Both buttons receive the same Animation object, and each click replaces its listener, so
        // only the button clicked last is hidden when the animation ends.
        this.downloadButton.setOnClickListener(new DownloadClickListener(this, animation));
        this.addButton.setOnClickListener(new AddClickListener(this, animation));

        this.titleView = itemView.findViewById(R.id.audio_title);
        this.artistView = itemView.findViewById(R.id.audio_artist);
        this.progressContainer = itemView.findViewById(R.id.audio_progress_container);

        this.playButton.setOnClickListener(new PlayClickListener(this));
    }

}
