/* Stand-in for ExoPlayer 1.x's sample source of one URI; the stand-in player reads no media. */
package com.google.android.exoplayer;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public class FrameworkSampleSource {
    public FrameworkSampleSource(Context context, Uri uri, Map<String, String> headers) {
    }
}
