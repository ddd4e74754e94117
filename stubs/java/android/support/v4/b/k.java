/* Stand-in: the support library's Loader under its obfuscated name android.support.v4.b.k. */
package android.support.v4.b;

import android.content.Context;
import android.support.v4.content.Loader;

public class k<D> extends Loader<D> {
    public k(Context context) {
        super(context);
    }
}
