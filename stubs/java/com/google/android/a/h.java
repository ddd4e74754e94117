/* Stand-in for ExoPlayer 1.x's ExoPlayer.Factory (obfuscated as h). */
package com.google.android.a;

public class h {
    /** newInstance(rendererCount, minBufferMs, minRebufferMs) */
    public static f a(int rendererCount, int minBufferMs, int minRebufferMs) {
        return new f();
    }
}
