package ru.lormerio.android.player;

import android.app.Service;

/**
 * Listener for service bind event
 */
public interface ServiceListener {
    /**
     * Called with the playing service once it is registered with the application.
     */
    void onServiceBound(Service service);
}
