/*
 * Sends an "execute.additional" request over and over until the application's additionalEnabled
 * flag is set, waiting one second longer before each new attempt.
 */
package ru.lormerio.android.player;

class PeriodicFetcher implements Runnable {
    final MyApplication app;

    PeriodicFetcher(MyApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        try {
            if (app.additionalEnabled)
                return;
            com.vk.sdk.api.VKRequest additionalFieldsRequest = new com.vk.sdk.api.VKRequest("execute.additional");
            additionalFieldsRequest.executeWithListener(new AdditionalCheckCallback(this));
            // The += grows the shared interval before posting: if it holds 5000, the next run
            // waits 6000 ms, the one after 7000 ms.
            app.handler.postDelayed(this, app.updateInterval += 1000);
        } catch (Exception e) {
            // An exception thrown before the re-post ends the polling, because nothing schedules
            // another run.
            e.printStackTrace();
        }
    }
}
