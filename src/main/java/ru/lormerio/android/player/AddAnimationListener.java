/*
 * Hides the clicked add button once its disappear animation finishes; AddClickListener attaches a
 * new instance of this listener to the shared animation on every click.
 */
package ru.lormerio.android.player;

import android.view.View;
import android.view.animation.Animation;

class AddAnimationListener implements Animation.AnimationListener {
    final AddClickListener clickListener;
    final View view;

    AddAnimationListener(AddClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the button's layout space, so the row does not shift when the button
        // vanishes.
        view.setVisibility(View.INVISIBLE);
        animation.cancel();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
