/*
 * Plays a playlist of tracks with ExoPlayer from a started service, driven by intent actions, a
 * local "switch" broadcast, audio focus changes, headphone-unplug broadcasts and call state.
 * currentIndex and currentTrack mark the active item: playNext, playPrevious and playAt move them
 * and then call startPlayback, which requests focus, registers the call listener once and prepares
 * a fresh renderer. pause and play change only playWhenReady and the track's playing flag, then
 * tell the AudioListener. onCreate must run before any playback, since it creates the player and
 * audioManager, and onDestroy undoes its registrations and sends one timing hit.
 */
package ru.lormerio.android.player;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.FrameworkSampleSource;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;

import java.util.ArrayList;
import java.util.Date;

import ru.lormerio.android.ru.mujiliiitoh.model.Track;

public class AudioPlayingService extends Service implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Set in onCreate and at each report; since trackListeningTime is called only from onDestroy,
     * the hit measures wall-clock time since onCreate, whether or not audio played.
     */
    private long lastTickTime;
    ExoPlayer player;
    private MediaSessionCompat mediaSession;
    AudioManager audioManager;

    boolean resumeAfterCall;

    /**
     * Keeps the call-state listener from being registered more than once; registration waits for
     * the first playback rather than happening in onCreate.
     */
    boolean isListening = false;
    PhoneStateListener phoneListener;

    private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private BroadcastReceiver noisyReceiver = new NoisyAudioReceiver(this);
    private BroadcastReceiver switchReceiver = new SwitchReceiver(this);

    int currentIndex;
    private Track currentTrack;
    /**
     * Holds Track objects in a raw list that callers fill through getPlaylist; entries are cast
     * back to Track on use.
     */
    private ArrayList playlist = new ArrayList();
    private AudioListener playbackListener;

    /*
        Methods
     */

    private void startPlayback(String url) {
        Log.v("Milshton", "AudioPlayingService onPlay, url: " + url);
        // Focus is requested on every start; if it is not granted the player is still prepared but
        // left paused.
        int focusResult = audioManager.requestAudioFocus(
                this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if (!isListening) {
            TelephonyManager telephonyManager =
                    (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
            isListening = true;
        }

        // Callers must set currentTrack first, since this dereferences it without a null check.
        currentTrack.setPlaying(true);
        currentTrack.setProgress(0);

        Uri uri = Uri.parse(url);
        FrameworkSampleSource sampleSource = new FrameworkSampleSource(getApplicationContext(), uri, null);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource);
        // A new sample source and renderer are built for each track, and seeking to 0 resets the
        // position.
        player.seekTo(0L);
        player.prepare(new TrackRenderer[]{audioRenderer});

        if (focusResult == AudioManager.AUDIOFOCUS_GAIN) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * pause and play report only the current index through onItemUpdated, while track changes use
     * onAudioChanged with old and new indexes.
     */
    final void pause() {
        player.setPlayWhenReady(false);
        currentTrack.setPlaying(false);
        if (playbackListener != null) {
            playbackListener.onItemUpdated(currentIndex);
        }
    }

    final void play() {
        player.setPlayWhenReady(true);
        currentTrack.setPlaying(true);
        if (playbackListener != null) {
            playbackListener.onItemUpdated(currentIndex);
        }
    }

    private void trackListeningTime() {
        long currentTime = new Date().getTime();
        long msPlayed = currentTime - lastTickTime;
        ((MyApplication) getApplicationContext()).getTracker().send(new com.google.android.gms.analytics.HitBuilders.TimingBuilder()
                .setValue(msPlayed)
                .setCategory(getString(R.string.workingTimeCategory))
                .setVariable(getString(R.string.timePlayed))
                .build());
        lastTickTime = currentTime;
    }

    public void playNext() {
        Log.v("Milshton", "AudioPlayingService playNext");
        int oldIndex = currentIndex;
        if (currentTrack != null)
            currentTrack.setPlaying(false);
        // Wraps past the end, e.g. index 4 in a playlist of 5 gives 0; an empty playlist makes the
        // modulo divide by zero and throw ArithmeticException.
        currentIndex = (currentIndex + 1) % playlist.size();
        currentTrack = (Track) playlist.get(currentIndex);
        startPlayback(currentTrack.getUrl());
        if (playbackListener != null) {
            playbackListener.onAudioChanged(oldIndex, currentIndex);
        }
    }

    /**
     * Unlike playNext it does not clear the old track's playing flag or call onAudioChanged, and
     * pos must be within the playlist.
     */
    public void playAt(int pos) {
        currentTrack = (Track) playlist.get(pos);
        currentIndex = pos;
        startPlayback(currentTrack.getUrl());
    }

    protected void handleCommand(Intent intent) {
        // A restart of the service with no pending intent arrives here as null and is ignored.
        if (intent == null)
            return;
        String command = intent.getAction();
        if (command == null)
            return;
        Log.v("Milshton", "AudioPlayingService intent handled: " + command);
        switch (command) {
            case "next":
                playNext();
                break;
            case "previous":
                playPrevious();
                break;
            case "switch":
                togglePlayback();
                break;
            // Stopping the service leads to onDestroy, which releases the player and receivers.
            case "close":
                stopForeground(true);
                stopSelf();
                break;
        }
    }

    public void setPlaybackListener(AudioListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public void playPrevious() {
        Log.v("Milshton", "AudioPlayingService playPrevious");
        int oldIndex = currentIndex;
        if (currentTrack != null)
            currentTrack.setPlaying(false);
        // Adding the size keeps the left side non-negative: index 0 of 5 gives (0 - 1 + 5) % 5 =
        // 4.
        currentIndex = (currentIndex - 1 + playlist.size()) % playlist.size();
        currentTrack = (Track) playlist.get(currentIndex);
        startPlayback(currentTrack.getUrl());
        if (playbackListener != null) {
            playbackListener.onAudioChanged(oldIndex, currentIndex);
        }
    }

    public void togglePlayback() {
        Log.v("Milshton", "AudioPlayingService switchState");
        if (currentTrack != null) {
            // getPlayWhenReady reports the requested state, not whether audio is actually
            // sounding, so a paused-for-focus track toggles to play.
            if (player.getPlayWhenReady()) {
                pause();
            } else {
                play();
            }
        }
    }

    public ArrayList getPlaylist() {
        return playlist;
    }

    public void updateProgress() {
        if (currentTrack == null || player == null)
            return;
        // The duration is in seconds; progress is stored in thousandths, e.g. 30 over 120 stores
        // 250.
        double duration = currentTrack.getDuration();
        // With a duration of 0, a position of 0 gives NaN, which casts to 0, and any later
        // position gives Infinity, which casts to Integer.MAX_VALUE.
        double progress = player.getCurrentPosition() / 1000.0;
        currentTrack.setProgress((int) (progress / duration * 1000.0));
    }

    public void onPlayPauseClicked() {
        togglePlayback();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void onAudioFocusChange(int focusState) {
        // Both temporary and permanent focus loss pause; regaining focus is not handled, so
        // playback does not resume by itself, and a duckable loss leaves playback running.
        if (focusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            Log.v("Milshton", "AudioPlayingService lost audio focus");
            pause();
        } else if (focusState == AudioManager.AUDIOFOCUS_LOSS) {
            Log.v("Milshton", "AudioPlayingService total lost audio focus");
            pause();
        }
    }

    /*
        Android service methods
     */

    @Override
    public IBinder onBind(Intent intent) {
        ((MyApplication) getApplicationContext()).setPlayingService(this);
        // Binding gives no interface; it only registers this service with the application object.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v("Milshton", "AudioPlayingService onCreate");
        lastTickTime = new Date().getTime();
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        ((MyApplication) getApplicationContext()).setPlayingService(this);

        // One renderer matches the single audio renderer built in startPlayback; the other two
        // arguments are the minimum buffer and rebuffer durations in milliseconds.
        player = ExoPlayer.Factory.newInstance(1, 1000, 1000);
        player.addListener(new PlayerEventListener(this));
        mediaSession = new MediaSessionCompat(getApplicationContext(), "MilshtonSession");
        registerReceiver(noisyReceiver, noisyFilter);
        // The switch receiver goes through LocalBroadcastManager and the noisy receiver through
        // the system, so onDestroy must unregister each with the same manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(switchReceiver, new IntentFilter(SwitchReceiver.ACTION));

        phoneListener = new PhoneCallListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The super result is the default start mode; handleCommand then acts on the intent's
        // action.
        int rc = super.onStartCommand(intent, flags, startId);
        handleCommand(intent);
        return rc;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("Milshton", "AudioPlayingService onDestroy");
        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // LISTEN_NONE removes the call listener, and is called even if playback never
            // registered it.
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        trackListeningTime();
        if (player != null)
            player.release();
        mediaSession.release();
        unregisterReceiver(noisyReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(switchReceiver);
    }
}
