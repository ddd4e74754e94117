/* Stand-in for ExoPlayer 1.x's audio track renderer (obfuscated as o) over a sample source. */
package com.google.android.a;

public class o extends an {
    public o(m source) {
    }
}
