/*
 * Handles a tap on a row's add button: fades the button out, reports the row's position to the
 * adapter's shared action listener, and marks the row's track as owned by the adapter's current
 * user id.
 */
package ru.lormerio.android.player;

import android.view.View;
import android.view.animation.Animation;

class AddClickListener implements View.OnClickListener {
    final AudioViewHolder holder;
    final Animation animation;

    AddClickListener(AudioViewHolder holder, Animation animation) {
        this.holder = holder;
        this.animation = animation;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(animation);
        animation.setAnimationListener(new AddAnimationListener(this, v));
        AudioAdapter.actionListener.onAddClicked(holder.position);
        holder.audio.setOwnerId(AudioAdapter.userId);
    }
}
