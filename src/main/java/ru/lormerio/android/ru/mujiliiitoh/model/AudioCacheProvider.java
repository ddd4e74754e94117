/*
 * Exposes the cached audio table through Android's ContentProvider interface, backed by the SQLite
 * database that DatabaseHelper opens. It accepts two URI shapes: the whole table, and a single row
 * picked by the numeric _id added to the path. Each write notifies the content resolver, so
 * cursors returned by query can refresh. insert acts as an upsert keyed on the track id column,
 * not on _id.
 */
package ru.lormerio.android.ru.mujiliiitoh.model;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class AudioCacheProvider extends ContentProvider {


    private static final Uri CONTENT_URI = Uri.parse("content://com.example.eng.milshton.audio/audio");
    /**
     * Code 1 matches the whole table; code 2 matches a row URI whose last segment is digits,
     * because # accepts numbers only.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI("com.example.eng.milshton.audio", "audio", 1);
        URI_MATCHER
                .addURI("com.example.eng.milshton.audio", "audio/#", 2);
    }

    SQLiteDatabase database;
    DatabaseHelper dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (URI_MATCHER.match(uri)) {
            case 2:
                // A row URI narrows the caller's selection to that _id, then falls through to the
                // shared delete because case 2 has no break.
                String rowId = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = "_id = " + rowId;
                } else {
                    selection = selection + " AND _id = " + rowId;
                }
            case 1:
                break;

            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        database = dbHelper.getWritableDatabase();
        int count = database.delete("audio", selection, selectionArgs);
        // Observers are notified on the URI that was passed in, whether it names the table or a
        // row.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Unmatched URIs return null here and do not throw, unlike the other methods.
        String type = null;

        switch (URI_MATCHER.match(uri)) {
            case 2:
                type = "vnd.android.cursor.item/vnd.com.example.eng.milshton.audio.audio";
                break;
            case 1:
                type = "vnd.android.cursor.dir/vnd.com.example.eng.milshton.audio.audio";
                break;
        }

        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (URI_MATCHER.match(uri) != 1) {
            throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        database = dbHelper.getWritableDatabase();
        // Looks first for a row with the same track id, so a second insert for track 42 updates
        // that row and returns its existing _id.
        Cursor c = database.query("audio",null,"id = ?",new String[] { values.getAsString("id") },null,null,null);
        long rowId;
        if(c.moveToFirst())   {
            database.update("audio", values,"id = ?",new String[] { values.getAsString("id") });
            // Column 0 is _id, because a null projection returns the columns in table order.
            rowId = c.getInt(0);
        }
        else rowId = database.insert("audio", null,
                values);
        c.close();
        // The returned URI is always in row form, the shape that matcher code 2 accepts.
        Uri elementUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
        getContext().getContentResolver().notifyChange(elementUri, null);
        return elementUri;
    }

    @Override
    public boolean onCreate() {
        // Only the helper is created here; each operation opens the database when it runs.
        dbHelper = new DatabaseHelper(this, getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case 2:
                String rowId = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = "_id = " + rowId;
                } else {
                    selection = selection + " AND _id = " + rowId;
                }
                break;

            case 1:
                if (TextUtils.isEmpty(sortOrder)) {
                    // Table queries sort by ascending track id when the caller gives no order.
                    sortOrder = "id ASC";
                }
                break;

            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }

        database = dbHelper.getWritableDatabase();
        Cursor c = database.query("audio", projection, selection,
                selectionArgs, null, null, sortOrder);


        // The cursor is registered on the table URI including descendants, so notifications for
        // row URIs refresh it too.
        c.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        switch (URI_MATCHER.match(uri)) {
            case 2:
                String rowId = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    // As in delete, a row URI adds an _id condition to any caller selection, so
                    // "artist = ?" becomes "artist = ? AND _id = 7".
                    selection = "_id = " + rowId;
                } else {
                    selection = selection + " AND _id = " + rowId;
                }
                break;

            case 1:
                break;

            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }

        database = dbHelper.getWritableDatabase();
        int affectedRows = database.update("audio", values,
                selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return affectedRows;

    }

}
