/*
 * Creates and upgrades the single courses table, whose file name and version come from the caller.
 * The table has three TEXT columns, declares no primary key and puts no uniqueness on course_id,
 * so it falls back on SQLite's rowid.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database behind CourseProvider: the courses saved for offline use. */
public class CourseDbHelper extends SQLiteOpenHelper {

    public CourseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE courses (course_id TEXT, course_string TEXT, course_date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump discards every saved course.
        db.execSQL("DROP TABLE IF EXISTS courses");
        onCreate(db);
    }
}
