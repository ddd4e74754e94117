/*
 * Runs one page of a VK audio search for a query that is fixed at construction. The request is
 * sent synchronously when loading starts, and SearchLoadCallback delivers the tracks, the error or
 * a cancellation. Paging works by calling setOffset before the next start, and each page asks for
 * 20 results.
 */
package ru.lormerio.android.player.loaders;

import android.support.v4.content.Loader;

import com.google.gson.Gson;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKParameters;

import ru.lormerio.android.player.MyApplication;

public class SearchLoader extends Loader {
    private final Gson gson;

    private int offset = 0;
    private int count = 20;
    private String query;

    public SearchLoader(MyApplication application, String query) {
        super(application);
        this.query = query;
        this.gson = application.getGson();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }


    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        try {
            VKApi.audio().search(VKParameters.from("q", query, "offset", offset, "count", count)).executeSyncWithListener(new SearchLoadCallback(this));
        } catch (Exception e1) {
            // A failure while sending the request is delivered as a failed LoadResult.
            deliverResult(new LoadResult(e1));
        }
    }

    /**
     * Returns the offset that the next start will request.
     */
    public int getOffset() {
        return offset;
    }
}
