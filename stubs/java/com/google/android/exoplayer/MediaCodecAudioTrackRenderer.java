/* Stand-in for ExoPlayer 1.x's audio track renderer over a sample source. */
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer extends TrackRenderer {
    public MediaCodecAudioTrackRenderer(FrameworkSampleSource source) {
    }
}
