/* Stand-in for ExoPlayer 1.x's TrackRenderer. */
package com.google.android.exoplayer;

public abstract class TrackRenderer {
}
