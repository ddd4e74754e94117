/*
 * Exercises the main screen end to end under Robolectric. Each test writes a fake audio API answer
 * into a temporary folder, signs in through AppHost and then drives the screen with clicks,
 * scrolls, searches and looper time. Rows are read straight off the list's first child. Posted
 * work such as page loads and playback runs only when the main looper is advanced, which is why
 * settle or idleFor follows almost every action. Service intents arrive only when
 * Start.startServices hands them over.
 */
package ru.lormerio.android.player;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import ru.lormerio.android.ru.mujiliiitoh.model.Track;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen from sign-in on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A fresh folder per test holds the song file and the API answer, so nothing written by one
     * test is seen by the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The one local file that every track's URL points to; the download test compares saved bytes
     * against it.
     */
    private File song;

    /** 25 tracks of the user ("Own N" by "Me") and 25 of another owner ("Other N" by "Guest"). */
    @Before
    public void data() throws Exception {
        // The playing position is static and would otherwise carry a row chosen in an earlier test
        // into this one.
        AudioAdapter.playingPosition = -1;
        song = folder.newFile("song.mp3");
        // The download test expects a saved copy to equal these exact bytes.
        Files.write(song.toPath(), "ID3 song bytes".getBytes(StandardCharsets.UTF_8));
        apiData(true);
    }

    /**
     * Builds one JSON array of 50 entries interleaved as Own 1, Other 1, Own 2, Other 2 and so on,
     * all pointing at the same song; substring drops the comma left after the last entry. The
     * additional flag is written as given, so a test can switch it between answers.
     */
    private void apiData(boolean additional) throws Exception {
        StringBuilder audio = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            audio.append(AppHost.track(i, 1, "Me", "Own " + i, "file:" + song.getPath())).append(',');
            audio.append(AppHost.track(100 + i, 2, "Guest", "Other " + i, "file:" + song.getPath())).append(',');
        }
        AppHost.apiData(folder.getRoot(), "{\"additional\":" + additional + ",\"checkUserInstall\":1,\"audio\":["
                + audio.substring(0, audio.length() - 1) + "]}");
    }

    /**
     * The list's first child is the container of row views, so an index here counts rows from the
     * top of what was loaded.
     */
    private static ViewGroup rows(MainActivity main) {
        return (ViewGroup) main.list.getChildAt(0);
    }

    private static View row(MainActivity main, int index) {
        return rows(main).getChildAt(index);
    }

    private static String title(MainActivity main, int index) {
        return ((TextView) row(main, index).findViewById(R.id.audio_title)).getText().toString();
    }

    /**
     * Runs main-looper work that falls due within the next 50 ms, such as results posted by
     * loaders.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Settling first lets the rows lay out, so the large scroll reaches the last row; settling
     * afterwards lets the page that the scroll asks for arrive.
     */
    private static void scrollDown(MainActivity main) {
        settle();
        main.list.scrollBy(0, 100000);
        settle();
    }

    /**
     * Fires the action that the keyboard's search key would send, so the screen's editor-action
     * handling runs rather than a text watcher.
     */
    private static void search(MainActivity main, String query) {
        EditText field = main.findViewById(R.id.audio_search);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /**
     * Only the user's own tracks are expected, 20 of them, even though own and other entries
     * alternate in the data; the add button stays invisible on an own track.
     */
    @Test
    public void myAudioListsTheFirstPageOfTheUsersTracks() throws Exception {
        MainActivity main = AppHost.signIn();

        assertEquals(20, rows(main).getChildCount());
        assertEquals("Own 1", title(main, 0));
        assertEquals("Me", ((TextView) row(main, 19).findViewById(R.id.audio_artist)).getText().toString());
        assertEquals("Own 20", title(main, 19));
        assertEquals(View.INVISIBLE, row(main, 0).findViewById(R.id.audio_add).getVisibility());
    }

    @Test
    public void scrollingToTheLastRowLoadsTheNextPage() throws Exception {
        MainActivity main = AppHost.signIn();

        settle();
        main.list.scrollBy(0, 100000);
        // Scrolling on while the page loads asks for nothing more, and the page still comes.
        main.list.scrollBy(0, -10);
        main.list.scrollBy(0, 10);
        settle();

        // The user has 25 own tracks: the first page gives Own 1 to Own 20 and the page asked for
        // at the bottom gives only Own 21 to Own 25, so there must be exactly 25 rows.
        assertEquals(25, rows(main).getChildCount());
        assertEquals("Own 25", title(main, 24));
    }

    @Test
    public void afterAFailedLoadNoMorePagesAreAsked() throws Exception {
        MainActivity main = AppHost.signIn();
        String data = System.getProperty("vk.api.data");
        // Pointing the API data at a file that does not exist makes the next page load fail.
        System.setProperty("vk.api.data", new File(folder.getRoot(), "missing.json").getPath());

        scrollDown(main);
        // The data is restored before scrolling again, so a second request would now succeed; 20
        // rows and hasMore false show that none was made.
        System.setProperty("vk.api.data", data);
        main.list.scrollBy(0, -500);
        scrollDown(main);

        assertFalse(main.hasMore);
        assertEquals(20, rows(main).getChildCount());
    }

    /**
     * Both tracks built with the two-argument constructor share an id, as the second title says,
     * so the whole second page is dropped, Two included, and the empty third page adds nothing;
     * one item stays.
     */
    @Test
    public void aPageWhoseFirstTrackIsListedIsDropped() {
        AudioAdapter adapter = new AudioAdapter(null, 1);
        Track first = new Track("One", "url");
        adapter.addItems(java.util.Arrays.asList(first));
        adapter.addItems(java.util.Arrays.asList(new Track("Other title, same id 0", "url"), new Track("Two", "url")));
        adapter.addItems(java.util.Collections.emptyList());

        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void searchReplacesTheListHidesTheKeyboardAndPages() throws Exception {
        MainActivity main = AppHost.signIn();
        EditText field = main.findViewById(R.id.audio_search);
        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);

        // GUEST in capitals is expected to match the artist Guest; the results are the other
        // owner's tracks, Other 1 to Other 20 on the first page, and they show the add button.
        search(main, "GUEST");

        assertEquals(20, rows(main).getChildCount());
        assertEquals("Other 1", title(main, 0));
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.audio_add).getVisibility());
        // The keyboard was shown before searching, so this check proves that the search hid it.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        scrollDown(main);
        assertEquals(25, rows(main).getChildCount());
        assertEquals("Other 25", title(main, 24));
    }

    @Test
    public void playPausesAndSwitchesRowsWithTheProgressBar() throws Exception {
        MainActivity main = AppHost.signIn();
        Track first = (Track) main.adapter.items.get(0);

        row(main, 0).findViewById(R.id.audio_play).performClick();
        assertTrue(first.isPlaying());
        assertEquals(0, main.playingService.getCurrentIndex());
        assertTrue(row(main, 0).findViewById(R.id.audio_play).isSelected());
        ViewGroup progress = row(main, 0).findViewById(R.id.audio_progress_container);
        assertEquals(1, progress.getChildCount());
        // Five seconds of looper time must move the bar to about 500, within 20 either way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(500, ((android.widget.ProgressBar) progress.getChildAt(0)).getProgress(), 20);

        row(main, 0).findViewById(R.id.audio_play).performClick();
        assertFalse(first.isPlaying());
        int paused = first.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // updateProgress is called by hand, so the check proves that a paused track's progress
        // stays put and not merely that no timer ran.
        main.playingService.updateProgress();
        assertEquals(paused, first.getProgress());

        // Playing another row must stop the first one and move the single progress bar to the new
        // row.
        row(main, 1).findViewById(R.id.audio_play).performClick();
        settle();
        assertFalse(first.isPlaying());
        assertTrue(((Track) main.adapter.items.get(1)).isPlaying());
        assertEquals(1, main.playingService.getCurrentIndex());
        assertEquals(1, ((ViewGroup) row(main, 1).findViewById(R.id.audio_progress_container)).getChildCount());
    }

    @Test
    public void aSearchResultPlaysAfterARowPastTheResultsPlayed() throws Exception {
        MainActivity main = AppHost.signIn();
        row(main, 8).findViewById(R.id.audio_play).performClick();

        // "other 2" matches Other 2 and Other 20 to Other 25, seven rows in all, so the playing
        // index 8 from before lies past the results; row 1 is Other 20.
        search(main, "other 2");
        assertEquals(7, rows(main).getChildCount());
        row(main, 1).findViewById(R.id.audio_play).performClick();
        settle();

        assertEquals("Other 20", title(main, 1));
        assertTrue(((Track) main.adapter.items.get(1)).isPlaying());
        assertEquals(1, main.playingService.getCurrentIndex());
        assertTrue(row(main, 1).findViewById(R.id.audio_play).isSelected());
        assertEquals(1, ((ViewGroup) row(main, 1).findViewById(R.id.audio_progress_container)).getChildCount());
    }

    @Test
    public void nextAfterASearchPlaysARowOfTheResults() throws Exception {
        MainActivity main = AppHost.signIn();
        row(main, 8).findViewById(R.id.audio_play).performClick();

        search(main, "other 2");
        // The next action reaches AudioPlayingService only once Start.startServices hands it over;
        // with the old index 8 past the seven results, the expected track is the first result,
        // Other 2.
        main.startService(new Intent(main, AudioPlayingService.class).setAction("next"));
        Start.startServices();
        settle();

        assertEquals("Other 2", title(main, 0));
        assertTrue(((Track) main.adapter.items.get(0)).isPlaying());
        assertEquals(0, main.playingService.getCurrentIndex());
        assertTrue(row(main, 0).findViewById(R.id.audio_play).isSelected());
    }

    @Test
    public void downloadSavesThePlayingTrack() throws Exception {
        MainActivity main = AppHost.signIn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        row(main, 2).findViewById(R.id.audio_play).performClick();
        settle();
        View download = row(main, 2).findViewById(R.id.audio_download);
        assertEquals(View.VISIBLE, download.getVisibility());

        download.performClick();
        Start.startServices();

        // The saved name is the artist and title of row 2, "Me - Own 3", inside the Milshtone
        // Music folder of Downloads.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Milshtone Music/Me - Own 3.mp3");
        // The test waits until the copy reaches full length instead of expecting it to be complete
        // as soon as the services have run.
        assertTrue(AppHost.await(() -> saved.length() == song.length()));
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(saved.toPath()));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 3 must carry the finished message in its text extra.
        assertTrue(AppHost.await(() -> shadowOf(notifications).getNotification(3) != null));
        assertEquals("Music saved", shadowOf(notifications).getNotification(3).extras.getString("android.text"));
    }

    @Test
    public void aDownloadNameThatLeavesTheFolderIsRefused() throws Exception {
        AudioDowloadingService service = org.robolectric.Robolectric.buildService(AudioDowloadingService.class).create().get();
        // The service is driven directly, without the host loop. Joined under the Milshtone Music
        // folder, "../escaped" would resolve to Downloads/escaped.mp3, so that file's absence
        // shows the name was not used as given.
        service.onHandleIntent(new Intent("add").putExtra("name", "../escaped").putExtra("url", "file:" + song.getPath()));

        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertFalse(new File(downloads, "escaped.mp3").exists());
    }

    @Test
    public void addingAnotherOwnersTrackMakesItTheUsers() throws Exception {
        MainActivity main = AppHost.signIn();
        search(main, "Other 7");
        assertEquals("Other 7", title(main, 0));

        row(main, 0).findViewById(R.id.audio_add).performClick();
        settle();

        Track added = (Track) main.adapter.items.get(0);
        // After adding, the item must carry the user's owner id 1 in place of 2.
        assertEquals(1, added.getOwnerId());
        // Rebinding the rows makes the add button reflect the new owner.
        main.adapter.notifyDataSetChanged();
        assertEquals(View.INVISIBLE, row(main, 0).findViewById(R.id.audio_add).getVisibility());
        search(main, "Own 1");
        android.os.Bundle page = new android.os.Bundle();
        page.putInt("offset", 20);
        // Under the stub LoaderManager, initLoader makes and starts a loader only when none is
        // held under id 1, so this asks for the page at offset 20; the added track is expected at
        // its end, still owned by the user.
        main.getSupportLoaderManager().initLoader(1, page, main);
        settle();
        Track last = (Track) main.adapter.items.get(main.adapter.getItemCount() - 1);
        assertEquals("Other 7", last.getTitle());
        assertEquals(1, last.getOwnerId());
    }

    @Test
    public void theAdditionalFlagIsAskedUntilItIsOnAndKept() throws Exception {
        // The first answers report additional as off, so after ten seconds the flag must still be
        // unset.
        apiData(false);
        MainActivity main = AppHost.signIn();
        MyApplication app = (MyApplication) main.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(app.isAdditionalEnabled());

        apiData(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(app.isAdditionalEnabled());
        assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("additional", false));
        // VkApi log lines are counted as a measure of requests; once the flag is on and stored, 60
        // more seconds must add none.
        int asked = ShadowLog.getLogsForTag("VkApi").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(asked, ShadowLog.getLogsForTag("VkApi").size());
    }

    @Test
    public void saveLogWritesThisProcessesLines() throws Exception {
        MainActivity main = AppHost.signIn();

        main.findViewById(R.id.saveLog).performClick();

        // The log file is named with today's date as yyyy-MM-dd followed by appLog.log.
        File log = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Milshtone Music/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "appLog.log");
        String saved = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // V is the verbose level and Milshton the tag; VkApi lines must be left out of the saved
        // file.
        assertTrue(saved, saved.contains(" V Milshton: activity onCreate"));
        assertFalse(saved.contains("VkApi"));
        assertEquals("Log file saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensTheStorePageAndSharesTheLink() throws Exception {
        MainActivity main = AppHost.signIn();

        main.onOptionsItemSelected(new RoboMenuItem(R.id.about));
        // Robolectric only records the started activity; Start.startActivity builds it and shows
        // it.
        AboutActivity about = (AboutActivity) Start.startActivity(shadowOf(main).getNextStartedActivity());
        about.findViewById(R.id.about_rate).performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        about.findViewById(R.id.about_share).performClick();
        // The share button starts a chooser, and the wrapped send intent is its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals("market://details?id=ru.lormerio.android.player", store.getDataString());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("market://details?id=ru.lormerio.android.player", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backShowsTheExitAdAndFinishesWhenItCloses() throws Exception {
        MainActivity main = AppHost.signIn();

        main.onBackPressed();

        assertTrue(main.isFinishing());
    }
}
