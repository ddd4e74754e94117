/*
 * Checks VKUtil against Robolectric's package manager: the app label and package lookups,
 * query-string splitting with its repeated-key and missing-value cases, mapFrom's ordering and
 * skipping, MD5 hex output, and intent resolution with a default-category filter.
 */
package com.vk.sdk.util;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VK SDK helpers. */
@RunWith(RobolectricTestRunner.class)
public class VKUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationNameAndPackages() {
        assertEquals("Milshton", VKUtil.getApplicationName(app));
        assertTrue(VKUtil.isAppInstalled(app, app.getPackageName()));
        assertFalse(VKUtil.isAppInstalled(app, "com.example.absent"));
    }

    @Test
    public void queryStringParsing() {
        assertEquals("{a=1, b=2}", VKUtil.explodeQueryString("a=1&b=2").toString());
        assertNull(VKUtil.explodeQueryString(null));
        Map parsed = VKUtil.explodeQueryString("a=b=c&k=1&k=2");
        assertEquals("b", parsed.get("a"));
        assertEquals("2", parsed.get("k"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> VKUtil.explodeQueryString("novalue"));
    }

    @Test
    public void parameterMapKeepsOrderAndSkipsBadPairs() {
        // Traced: b=2 and a=1 are added; the null key, the non-string key 5 and the null value for
        // n are skipped; a=3 replaces 1 but keeps a after b; the unpaired "tail" is dropped.
        assertEquals("{b=2, a=3}", VKUtil.mapFrom("b", 2, "a", 1, null, 4, 5, 6, "n", null, "a", 3, "tail").toString());
        assertEquals("{x=1}", VKUtil.paramsFrom("x", 1).toString());
    }

    @Test
    public void md5IsLowercaseHexWithPadding() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", VKUtil.md5(""));
        // The MD5 of "a" starts with byte 0x0c, so this shows the zero padding to "0c".
        assertEquals("0cc175b9c0f1b6a831c399e269772661", VKUtil.md5("a"));
    }

    @Test
    public void intentAvailableOnlyWithADefaultActivity() {
        ComponentName viewer = new ComponentName(app, "ru.lormerio.android.player.AboutActivity");
        IntentFilter filter = new IntentFilter("com.example.VIEW_TRACK");
        // isIntentAvailable uses MATCH_DEFAULT_ONLY, so the filter needs CATEGORY_DEFAULT to
        // match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers an activity of this app with the filter in the shadow package manager; no
        // activity is started.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);

        assertTrue(VKUtil.isIntentAvailable(app, "com.example.VIEW_TRACK"));
        assertFalse(VKUtil.isIntentAvailable(app, "com.example.NOBODY"));
    }
}
