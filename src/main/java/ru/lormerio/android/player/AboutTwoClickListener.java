/*
 * Click listener that calls onShareClick on the held AboutActivity for every click it receives.
 */
package ru.lormerio.android.player;

import android.view.View;

class AboutTwoClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutTwoClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onShareClick();
    }
}
