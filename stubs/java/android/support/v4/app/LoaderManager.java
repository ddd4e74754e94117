/*
 * Stand-in for the support library's LoaderManager: loaders by id, created by the callbacks and
 * started when asked for; a destroyed loader hands on no later result.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.SparseArray;

public class LoaderManager {
    private final SparseArray<Loader> loaders = new SparseArray<>();

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    /** The loader with that id, made and started when there is none. */
    public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        // Existing loaders return untouched here; the support library also hands them the new
        // callbacks and any loaded data.
        Loader<D> loader = loaders.get(id);
        if (loader == null) {
            loader = callbacks.onCreateLoader(id, args);
            loaders.put(id, loader);
            loader.start(callbacks);
        }
        return loader;
    }

    public void destroyLoader(int id) {
        Loader loader = loaders.get(id);
        if (loader != null) {
            loaders.remove(id);
            loader.destroy();
        }
    }
}
