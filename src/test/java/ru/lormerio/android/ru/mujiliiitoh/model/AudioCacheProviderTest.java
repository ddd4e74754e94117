/*
 * Checks the audio cache content provider through the application's ContentResolver. Rows keyed by
 * an id column are inserted, read back, renamed and removed through both the table URI and per-row
 * URIs. The test also checks the two MIME types and that every other URI is refused.
 */
package ru.lormerio.android.ru.mujiliiitoh.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/** The audio cache, through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class AudioCacheProviderTest {

    /**
     * The table URI; appending an id gives the single-row URI that insert returns.
     */
    private static final Uri AUDIO = Uri.parse("content://com.example.eng.milshton.audio/audio");
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues track(long id, String title) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("duration", 60);
        values.put("artist", "Artist");
        values.put("title", title);
        values.put("path", "/music/" + title);
        return values;
    }

    /**
     * Joins the title column of every returned row in cursor order, each followed by a semicolon,
     * so an empty result gives an empty string; the cursor is closed on every path.
     */
    private String titles(Uri uri, String selection, String... args) {
        StringBuilder titles = new StringBuilder();
        try (Cursor cursor = resolver.query(uri, null, selection, args, null)) {
            while (cursor.moveToNext()) {
                titles.append(cursor.getString(cursor.getColumnIndexOrThrow("title"))).append(';');
            }
        }
        return titles.toString();
    }

    @Test
    public void insertQueryUpdateDeleteAndType() {
        Uri five = resolver.insert(AUDIO, track(5, "Five"));
        Uri three = resolver.insert(AUDIO, track(3, "Three"));
        // Inserting id 5 again must return the same URI and replace the row, so "Five again" is
        // listed once and "Five" no longer appears.
        assertEquals(five, resolver.insert(AUDIO, track(5, "Five again")));

        assertEquals("Three;Five again;", titles(AUDIO, null));
        assertEquals("Five again;", titles(five, null));
        // On a row URI the selection applies as well, so row 5 with title Three matches nothing.
        assertEquals("", titles(five, "title = ?", "Three"));

        ContentValues renamed = new ContentValues();
        renamed.put("title", "Third");
        assertEquals(1, resolver.update(three, renamed, null, null));
        assertEquals(1, resolver.delete(five, null, null));
        assertEquals("Third;", titles(AUDIO, null));

        assertEquals("vnd.android.cursor.dir/vnd.com.example.eng.milshton.audio.audio", resolver.getType(AUDIO));
        assertEquals("vnd.android.cursor.item/vnd.com.example.eng.milshton.audio.audio", resolver.getType(three));
    }

    @Test
    public void anotherUriIsRefused() {
        Uri other = Uri.parse("content://com.example.eng.milshton.audio/other");
        // Insert is accepted only on the table URI, and a path other than audio is refused by
        // every operation.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(Uri.withAppendedPath(AUDIO, "1"), track(1, "One")));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(other, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(other, track(1, "One"), null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(other, null, null));
    }
}
