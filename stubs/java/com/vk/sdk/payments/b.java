/*
 * Stand-in for the VK SDK's store of unsent purchase receipts (obfuscated as payments.b), kept in
 * SharedPreferences. The billing side that adds receipts is not part of this program.
 */
package com.vk.sdk.payments;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

class b {
    static final String RECEIPTS = "receipts";
    private static b instance;
    private final SharedPreferences preferences;

    private b(Context context) {
        preferences = context.getSharedPreferences("vk_sdk_purchases", Context.MODE_PRIVATE);
    }

    static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b(context.getApplicationContext());
        }
        return instance;
    }

    /** A copy of the stored receipts. */
    synchronized HashSet<String> a() {
        return new HashSet<>(preferences.getStringSet(RECEIPTS, new HashSet<>()));
    }

    /** Removes a receipt once it is saved. */
    synchronized void a(String receipt) {
        HashSet<String> receipts = a();
        receipts.remove(receipt);
        preferences.edit().putStringSet(RECEIPTS, receipts).apply();
    }
}
