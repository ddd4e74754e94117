/*
 * Stand-in for the support library's AppCompatActivity: a framework Activity with its own LoaderManager and the Toolbar handed on as the action bar.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    /**
     * Unlike AppCompat, these loaders survive the activity's destruction.
     */
    private final LoaderManager loaderManager = new LoaderManager();

    public LoaderManager getSupportLoaderManager() {
        return loaderManager;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
