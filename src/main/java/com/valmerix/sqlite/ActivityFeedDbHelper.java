/*
 * Creates and upgrades the three offline feed tables. Each table has an integer _id key and one
 * TEXT data column, and the caller supplies the file name and version.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database behind ActivityFeedProvider: the feed, its docs and videos, and its questions. */
public class ActivityFeedDbHelper extends SQLiteOpenHelper {

    /**
     * TABLES and DATA are paired by index. For example, i = 1 creates "CREATE TABLE
     * offline_doc_video (_id INTEGER PRIMARY KEY, doc_video_data TEXT)", so both arrays must keep
     * the same length and order.
     */
    private static final String[] TABLES = {"offline_feed", "offline_doc_video", "offline_question"};
    private static final String[] DATA = {"feed_data", "doc_video_data", "question_data"};

    public ActivityFeedDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < TABLES.length; i++) {
            db.execSQL("CREATE TABLE " + TABLES[i] + " (_id INTEGER PRIMARY KEY, " + DATA[i] + " TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops all three tables and recreates them empty, so saved feed data does not
        // survive a version bump.
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}
