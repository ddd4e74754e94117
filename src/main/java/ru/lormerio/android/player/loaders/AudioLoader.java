/*
 * Loads one page of the VK audio list and passes it to the Loader framework as a LoadResult. Each
 * start sends a synchronous request on the calling thread, and AudioLoadCallback delivers the
 * tracks, an error or a cancellation back through this loader.
 */
package ru.lormerio.android.player.loaders;

import android.support.v4.content.Loader;

import com.google.gson.Gson;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKParameters;

import ru.lormerio.android.player.MyApplication;

public class AudioLoader extends Loader<LoadResult> {
    private final Gson gson;

    /**
     * offset is the index of the page's first item and count is its size, so offset 40 requests
     * items 41 to 60.
     */
    private int offset = 0;
    private int count = 20;

    public AudioLoader(MyApplication application) {
        super(application);
        this.gson = application.getGson();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }


    @Override
    public void deliverResult(LoadResult result) {
        super.deliverResult(result);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        try {
            VKApi.audio().get(VKParameters.from("offset", offset, "count", count)).executeSyncWithListener(new AudioLoadCallback(this));
        } catch (Exception e1) {
            // A failure while building or sending the request becomes a failed result, so the
            // loader still delivers something.
            deliverResult(new LoadResult(e1));
        }
    }

}
