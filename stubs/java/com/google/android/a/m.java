/* Stand-in for ExoPlayer 1.x's sample source of one URI (obfuscated as m); the stand-in player reads no media. */
package com.google.android.a;

import android.content.Context;
import android.net.Uri;

public class m {
    public m(Context context, Uri uri, Object extractors) {
    }
}
