package ru.lormerio.android.player;

import android.view.View;

/**
 * Java evaluates the first argument before the assignment in the second, so the listener gets the
 * old position, then the new one.
 */
class PlayClickListener implements View.OnClickListener {
    final AudioViewHolder holder;

    PlayClickListener(AudioViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Passes the previous playing position and makes this item the playing one.
        AudioAdapter.actionListener.onPlayClicked(AudioAdapter.playingPosition, AudioAdapter.playingPosition = holder.position);

    }
}
