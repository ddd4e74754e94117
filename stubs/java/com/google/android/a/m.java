/* Stand-in for ExoPlayer 1.x's sample source of one URI (obfuscated as m). */
package com.google.android.a;

import android.content.Context;
import android.net.Uri;

public class m {
    final Uri uri;

    public m(Context context, Uri uri, Object extractors) {
        this.uri = uri;
    }
}
