/*
 * Drives VKPaymentsServerSender against the VK API replacement fed from a JSON file. Before
 * sign-in the check stores no answer and the receipt stays. After sign-in the data file's
 * checkUserInstall value 1 is stored and the receipt is removed. A forced check is then expected
 * to send force=1. Progress is followed through VkApi log entries.
 */
package com.vk.sdk.payments;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The install check and the unsent receipts. */
@RunWith(RobolectricTestRunner.class)
public class VKPaymentsServerSenderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private int stored() {
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("VK_SDK_CHECK_USER_INSTALL", -1);
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s, for a VkApi log entry containing the text. It
     * then waits 50 ms more and runs the main looper so callbacks posted there have run.
     */
    private void await(String logged) throws InterruptedException {
        for (int i = 0; i < 500 && !ShadowLog.getLogsForTag("VkApi").stream().anyMatch(item -> item.msg.contains(logged)); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        com.vk.sdk.VKSdk.login(activity, "audio");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent answer = new Intent().putExtra("access_token", "t").putExtra("user_id", "1").putExtra("expires_in", "0");
        com.vk.sdk.VKSdk.onActivityResult(request.requestCode, Activity.RESULT_OK, answer, new com.vk.sdk.VKCallback() {
            public void onResult(Object token) {
            }

            public void onError(com.vk.sdk.api.VKError error) {
            }
        });
    }

    @Test
    public void checksTheInstallAndSendsStoredReceipts() throws Exception {
        File data = folder.newFile("vk-api.json");
        // checkUserInstall 1 is the answer the install check is expected to store once signed in.
        Files.write(data.toPath(), "{\"checkUserInstall\":1,\"audio\":[]}".getBytes());
        System.setProperty("vk.api.data", data.getPath());
        app.getSharedPreferences("vk_sdk_purchases", Context.MODE_PRIVATE).edit()
                .putStringSet("receipts", Collections.singleton("receipt-1")).commit();
        VKPaymentsServerSender checker = VKPaymentsServerSender.getInstance(app);

        checker.checkUserInstall(false);
        await("apps.saveTransaction");
        // Without sign-in no answer is stored, so the state stays -1 and the receipt is kept.
        assertEquals(-1, stored());
        assertEquals(Collections.singleton("receipt-1"), VKPaymentsDatabase.getInstance(app).getPurchases());

        signIn();
        // Clears old entries so the next await cannot match an entry from the first round.
        ShadowLog.clear();
        checker.checkUserInstall(false);
        await("receipt=receipt-1");
        assertEquals(1, stored());
        assertTrue(VKPaymentsDatabase.getInstance(app).getPurchases().isEmpty());

        checker.checkUserInstall(true);
        await("force=1");
        // force first stores 2, then the check's answer of 1 replaces it.
        assertEquals(1, stored());
        assertTrue(ShadowLog.getLogsForTag("VkApi").stream().anyMatch(item -> item.msg.startsWith("apps.checkUserInstall") && item.msg.contains("force=1")));
    }
}
