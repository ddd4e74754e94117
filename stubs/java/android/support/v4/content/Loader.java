/*
 * Stand-in for the support library's Loader: started by the LoaderManager, it hands its result
 * to the callbacks unless it was destroyed first.
 */
package android.support.v4.content;

import android.content.Context;
import android.support.v4.app.LoaderManager;

public class Loader<D> {
    private LoaderManager.LoaderCallbacks<D> callbacks;
    private boolean destroyed;

    /**
     * The context is dropped here, unlike the support library's Loader, which keeps it.
     */
    public Loader(Context context) {
    }

    public void start(LoaderManager.LoaderCallbacks<D> callbacks) {
        this.callbacks = callbacks;
        onStartLoading();
    }

    public void destroy() {
        destroyed = true;
    }

    protected void onStartLoading() {
    }

    public void deliverResult(D data) {
        if (!destroyed) {
            callbacks.onLoadFinished(this, data);
        }
    }

    /** The load ends with nothing handed on. */
    public void deliverCancellation() {
    }
}
