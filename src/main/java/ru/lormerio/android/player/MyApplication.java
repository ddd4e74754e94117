/*
 * Holds process-wide state. On creation it initialises the VK SDK, restores the additionalEnabled
 * flag and schedules PeriodicFetcher, builds the shared Gson, and starts the downloading and
 * playing services. The services are handed back through setDownloadingService and
 * setPlayingService. setPlayingService also forwards the service to the registered
 * ServiceListener, which is how a MainActivity created before the service learns of it. The
 * analytics tracker is created lazily on first request.
 */
package ru.lormerio.android.player;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

/**
 * Приложение
 */
public class MyApplication extends Application {

    /**
     * Holds a single listener; MainActivity sets it when the service is missing and clears it in
     * onDestroy.
     */
    private ServiceListener serviceListener;
    int updateInterval = 1000;
    Handler handler = new Handler();
    private AudioPlayingService playingService;

    private AudioDowloadingService downloadingService;
    /**
     * Restored from preferences at start and overwritten by AdditionalCheckCallback from the VK
     * reply.
     */
    boolean additionalEnabled;

    public void loadPreferences() {
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Defaults to false until a check has stored a value.
        additionalEnabled = preferences.getBoolean("additional", false);

        // A zero delay still runs checkRunnable on a later turn of the main loop, after onCreate
        // returns.
        handler.postDelayed(checkRunnable, 0);
    }


    /**
     * Field initialisers run before onCreate, so checkRunnable exists when loadPreferences posts
     * it.
     */
    private Runnable checkRunnable = new PeriodicFetcher(this);


    /**
     * Null until onCreate creates it.
     */
    private Gson gson;
    private Tracker tracker;

    public void setDownloadingService(AudioDowloadingService service) {
        Log.v("Milshton", "APP downloading service set");
        this.downloadingService = service;
    }

    public void setPlayingService(AudioPlayingService service) {
        Log.v("Milshton", "APP audioPlayingService set");
        playingService = service;
        if (serviceListener != null) {
            serviceListener.onServiceBound(service);
        }
    }

    public void setServiceListener(ServiceListener listener) {
        serviceListener = listener;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Synchronized so that callers racing on the first request share a single tracker.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker("UA-XXXXXXXX-X");
        }
        return tracker;
    }

    public AudioPlayingService getPlayingService() {
        return playingService;
    }

    public boolean isAdditionalEnabled() {
        return additionalEnabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v("Milshton", "APP onCreate");
        com.vk.sdk.VKSdk.initialize(this);
        loadPreferences();
        gson = new Gson();

        Intent serviceIntent = new Intent(this, AudioDowloadingService.class);
        serviceIntent.setPackage(getPackageName());
        startService(serviceIntent);

        Intent playingServiceIntent = new Intent(this, AudioPlayingService.class);
        playingServiceIntent.setPackage(getPackageName());
        startService(playingServiceIntent);
    }
}
