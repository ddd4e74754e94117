/*
 * Exercises AudioPlayingService through the signed-in MainActivity with three ten-second tracks.
 * It covers start commands, track end and errors, audio focus, noisy output, call states, the
 * media key, the analytics hit sent on destroy and progress reporting. Robolectric shadows drive
 * audio focus and call state, and the main looper is run by hand so posted work takes effect
 * before each assert.
 */
package ru.lormerio.android.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.google.android.exoplayer.ExoPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import ru.lormerio.android.ru.mujiliiitoh.model.Track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playing service. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayingServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity main;
    private AudioPlayingService service;

    @Before
    public void signIn() throws Exception {
        // playingPosition is static, so it is reset to keep a mark left by an earlier test out of
        // this one.
        AudioAdapter.playingPosition = -1;
        AppHost.apiData(folder.getRoot(), "{\"audio\":[" + AppHost.track(1, 1, "Me", "One", "file:one.mp3") + ","
                + AppHost.track(2, 1, "Me", "Two", "file:two.mp3") + "," + AppHost.track(3, 1, "Me", "Three", "file:three.mp3") + "]}");
        main = AppHost.signIn();
        // The service instance the main screen holds; every test acts on this one.
        service = main.playingService;
    }

    private void command(String action) throws Exception {
        main.startService(new Intent(main, AudioPlayingService.class).setAction(action));
        // The asserts that follow rely on Start.startServices having delivered the queued start
        // command.
        Start.startServices();
    }

    private boolean playing(int index) {
        return ((Track) service.getPlaylist().get(index)).isPlaying();
    }

    private boolean rowMarked(int index) {
        // Rows are the children of the list's first child, and a selected audio_play view marks
        // the playing row.
        return ((android.view.ViewGroup) main.list.getChildAt(0)).getChildAt(index).findViewById(R.id.audio_play).isSelected();
    }

    private int progressAfter(Duration played) {
        // idleFor advances the main looper clock by the given time before updateProgress reads the
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(played);
        service.updateProgress();
        return ((Track) service.getPlaylist().get(service.getCurrentIndex())).getProgress();
    }

    @Test
    public void commandsMoveWrapToggleAndCloseAndTheScreenFollows() throws Exception {
        command("next");
        assertEquals(1, service.getCurrentIndex());
        assertTrue(playing(1));
        assertTrue(rowMarked(1));

        command("previous");
        // With three tracks, previous from 1 goes to 0 and then wraps to 2, and next from 2 wraps
        // to 0.
        command("previous");
        assertEquals(2, service.getCurrentIndex());
        assertFalse(playing(0));
        assertTrue(rowMarked(2));
        assertFalse(rowMarked(1));
        command("next");
        assertEquals(0, service.getCurrentIndex());

        command("switch");
        assertFalse(playing(0));
        command("switch");
        assertTrue(playing(0));

        command("close");
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aTrackThatEndsOrFailsMovesToTheNext() {
        service.playAt(0);
        PlayerEventListener events = new PlayerEventListener(service);

        // A track ending moves on at once, while the move after an error is only seen after the
        // main looper runs.
        events.onPlayerStateChanged(true, ExoPlayer.STATE_ENDED);
        assertEquals(1, service.getCurrentIndex());
        events.onPlayerError(new com.google.android.exoplayer.ExoPlaybackException("unreadable"));
        AppHost.idle();
        assertEquals(2, service.getCurrentIndex());
        assertTrue(rowMarked(2));
    }

    @Test
    public void focusLossNoiseAndARingingCallPause() {
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        service.playAt(0);
        // Permanent focus loss pauses playback.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(playing(0));

        service.togglePlayback();
        main.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        AppHost.idle();
        assertFalse(playing(0));

        service.togglePlayback();
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(playing(0));
        // Off-hook keeps playback paused, and going back to idle resumes it because it was playing
        // when the call began.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(playing(0));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(playing(0));
        assertTrue(progressAfter(Duration.ofSeconds(1)) > 0);

        service.togglePlayback();
        // This time playback was paused before ringing, so the end of the call does not resume it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(playing(0));
    }

    @Test
    public void theServiceGoesOnAndLetsGoOfAScreenThatIsDestroyed() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        command("next");
        // The second screen saw index 1 before it was destroyed. Later moves to 2 must not reach
        // it, and its handler must hold no pending message 0.
        screen.destroy();

        command("next");
        command("switch");
        AppHost.idle();

        assertEquals(2, service.getCurrentIndex());
        assertFalse(playing(2));
        assertEquals(1, screen.get().playingIndex);
        assertFalse(screen.get().handler.hasMessages(0));
    }

    @Test
    public void theMediaPlayKeyTogglesPlayback() {
        service.playAt(0);
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));

        main.sendBroadcast(key);
        AppHost.idle();
        assertFalse(playing(0));
        main.sendBroadcast(key);
        AppHost.idle();
        assertTrue(playing(0));
    }

    @Test
    public void destroyingTheServiceSendsTheListeningTime() throws Exception {
        // Sleeps 20 ms so the timing hit's utt value, read by the regex below, is at least 20.
        Thread.sleep(20);
        Start.startServices().get(AudioPlayingService.class.getName()).destroy();

        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
        String hit = hits.get(hits.size() - 1).msg;
        // The last Analytics log entry must be a timing hit with category "Working time" and
        // variable "Time played".
        assertTrue(hit, hit.contains("&t=timing") && hit.contains("&utc=Working time") && hit.contains("&utv=Time played"));
        assertTrue(hit, Long.parseLong(hit.replaceAll(".*&utt=(\\d+).*", "$1")) >= 20);
    }

    @Test
    public void progressIsKeptInThousandthsOfTheDuration() {
        service.playAt(0);
        // Worked example: 2.5 s of a 10-second track is 2500 / 10000 of it, which is 250
        // thousandths.
        assertEquals(250, progressAfter(Duration.ofMillis(2500)));
    }

    @Test
    public void playbackIsLoadedPausedWhenAudioFocusIsRefused() {
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // The next focus request fails, so the track loads paused and progress is still 0 after 3
        // s.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);

        service.playAt(0);

        assertEquals(0, progressAfter(Duration.ofSeconds(3)));
    }
}
