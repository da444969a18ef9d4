/*
 * Creates and upgrades the offline content-page database. Its file name and version 1 are fixed
 * here, and each of its three tables holds a TEXT key column plus a TEXT data column.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database behind ContentPageProvider: content pages, discuss lists and question lists. */
public class ContentPageDbHelper extends SQLiteOpenHelper {

    private static final String[] TABLES = {"offline_content", "offline_discuss_list", "offline_question_list"};
    /**
     * Each entry gives one table's columns, paired by index with TABLES. For example, i = 2 builds
     * "offline_question_list (_id INTEGER PRIMARY KEY, post_id TEXT, post_data TEXT)". No key
     * column is unique, so the table itself accepts duplicate keys.
     */
    private static final String[] COLUMNS = {"content_id TEXT, content_page_data TEXT",
            "list_name TEXT, list_data TEXT", "post_id TEXT, post_data TEXT"};

    public ContentPageDbHelper(Context context) {
        super(context, "offline_content_page.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < TABLES.length; i++) {
            db.execSQL("CREATE TABLE " + TABLES[i] + " (_id INTEGER PRIMARY KEY, " + COLUMNS[i] + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading wipes all three tables before recreating them.
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}
