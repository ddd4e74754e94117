/*
 * Creates the SQLite database that AudioCacheProvider uses and manages its version; the database
 * holds one audio table.
 */
package ru.lormerio.android.ru.mujiliiitoh.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {
    final AudioCacheProvider provider;

    public DatabaseHelper(AudioCacheProvider provider, Context context) {
        super(context, "milshton", null, 1);
        this.provider = provider;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // _id is the local row key used by row URIs, and id holds the track id that inserts match
        // on; duration, artist, title and path must all be given.
        database.execSQL("create table audio(_id integer primary key autoincrement, id BIGINT not null, duration int not null, artist text not null, title text not null, path text not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change drops the table, so every cached row is lost on upgrade.
        database.execSQL("drop table audio;");
        onCreate(database);
    }
}
