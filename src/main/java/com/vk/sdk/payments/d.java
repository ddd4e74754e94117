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
 * One instance per process, built on the application context; e caches the stored check state,
 * where -1 means nothing stored.
 */
class d {

    private static d b_3 = null;

    private final List<a> f = new CopyOnWriteArrayList<>();
    private final Handler c;
    final Context d;
    /**
     * volatile, so the unlocked reads in b(boolean) see the latest stored state.
     */
    volatile int e = -1;

    private d(Context context) {
        this.d = context;
        e = c(context);
        // Work posted to c runs in order on this dedicated background thread, not on the caller's.
        HandlerThread handlerThread = new HandlerThread(this.getClass().getName());
        handlerThread.start();
        c = new Handler(handlerThread.getLooper());
        c.post(new e(this));
    }

    public static d a(Context context) {
        if (b_3 == null) {
            synchronized (d.class) {
                if (b_3 == null)
                    b_3 = new d(context.getApplicationContext());
            }
        }
        return b_3;
    }

    private void a() {
        b store = b.a(d);
        HashSet transactions = store.a();
        // Posts h only when the set from b is non-empty; an empty set posts nothing.
        Runnable r = transactions.size() > 0 ? new h(this, transactions)
                : null;
        if (r != null)
            c.post(r);
    }

    /**
     * The state is stored first, so the switch sees the new value. Every waiting listener is told
     * once and then removed. States other than 0, 1 and 2 notify nobody but still clear the list.
     */
    void a(int result) {
        a(d, result);
        synchronized (d.class) {
            for (a listener : f) {
                switch (e) {
                    case 0:
                        listener.a(false);
                        break;
                    case 1:
                    case 2:
                        listener.a(true);
                }
            }
            f.clear();
        }
    }

    /**
     * apply() writes to disk asynchronously, while e is updated at once under the same lock.
     */
    private void a(Context context, int state) {
        synchronized (d.class) {
            PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                    .edit()
                    .putInt("VK_SDK_CHECK_USER_INSTALL", state)
                    .apply();
            e = state;
        }
    }

    private int c(Context context) {
        synchronized (d.class) {
            return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                    .getInt("VK_SDK_CHECK_USER_INSTALL", -1);
        }
    }

    /**
     * A missing resource gives id 0, so getInteger throws and the method returns 0.
     */
    static Integer b(Context context, String key) {
        int resId = context.getResources().getIdentifier(key, "integer", context.getPackageName());
        Integer integer;
        try {
            integer = context.getResources().getInteger(resId);
        } catch (Exception ignored) {
            integer = 0;
        }
        return integer;
    }

    final static void b(String info) {
        // Messages are discarded
    }

    final static void b(String error, Exception e) {
        // Messages are discarded
    }

    /**
     * Gets the user's advertising id from Google Play services through reflection
     *
     * @param context current Activity or Service context
     * @return advertising id string, or null if it could not be read
     */
    static String d(Context context) {
        String adId = null;
        try {
            Class AdvertisingIdClient = Class.forName("com.google.android.gms.ads.c.a");
            Class AdvertisingInfo = Class.forName("com.google.android.gms.ads.c.b");

            Method getAdvertisingIdInfo = AdvertisingIdClient.getDeclaredMethod("getAdvertisingIdInfo", Context.class);
            Method getId = AdvertisingInfo.getMethod("getId");
            Object adInfo = getAdvertisingIdInfo.invoke(AdvertisingIdClient, context);
            adId = (String) getId.invoke(adInfo);
        } catch (Exception e) {
            Log.e("vk", "error", e);
        }
        return adId;
    }

    /**
     * force first stores state 2. States -1 and 2 post runnable a and then run a(), state 1 only
     * runs a(), and state 0 does nothing.
     */
    private void b(boolean force) {
        if (force)
            a(2);
        if (e == -1 || e == 2) {
            c.post(a);
            a();
        } else if (e == 1)
            a();
    }

    public void a(boolean force) {
        b(force);
    }

    /**
     * Field initializers run before the constructor body, so a is set before anything can post it.
     */
    Runnable a = new f(this);

}
