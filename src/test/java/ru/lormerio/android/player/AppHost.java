/*
 * Test helpers around the app. apiData points the vk.api.data system property at a fresh JSON
 * file, and track formats one audio item for it. signIn walks the login screen through a supplied
 * sign-in result to the MainActivity it opens. idle and await run queued main-looper work.
 */
package ru.lormerio.android.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The host's part in the tests: the VK API data, the sign-in answer, and running the main thread. */
final class AppHost {

    static final String USER = "1";

    private AppHost() {
    }

    /** Points the VK API replacement at a data file holding the given JSON. */
    static void apiData(File folder, String json) throws Exception {
        // A new temp file is made on each call, so earlier data files stay unchanged and the
        // property always names the latest.
        File file = File.createTempFile("vk-api", ".json", folder);
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("vk.api.data", file.getPath());
    }

    static String track(int id, int owner, String artist, String title, String url) {
        // Values are inserted unescaped, so artist, title and url must hold no quotes or
        // backslashes; duration is always 10.
        return String.format("{\"id\":%d,\"owner_id\":%d,\"artist\":\"%s\",\"title\":\"%s\",\"duration\":10,\"url\":\"%s\"}",
                id, owner, artist, title, url);
    }

    /** The sign-in service's answer. */
    static Intent signInAnswer(String userId) {
        return new Intent().putExtra("access_token", "token-" + userId).putExtra("user_id", userId).putExtra("expires_in", "0");
    }

    /** Signs in through the login screen and gives the main screen that it opens. */
    static MainActivity signIn() throws Exception {
        Start.startServices();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.findViewById(R.id.auth_login).performClick();
        ShadowActivity.IntentForResult request = shadowOf(auth).getNextStartedActivityForResult();
        shadowOf(auth).receiveResult(request.intent, Activity.RESULT_OK, signInAnswer(USER));
        // The MainActivity is taken from the intent AuthActivity started after receiving the
        // result.
        MainActivity main = (MainActivity) Start.startActivity(shadowOf(auth).getNextStartedActivity());
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, as work from other threads comes in. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + 5000;
        // Each round sleeps 10 ms for other threads, then runs what they posted to the main
        // looper; the 5000 ms deadline is measured with SystemClock.
        while (!condition.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        return condition.getAsBoolean();
    }
}
