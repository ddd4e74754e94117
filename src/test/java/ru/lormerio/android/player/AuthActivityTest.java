/*
 * Drives the sign-in screen under Robolectric. A tap on the login button must ask another activity
 * for a result with scope "audio". A cancelled answer must leave the screen open and start nothing
 * else. An accepted answer must open MainActivity, finish the sign-in screen and store a token for
 * user 42. The second test signs in through AppHost first and expects the sign-in screen to skip
 * its layout and hand straight on to MainActivity.
 */
package ru.lormerio.android.player;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Test
    public void signInOpensTheMainScreenAndACancelStaysOnTheLoginScreen() throws Exception {
        // Hands any pending service starts to Start's host loop so that this test's application
        // owns them before the activity is built.
        Start.startServices();
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();

        activity.findViewById(R.id.auth_login).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("audio", request.intent.getStringExtra("scope"));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        // Robolectric also records a startActivityForResult call in the plain started queue, so
        // this takes the same login request off that queue; the next line then shows that the
        // cancel opened nothing.
        assertEquals(request.intent, shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.auth_login).performClick();
        request = shadowOf(activity).getNextStartedActivityForResult();
        // The answer carries user id 42, which the last check reads back from the saved token
        // under "KEY".
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, AppHost.signInAnswer("42"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("42", com.vk.sdk.VKAccessToken.tokenFromSharedPreferences(activity, "KEY").userId);
    }

    @Test
    public void aSignedInUserGoesStraightToTheMainScreen() throws Exception {
        AppHost.signIn();

        AuthActivity again = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertNull(again.findViewById(R.id.auth_login));
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
