/*
 * Ad listener for the download interstitial: closing the ad makes MainActivity request fresh ads
 * for both interstitials.
 */
package ru.lormerio.android.player;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
    final MainActivity activity;

    AdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAds();
    }
}
