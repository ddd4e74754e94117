/* Stand-in for ExoPlayer 1.x's TrackRenderer (obfuscated as an). */
package com.google.android.a;

public abstract class an {
}
