/*
 * Main screen listing VK tracks. Loader id 1 pages the user's own audio and id 2 pages search
 * results, and each loader is destroyed after its result so the next initLoader starts a fresh
 * load. The adapter's items are set from the AudioPlayingService's getPlaylist, either in onCreate
 * when the service already exists or later in onServiceBound. After that, the service reports
 * changes through onItemUpdated and onAudioChanged, which are replayed on the UI thread.
 * playingIndex mirrors the playing row and keeps the 100 ms PollRunnable alive. The screen also
 * shows a banner ad, an exit interstitial and a download interstitial.
 */
package ru.lormerio.android.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.lormerio.android.player.loaders.AudioLoader;
import ru.lormerio.android.player.loaders.LoadResult;
import ru.lormerio.android.player.loaders.SearchLoader;
import ru.lormerio.android.ru.mujiliiitoh.model.Track;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements LoaderManager.LoaderCallbacks, AudioListener, ServiceListener {

    /**
     * Handler created with the activity on the main thread; PollRunnable posts to it.
     */
    Handler handler = new Handler();

    LinearLayoutManager layoutManager;
    RecyclerView list;
    AudioAdapter adapter;
    AudioPlayingService playingService;
    /**
     * Index of the playing row in adapter.items, or -1 when nothing plays; PollRunnable stops when
     * it is -1.
     */
    int playingIndex = -1;

    /**
     * Set by ScrollLoadListener when it starts a page load and cleared in handleLoadResult,
     * success or not.
     */
    boolean loadingMore;
    /**
     * Cleared when a load fails, which stops ScrollLoadListener from asking for further pages.
     */
    boolean hasMore = true;

    private InterstitialAd exitAd;

    InterstitialAd downloadAd;

    /**
     * Null until the first search; from then on ScrollLoadListener pages loader 2 instead of
     * loader 1.
     */
    String searchQuery;
    private EditText searchField;

    /**
     * Starts PollRunnable after 100 ms; it keeps re-posting itself while playingIndex is not -1.
     */
    public void scheduleProgressUpdate() {
        handler.postDelayed(progressUpdater, 100);
    }

    private Runnable progressUpdater = new PollRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("Milshton", "activity onCreate");

        setContentView(R.layout.activity_audio_list);

        setSupportActionBar(findViewById(R.id.toolbar));

        findViewById(R.id.saveLog).setOnClickListener(new SaveLogClickListener(this));

        searchField = findViewById(R.id.audio_search);
        searchField.setOnEditorActionListener(new SearchEditorListener(this));

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Both interstitials use the same ad unit. The exit ad finishes the activity when closed,
        // and the download ad reloads both ads when closed.
        exitAd = new InterstitialAd(this);
        exitAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        downloadAd = new InterstitialAd(this);
        downloadAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        downloadAd.setAdListener(new AdLoadListener(this));

        exitAd.setAdListener(new AdFinishListener(this));

        // Must come after both InterstitialAd objects are created, because loadAds loads each of
        // them.
        loadAds();

        list = findViewById(R.id.audio_list);
        layoutManager = new ActivityLayoutManager(this, this);
        list.setLayoutManager(layoutManager);
        ProgressBar progressBar = (ProgressBar) getLayoutInflater().inflate(R.layout.progress, null);
        // Reads the token AuthListener saved under "KEY"; its userId lets the adapter hide the add
        // button on the user's own tracks.
        int currentUserId = Integer.parseInt(com.vk.sdk.VKAccessToken.tokenFromSharedPreferences(this, "KEY").userId);
        adapter = new AudioAdapter(progressBar, currentUserId);
        adapter.setActionListener(new AudioActionHandler(this));

        list.setAdapter(adapter);
        list.addOnScrollListener(new ScrollLoadListener(this));

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The service may not have reached the application yet, in which case this is null.
        playingService = ((MyApplication) getApplicationContext()).getPlayingService();

        if (playingService == null) {
            ((MyApplication) getApplicationContext()).setServiceListener(this);
        } else {
            adapter.items = playingService.getPlaylist();
            // The first page is loaded only for an empty playlist, so reopening the screen over a
            // running service keeps its current list.
            if (playingService.getPlaylist().size() == 0) {
                getSupportLoaderManager().initLoader(1, null, this);
            }
            adapter.notifyDataSetChanged();
            playingService.setPlaybackListener(this);
            playingIndex = playingService.getCurrentIndex();
        }
    }

    /**
     * The service and the application outlive this screen, so they let go of it here, and the
     * progress poll stops.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(progressUpdater);
        ((MyApplication) getApplicationContext()).setServiceListener(null);
        if (playingService != null) {
            playingService.setPlaybackListener(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.about:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The empty bundle yields offset 0 in onCreateLoader, so handleLoadResult treats the result as
     * a new search and clears the list first.
     */
    void searchAudio(String searchQuery) {
        Log.v("Milshton", "activity search: " + searchQuery);
        this.searchQuery = searchQuery;
        Bundle bundle = new Bundle();
        getSupportLoaderManager().initLoader(2, bundle, this);
    }

    /**
     * switchService is true for a tap in the list and false when the service itself reports the
     * change. Equal indexes toggle one track: tapping row 3 while it plays marks it paused and
     * sets playingIndex to -1, and tapping it again marks it playing and restarts the poll.
     * Different indexes move playback: tapping 5 while 3 plays clears 3, marks 5, sets
     * playingIndex to 5 and, when switchService is true, calls playAt(5).
     */
    final void switchPlayingAudio(int startIndex, int newIndex, boolean switchService) {
        Log.v("Milshton", String.format("change playing audio from %s to %s", startIndex, newIndex));
        if (startIndex == newIndex) {
            Track track = (Track) adapter.items.get(newIndex);
            if (!track.isPlaying()) {
                track.setPlaying(true);
                playingIndex = newIndex;
                scheduleProgressUpdate();
            } else {
                playingIndex = -1;
                track.setPlaying(false);
            }

            if (switchService) {
                // If toggling in the service throws, playback is started at newIndex with playAt
                // instead.
                try {
                    playingService.onPlayPauseClicked();
                    adapter.notifyItemChanged(startIndex);
                } catch (Exception e) {
                    playingService.playAt(newIndex);
                }
            }

        } else {
            // startIndex is -1 when nothing was playing, and there is then no row to clear.
            if (startIndex != -1) {
                ((Track) adapter.items.get(startIndex)).setPlaying(false);
                adapter.notifyItemChanged(startIndex);
            }

            ((Track) adapter.items.get(newIndex)).setPlaying(true);
            adapter.notifyItemChanged(newIndex);

            playingIndex = newIndex;
            if (switchService) {
                playingService.playAt(newIndex);
            }

            scheduleProgressUpdate();
        }
    }

    /**
     * Needs playingIndex to point at a track, which holds when the call comes from the download
     * button, because only the playing row shows it. Sends the track's display name and URL to
     * AudioDowloadingService with the action "add".
     */
    final void downloadCurrentAudio() {
        Log.v("Milshton", "activity onDownload");
        Track track = (Track) adapter.items.get(playingIndex);
        track.setSelected(true);
        Intent serviceIntent = new Intent(getApplicationContext(), AudioDowloadingService.class);
        serviceIntent.setAction("add");
        serviceIntent.putExtra("name", track.getDisplayName());
        serviceIntent.putExtra("url", track.getUrl());
        serviceIntent.setPackage(getPackageName());
        startService(serviceIntent);
    }


    /**
     * One request object is reused for both interstitials.
     */
    final void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        exitAd.loadAd(adRequest);
        downloadAd.loadAd(adRequest);
    }

    // Shows the exit interstitial if it is ready; the activity finishes once it is closed
    @Override
    public void onBackPressed() {
        // When the ad is shown, finishing waits for AdFinishListener.onAdClosed. Without a loaded
        // ad, back finishes at once.
        if (exitAd.isLoaded()) {
            exitAd.show();
            loadAds();
        } else {
            finish();
        }
    }

    /**
     * Loader 1 gets null args on the first page, leaving the loader's own default offset, and the
     * scroll bundle's offset on later pages. Loader 2 always receives a bundle from searchAudio or
     * ScrollLoadListener. Any other id returns null.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Log.v("Milshton", "activity loader creation: " + id);
        Loader loader = null;

        if (id == 1) {
            AudioLoader audioLoader = new AudioLoader((MyApplication) getApplicationContext());
            if (args != null) {
                audioLoader.setOffset(args.getInt("offset"));
            }
            loader = audioLoader;
        } else if (id == 2) {
            SearchLoader searchLoader = new SearchLoader((MyApplication) getApplicationContext(), this.searchQuery);
            int offset = args.getInt("offset", 0);
            searchLoader.setOffset(offset);
            loader = searchLoader;
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onLoadFinished(Loader loader, Object result) {
        handleLoadResult(loader, (LoadResult) result);
    }

    /**
     * For a search at offset 0, the list is emptied before the new items are added. Example: a new
     * search replaces all rows, while a scroll page at offset 40 is appended after the existing
     * 40. Destroying the loader at the end means the next initLoader with the same id builds a new
     * loader instead of returning the cached result.
     */
    public void handleLoadResult(Loader loader, LoadResult result) {
        Log.v("Milshton", "activity loader finished, success: " + result.isSuccess());

        loadingMore = false;
        // Any loader that is not a SearchLoader is treated as loader 1.
        int loaderId = 1;
        boolean isSearch = loader instanceof SearchLoader;
        if (isSearch) {
            loaderId = 2;
            SearchLoader searchLoader = (SearchLoader) loader;
            if (searchLoader.getOffset() == 0) {
                adapter.items.clear();
                // The playing row went with the old list, the service's index too.
                AudioAdapter.playingPosition = -1;
                playingIndex = -1;
                playingService.currentIndex = -1;
            }
        }
        if (result.isSuccess()) {
            adapter.addItems(result.getItems());
            // The keyboard is hidden only after the first page of a successful search, not after
            // later pages.
            if (isSearch && ((SearchLoader) loader).getOffset() == 0 && searchField != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            }
        } else {
            // A failure also ends paging, through hasMore.
            Log.e("Load Error", "returned error", result.getError());
            hasMore = false;
        }
        getSupportLoaderManager().destroyLoader(loaderId);
    }

    @Override
    public void onItemUpdated(int index) {
        // Replayed through runOnUiThread because the adapter and list may be touched only on the
        // UI thread.
        runOnUiThread(new ItemUpdateRunnable(this, index));
    }

    @Override
    public void onAudioChanged(int startIndex, int newIndex) {
        runOnUiThread(new AudioChangeRunnable(this, startIndex, newIndex));
    }

    /**
     * Called from MyApplication.setPlayingService while this activity is the registered listener.
     * It adopts the service's playlist and index, then always loads page 1 of the user's tracks.
     */
    @Override
    public void onServiceBound(Service service) {
        playingService = (AudioPlayingService) service;
        adapter.items = playingService.getPlaylist();
        playingIndex = playingService.getCurrentIndex();
        playingService.setPlaybackListener(this);
        getSupportLoaderManager().initLoader(1, null, this);
    }


    // Dumps this process's "Milshton" log lines to a dated file in Downloads, then clears logcat
    public File saveLogFile() {

        // The file name is the day in yyyy-MM-dd form followed by "appLog.log", so each save on
        // the same day writes to one file.
        Date now = new Date();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

        String strDate = sdfDate.format(now);

        String fileName = strDate + "appLog.log";

        // Stored in a "Milshtone Music" folder under the public Downloads directory.
        File file = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS) + "/" + "Milshtone Music" + "/", fileName);

        // Creates the folder on first use so that FileWriter can open the file.
        file.getParentFile().mkdirs();

        if (file.exists()) {
            file.delete();
        }
        int pid = android.os.Process.myPid();

        try {
            // The -d flag makes logcat print the current buffer and exit, so the read loop ends.
            // The filter keeps the "Milshton" tag and silences all others.
            Process process = Runtime.getRuntime().exec("logcat -d Milshton:V *:S");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            StringBuilder log = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Keeps only lines that contain this process's id as text.
                if (line != null && line.contains(String.valueOf(pid))) {
                    log.append(line);
                    log.append("\n");
                }
            }
            bufferedReader.close();
            process.destroy();

            try (FileWriter out = new FileWriter(file)) {
                out.write(log.toString());
            }
        } catch (IOException e) {
            file.delete();
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        try {
            // Clearing the buffer means the next save holds only lines written after this one.
            Runtime.getRuntime().exec("logcat -c");
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // Returned even when writing failed, in which case the file does not exist.
        return file;
    }

}
