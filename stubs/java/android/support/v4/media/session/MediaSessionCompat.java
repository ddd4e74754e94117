/* Stand-in for the support library's MediaSessionCompat, handing on to the framework's MediaSession. */
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSession;

public class MediaSessionCompat {
    private final MediaSession session;

    public MediaSessionCompat(Context context, String tag) {
        session = new MediaSession(context, tag);
    }

    public void release() {
        session.release();
    }
}
