/*
 * Click listener that forwards every click on its view to the held AboutActivity's onRateClick,
 * whichever view was clicked.
 */
package ru.lormerio.android.player;

import android.view.View;

/**
 * Forwards clicks to AboutActivity.onRateClick.
 */
class AboutOneClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutOneClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRateClick();
    }
}
