package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

// define a class which extends to a content provider.
public class CourseProvider extends ContentProvider {

    // codes used to match the content uris
    public static final int TABLE_ID = 100;
    /**
     * ActivityFeedProvider uses the same numbers, which is harmless because each provider has its
     * own matcher.
     */
    public static final int TABLE_ROW_ID = 101;

    // creating a uri matcher variable to match our content uris.
    public static final UriMatcher uriMatcher;

    // on below line we are creating a instance for db helper.
    public CourseDbHelper dbHelper;

    static {
        // initializing our uri matcher.
        // uri match which pass no match
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // matches all courses
        uriMatcher.addURI("com.valmerix.currentaffairs", "courses", TABLE_ID);
        // matches a single course
        uriMatcher.addURI("com.valmerix.currentaffairs", "courses/*", TABLE_ROW_ID);

    }

    // this method is use to get the type of uri.
    // if we pass an uri then it return to us a type.
    @Override
    public final String getType(@NonNull Uri uri) {
        // here we are getting type as table id or row id
        int match = uriMatcher.match(uri);
        // here we are matching uri and checking if it
        // is table id ot row id.
        switch (match) {
            case TABLE_ID:
                // return directory uri
                return "vnd.android.cursor.dir/com.valmerix.currentaffairs/courses";
            case TABLE_ROW_ID:
                // for string getting item type
                return "vnd.android.cursor.item/com.valmerix.currentaffairs/courses";

            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    // this is the method to insert our data.
    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues values) {


        // Only the directory URI accepts inserts. courses/<x> throws.
        final int match = uriMatcher.match(uri);

        // check if the uri matcher matches the insert code for courses
        if (match == CourseProvider.TABLE_ID) {

            // getting the course id from the values
            String courseId = values.getAsString("course_id");
            if (courseId == null) {
                throw new IllegalArgumentException("Course requires a course id");
            }
            String data = values.getAsString("course_string");
            if (data == null) {
                throw new IllegalArgumentException("Course requires data string");
            }
            String date = values.getAsString("course_date");
            if (date == null) {
                throw new IllegalArgumentException("Course requires a date");
            }

            // access db in write mode
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // calling insert method to insert row
            long id = db.insert("courses", null, values);
            if (id == -1) {
                Log.e("CourseProvider", "Failed to insert row for " + uri);
                return null;
            }

            // Once the row is in the table,
            // return the new URI with its course_id appended, which row URIs filter on
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.withAppendedPath(uri, courseId);

        } else {
            // in any case we have to throw error
            throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
    }

    // in onCreate method we are creating our db helper.
    @Override
    public final boolean onCreate() {
        Log.e("appstart", " CourseDbHelper");
        // The courses table lives in offline_courses.db, version 4, under the authority
        // com.valmerix.currentaffairs.
        dbHelper = new CourseDbHelper(getContext(), "offline_courses.db", null, 4);
        return true;
    }

    // on below line we are calling delete method to delete the data in db.
    @Override
    public final int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Get writeable database
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Track the number of rows that were deleted
        int rowsDeleted;

        final int match = uriMatcher.match(uri);
        switch (match) {
            // A null selection deletes every course.
            case TABLE_ID:
                // Delete all rows that match the selection and selection args
                rowsDeleted = db.delete("courses", selection, selectionArgs);
                break;
            case TABLE_ROW_ID:
                // Delete a single row given by the ID in the URI
                selection = "course_id=?";
                selectionArgs = new String[] { uri.getLastPathSegment() };
                rowsDeleted = db.delete("courses", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }

        // Notify all listeners that the data has changed for this URI
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        // Return the number of rows deleted
        return rowsDeleted;

    }

    // we have to pass our query , projection, selection and sort order in it
    @Override
    public final Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // creating a variable to read data from database.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;

        // on below line we are creating a match variable for our uri matcher and passing our uri code in it.
        int match = uriMatcher.match(uri);
        // on below line we are creating a switch for our match variable.
        switch (match) {
            case TABLE_ID:
                // in this case all courses are queried
                cursor = db.query("courses", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case TABLE_ROW_ID:
                // In this case we getId of uri
                selection = "course_id=?";
                // Reads the course_id as delete does. The caller's selection and arguments are dropped.
                selectionArgs = new String[] {uri.getLastPathSegment()};

                cursor = db.query("courses", projection,selection, selectionArgs,null,null,sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        // on below line we are setting notification uri to cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        // at last we are returning the cursor.
        return cursor;

    }

    // on below line we are adding a update method to update our value.
    @Override
    public final int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int match = uriMatcher.match(uri);

        switch (match) {
            case TABLE_ID :
                return updateCourse(uri, values, selection, selectionArgs);
            case TABLE_ROW_ID :
                // For the TABLE_ROW_ID code, extract out the ID from the URI,
                // so we know which row to update. Selection will be "course_id=?" and selection
                // arguments will be a String array containing the actual ID.
                selection = "course_id=?";
                // Uses the same course_id and replacement as delete and query.
                selectionArgs = new String[] { uri.getLastPathSegment() };
                return updateCourse(uri, values, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    // on below line we are creating a update method to update courses.
    public final int updateCourse(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // a given course id must not be null
        if (values.containsKey("course_id")) {
            // Absent keys are allowed, so partial updates pass, but a key that is present must not
            // be null. A null ContentValues throws NullPointerException here.
            String courseId = values.getAsString("course_id");
            if (courseId == null) {
                throw new IllegalArgumentException("Course requires a course id");
            }
        }

        // a given course string must not be null
        if (values.containsKey("course_string")) {
            String data = values.getAsString("course_string");
            if (data == null) {
                throw new IllegalArgumentException("Course requires data string");
            }
        }

        // a given course date must not be null
        if (values.containsKey("course_date")) {
            String date = values.getAsString("course_date");
            if (date == null) {
                throw new IllegalArgumentException("Course requires a date");
            }
        }

        // nothing to update when no values are given.
        if (values.size() == 0) {
            // SQLiteDatabase.update rejects empty values, so an empty set returns 0 before the
            // database is opened.
            return 0;
        }
        // get writable database to update our data.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // on below line we are creating a variable for
        // database and updating our value in our database.
        int rowData = db.update("courses", values, selection, selectionArgs);

        // check if rowData is not equal to zero
        if (rowData != 0) {
            // notify the data change using notify change.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowData;
    }

}
