/*
 * Saves a track as an mp3 in a "Milshtone Music" folder under the public Downloads directory,
 * running in the foreground with a progress notification. onCreate prepares two notification
 * builders and hands the service to the application object. onHandleIntent turns an "add" intent's
 * "name" and "url" extras into a Track and passes it to downloadTrack. downloadTrack either
 * streams the URL into the file, reporting through updateProgress, or copies a local file when the
 * track is marked loaded. Both downloadTrack and updateProgress change the one shared
 * savingNotification builder.
 */
package ru.lormerio.android.player;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import ru.lormerio.android.ru.mujiliiitoh.model.Track;

public class AudioDowloadingService extends IntentService {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder savingNotification;
    private NotificationCompat.Builder savedNotification;
    /**
     * Only ever incremented, never reset, so the one-in-ten rhythm carries over from one track to
     * the next.
     */
    int updateCount = 0;

    public AudioDowloadingService() {
        super("AudioDownloadingService");
    }

    private NotificationCompat.BigTextStyle createStyle() {
        return new NotificationCompat.BigTextStyle();
    }

    /* Refreshes the notification only on every tenth progress update */
    private void updateProgress(int progress) {
        // Post-increment means the first call (count 0) refreshes, then calls 10, 20 and so on;
        // the other nine are skipped to limit notification rebuilds.
        if (updateCount++ % 10 != 0)
            return;
        // Clearing sound and vibration on the shared builder keeps each refresh from replaying
        // what onCreate set.
        savingNotification.setProgress(100, progress, false)
                .setSound(null)
                .setVibrate(null);
        // Reusing id 4 replaces the current foreground notification instead of adding another.
        startForeground(4, savingNotification.build());
    }

    private void downloadTrack(Track track) {
        // A 0/0 progress clears the bar left over from the previous track before the new title is
        // shown.
        savingNotification.setProgress(0, 0, false)
                .setContentTitle(track.getTitle())
                .setStyle(createStyle());
        startForeground(4, savingNotification.build());

        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        File file = new File(root + "/Milshtone Music/" + track.getTitle() + ".mp3");
        try {
            // The title goes straight into the path, so a title such as "../x" would resolve
            // outside the folder; comparing canonical paths against the base with a trailing
            // separator makes such a track return without writing anything.
            String baseDir = new File(root, "Milshtone Music").getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(baseDir))
                return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        file.getParentFile().mkdirs();
        InputStream input = null;
        OutputStream output = null;
        try {
            if (!track.isLoaded()) {
                String url = track.getUrl();
                URL u = new URL(url);
                // The connection is used only to learn the content length, which is -1 when the
                // server does not send one; the bytes are read from a second stream opened by
                // openStream.
                URLConnection connection = u.openConnection();
                connection.connect();

                int fileSize = connection.getContentLength();

                input = new BufferedInputStream(u.openStream(), 8192);
                output = new FileOutputStream(file);

                byte data[] = new byte[1024];
                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Computed in long, so large files do not overflow; e.g. 5,000,000 of
                    // 10,000,000 bytes gives 50. An unknown size (-1) shows 0.
                    int progress = fileSize > 0 ? (int) (total * 100 / fileSize) : 0;
                    updateProgress(progress);
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                // Id 3 differs from the foreground id 4, so the "saved" notice is posted
                // separately from the progress notification.
                notificationManager.notify(3, savedNotification
                        .setContentTitle(track.getTitle())
                        .build());
            } else {
                // For a loaded track the url is read as a local file path; this branch posts no
                // "saved" notification.
                copyFile(new File(track.getUrl()), file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A download that broke off leaves no partial file behind.
            if (output != null)
                file.delete();
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Try-with-resources closes both streams even when a read or write throws, and the exception
     * still reaches the caller; an existing dst is overwritten.
     */
    public void copyFile(File src, File dst) throws IOException {
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            int length;
            byte[] buffer = new byte[1024];

            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Vibration pattern values are milliseconds alternating wait and vibrate: wait 100,
        // vibrate 100, wait 200.
        savingNotification = new NotificationCompat.Builder(getApplicationContext())
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{100L, 100L, 200L})
                .setSmallIcon(R.drawable.ic_music_note_white_24dp)
                .setContentTitle("Music saving:");

        savedNotification = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.ic_music_note_white_24dp)
                .setContentText("Music saved");
        ((MyApplication) getApplicationContext()).setDownloadingService(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                // IntentService hands intents to onHandleIntent one at a time on a worker thread,
                // so downloads run in sequence; any action other than "add" is ignored.
                switch (action) {
                    case "add":
                        final String name = intent.getStringExtra("name");
                        final String url = intent.getStringExtra("url");
                        Track track = new Track(name, url);
                        downloadTrack(track);
                        break;
                }
            }
        }
    }
}
