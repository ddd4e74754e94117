/*
 * Stand-in for the support library's AppCompatActivity (obfuscated as android.support.v7.a.u):
 * a framework Activity with its own LoaderManager and the Toolbar handed on as the action bar.
 */
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.Toolbar;

public class u extends Activity {
    private final LoaderManager loaderManager = new LoaderManager();

    public LoaderManager getSupportLoaderManager() {
        return loaderManager;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
