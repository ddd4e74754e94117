/*
 * Ad listener for the exit interstitial: when the user closes that ad, the MainActivity is
 * finished.
 */
package ru.lormerio.android.player;

import com.google.android.gms.ads.AdListener;

class AdFinishListener extends AdListener {
    final MainActivity activity;

    AdFinishListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
