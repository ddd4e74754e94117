/*
 * Runs the payments install check and the upload of stored receipts on one background handler
 * thread. checkUserInstall uses the cached state to decide whether to post
 * CheckUserInstallRunnable and, when receipts are stored, a SaveTransactionRunnable. Replies come
 * back through onCheckUserInstallReceive, which saves the state in default SharedPreferences, then
 * answers and drops every registered VKPaymentsCallback. The class lock guards state writes and
 * the callback list. The constructor restores the saved state before any request can be posted.
 */
package com.vk.sdk.payments;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance per process, built on the application context; checkUserInstallAnswer caches the
 * stored check state, where -1 means nothing stored.
 */
class VKPaymentsServerSender {

    /**
     * Created once by getInstance and never replaced.
     */
    private static VKPaymentsServerSender instance = null;

    /**
     * Copy-on-write lets the notify loop walk a snapshot while the list is cleared.
     */
    private final List<VKPaymentsCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler handler;
    /**
     * Always the application context, because getInstance passes context.getApplicationContext().
     */
    final Context context;
    /**
     * volatile, so the unlocked reads in request(boolean) see the latest stored state.
     */
    volatile int checkUserInstallAnswer = -1;

    private VKPaymentsServerSender(Context context) {
        this.context = context;
        // Restored before any work is posted, so the first checkUserInstall already sees the saved
        // state; it is -1 when nothing was saved.
        checkUserInstallAnswer = restoreAnswer(context);
        // Work posted to handler runs in order on this dedicated background thread, not on the caller's.
        HandlerThread handlerThread = new HandlerThread(this.getClass().getName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // Posted first, so WorkerReadyRunnable runs before anything a later request posts.
        handler.post(new WorkerReadyRunnable(this));
    }

    public static VKPaymentsServerSender getInstance(Context context) {
        // Only the first caller's context builds the instance; later calls return it whatever
        // context they pass.
        if (instance == null) {
            synchronized (VKPaymentsServerSender.class) {
                if (instance == null)
                    instance = new VKPaymentsServerSender(context.getApplicationContext());
            }
        }
        return instance;
    }

    private void requestSaveTransaction() {
        VKPaymentsDatabase store = VKPaymentsDatabase.getInstance(context);
        // Read from the database on every request, so receipts added since the last call are
        // included.
        HashSet transactions = store.getPurchases();
        // Posts SaveTransactionRunnable only when the stored set is non-empty; an empty set posts nothing.
        Runnable r = transactions.size() > 0 ? new SaveTransactionRunnable(this, transactions)
                : null;
        if (r != null)
            handler.post(r);
    }

    /**
     * The state is stored first, so the switch sees the new value. Every waiting listener is told
     * once and then removed. States other than 0, 1 and 2 notify nobody but still clear the list.
     */
    void onCheckUserInstallReceive(int result) {
        saveAnswer(context, result);
        synchronized (VKPaymentsServerSender.class) {
            for (VKPaymentsCallback listener : callbacks) {
                switch (checkUserInstallAnswer) {
                    case 0:
                        listener.onUserState(false);
                        break;
                    case 1:
                    // Worked example: an answer of 2 falls through to case 1's call, so listeners
                    // get true, while -1 matches no case.
                    case 2:
                        listener.onUserState(true);
                }
            }
            callbacks.clear();
        }
    }

    /**
     * apply() writes to disk asynchronously, while checkUserInstallAnswer is updated at once under the same lock.
     */
    private void saveAnswer(Context context, int state) {
        synchronized (VKPaymentsServerSender.class) {
            // The key must match the one restoreAnswer reads; the test also reads this key
            // directly.
            PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                    .edit()
                    .putInt("VK_SDK_CHECK_USER_INSTALL", state)
                    .apply();
            checkUserInstallAnswer = state;
        }
    }

    private int restoreAnswer(Context context) {
        synchronized (VKPaymentsServerSender.class) {
            // -1 comes back when the key was never written, and request treats it like state 2 by
            // starting a check.
            return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                    .getInt("VK_SDK_CHECK_USER_INSTALL", -1);
        }
    }

    /**
     * A missing resource gives id 0, so getInteger throws and the method returns 0.
     */
    static Integer getIntResByName(Context context, String key) {
        int resId = context.getResources().getIdentifier(key, "integer", context.getPackageName());
        Integer integer;
        try {
            integer = context.getResources().getInteger(resId);
        } catch (Exception ignored) {
            // A resource that exists and holds 0 also returns 0, so callers cannot tell it apart
            // from a missing one.
            integer = 0;
        }
        return integer;
    }

    final static void log(String info) {
        // Messages are discarded
    }

    final static void log(String error, Exception e) {
        // Messages are discarded
    }

    /**
     * Gets the user's advertising id from Google Play services through reflection
     *
     * @param context current Activity or Service context
     * @return advertising id string, or null if it could not be read
     */
    static String getDeviceId(Context context) {
        String adId = null;
        try {
            // Looked up by name, so the code has no compile-time dependency on Play services. A
            // missing class throws ClassNotFoundException, which is caught below, and null is
            // returned.
            Class AdvertisingIdClient = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Class AdvertisingInfo = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");

            Method getAdvertisingIdInfo = AdvertisingIdClient.getDeclaredMethod("getAdvertisingIdInfo", Context.class);
            Method getId = AdvertisingInfo.getMethod("getId");
            Object adInfo = getAdvertisingIdInfo.invoke(AdvertisingIdClient, context);
            adId = (String) getId.invoke(adInfo);
        } catch (Exception e) {
            // Every failure is logged under the tag vk and leaves adId null.
            Log.e("vk", "error", e);
        }
        return adId;
    }

    /**
     * force first stores state 2. States -1 and 2 post checkUserInstallRunnable and then run
     * requestSaveTransaction(), state 1 only runs requestSaveTransaction(), and state 0 does nothing.
     */
    private void request(boolean force) {
        // Worked example: force with stored state 1 calls onCheckUserInstallReceive(2). That
        // stores 2 and tells waiting listeners true, so the branch below starts a new check.
        if (force)
            onCheckUserInstallReceive(2);
        if (checkUserInstallAnswer == -1 || checkUserInstallAnswer == 2) {
            // The check is posted before requestSaveTransaction posts the receipts, so the single
            // handler thread always runs the check first.
            handler.post(checkUserInstallRunnable);
            requestSaveTransaction();
        } else if (checkUserInstallAnswer == 1)
            requestSaveTransaction();
    }

    public void checkUserInstall(boolean force) {
        // Posting happens on the calling thread and the posted work runs on the handler thread,
        // but a forced call notifies listeners on the calling thread.
        request(force);
    }

    /**
     * Field initializers run before the constructor body, so checkUserInstallRunnable is set before
     * anything can post it.
     */
    Runnable checkUserInstallRunnable = new CheckUserInstallRunnable(this);

}
