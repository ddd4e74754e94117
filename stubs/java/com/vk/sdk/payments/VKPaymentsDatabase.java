/*
 * Stand-in for the VK SDK's store of unsent purchase receipts, kept in SharedPreferences. The billing side that adds receipts is not part of this program.
 */
package com.vk.sdk.payments;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

class VKPaymentsDatabase {
    static final String RECEIPTS = "receipts";
    private static VKPaymentsDatabase instance;
    private final SharedPreferences preferences;

    private VKPaymentsDatabase(Context context) {
        preferences = context.getSharedPreferences("vk_sdk_purchases", Context.MODE_PRIVATE);
    }

    static synchronized VKPaymentsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new VKPaymentsDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /** A copy of the stored receipts. */
    synchronized HashSet<String> getPurchases() {
        return new HashSet<>(preferences.getStringSet(RECEIPTS, new HashSet<>()));
    }

    /** Removes a receipt once it is saved. */
    synchronized void deletePurchase(String receipt) {
        HashSet<String> receipts = getPurchases();
        receipts.remove(receipt);
        preferences.edit().putStringSet(RECEIPTS, receipts).apply();
    }
}
