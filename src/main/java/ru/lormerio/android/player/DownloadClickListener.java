/*
 * Handles a tap on a row's download button by fading the button out and asking the adapter's
 * shared action listener to download.
 */
package ru.lormerio.android.player;

import android.view.View;
import android.view.animation.Animation;

class DownloadClickListener implements View.OnClickListener {
    final AudioViewHolder holder;
    final Animation animation;

    DownloadClickListener(AudioViewHolder holder, Animation animation) {
        this.holder = holder;
        this.animation = animation;
    }

    @Override
    public void onClick(View v) {
        animation.setAnimationListener(new DownloadAnimationListener(this, v));
        v.startAnimation(animation);
        // Reports the adapter-wide playing position, not this holder's position, as the item to
        // download.
        AudioAdapter.actionListener.onDownloadClicked(AudioAdapter.playingPosition);
    }
}
