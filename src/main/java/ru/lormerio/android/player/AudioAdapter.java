/*
 * RecyclerView adapter that shows the Track objects in items, one AudioViewHolder per row, and
 * marks the playing row from each track's isPlaying flag. On binding, the playing row gets
 * selected title, artist and play views, the download button when the application's additional
 * flag is on, and the single shared ProgressBar, which is pulled out of whatever row held it
 * before. Other rows lose the highlight and the download button. MainActivity may replace items
 * outright and appends pages through addItems. A 100 ms ProgressTicker is rescheduled each time
 * the playing row is bound.
 */
package ru.lormerio.android.player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import ru.lormerio.android.ru.mujiliiitoh.model.Track;

/**
 * Адаптер для списка
 */
public class AudioAdapter extends RecyclerView.Adapter {

    /**
     * Raw list of Track objects; bindAudio casts each entry, so only Tracks may be added.
     */
    ArrayList items = new ArrayList();

    /**
     * Static, like userId and actionListener, so the value is shared by every adapter instance
     * and a new adapter overwrites it.
     */
    static int playingPosition = -1;
    Handler handler = new Handler();
    ProgressBar progressBar;
    static int userId;
    /**
     * Fill-parent size used each time the progress bar is added to a row's container.
     */
    LinearLayout.LayoutParams layoutParams;

    public AudioAdapter(ProgressBar progressBar, int userId) {
        this.progressBar = progressBar;
        // Assigns the static field, so every adapter sees the user id of the adapter created last.
        this.userId = userId;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAudioViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAudio((AudioViewHolder) holder, position);
    }

    /**
     * A batch is dropped whole when its first item is already in the list, which keeps a page that
     * arrives twice from being appended again. An empty batch is ignored. Example: with 20 items,
     * a 20-item page whose first track is new is appended and gives 40 items.
     */
    public void addItems(List items) {
        if (items.size() >= 1) {
            if (!this.items.contains(items.get(0))) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Rows whose item is null are left as they were last bound.
     */
    public void bindAudio(final AudioViewHolder vh, int position) {
        Track audio = (Track) items.get(position);
        if (audio != null) {
            vh.position = position;
            vh.titleView.setText(audio.getTitle());
            vh.artistView.setText(audio.getArtist());
            // The add button is hidden for tracks whose getOwnerId() equals the current user's
            // id.
            vh.addButton.setVisibility(audio.getOwnerId() == userId ? View.INVISIBLE : View.VISIBLE);
            vh.audio = audio;

            if (audio.isPlaying()) {
                vh.downloadButton.setVisibility(isAdditionalEnabled(vh.downloadButton) ? View.VISIBLE : View.INVISIBLE);
                // Remembered so that a later rebind of this position, once it is no longer
                // playing, does not strip the progress bar.
                playingPosition = position;

                vh.titleView.setSelected(true);
                vh.artistView.setSelected(true);

                vh.playButton.setSelected(true);
                // The single shared progress bar is moved into the playing row
                ViewGroup parent = (ViewGroup) progressBar.getParent();
                if (parent != null) {
                    // Clears the container of the row that last held the bar, because a view can
                    // have only one parent and addView would fail otherwise.
                    parent.removeAllViews();
                }
                vh.progressContainer.addView(progressBar, layoutParams);
                scheduleProgressRefresh();

            } else {
                vh.downloadButton.setVisibility(View.INVISIBLE);

                vh.titleView.setSelected(false);
                vh.artistView.setSelected(false);
                vh.playButton.setSelected(false);

                // The playing position keeps its container contents when rebound as not playing;
                // every other row is emptied so a recycled view never shows a stale bar.
                if (position != playingPosition) {
                    vh.progressContainer.removeAllViews();
                }

            }
        }
    }

    /**
     * Reads the flag from the application object that the button's context belongs to, so each
     * bind sees the latest value set by AdditionalCheckCallback.
     */
    private boolean isAdditionalEnabled(ImageButton imageButton) {
        Context context = imageButton.getContext();
        MyApplication myApplication = (MyApplication) context.getApplicationContext();
        return myApplication.isAdditionalEnabled();
    }

    static PlaybackListener actionListener;

    public void setActionListener(PlaybackListener actionListener) {
        this.actionListener = actionListener;
    }


    public AudioViewHolder createAudioViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing false lets the RecyclerView attach the row itself while the parent still
        // supplies layout params.
        View view = layoutInflater.inflate(R.layout.item_audio, parent, false);
        return new AudioViewHolder(view);
    }

    private Runnable refreshRunnable = new ProgressTicker(this);

    public void scheduleProgressRefresh() {
        // Removing first keeps at most one pending refresh, however often the playing row is
        // rebound.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 100);
    }

}
