package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Content provider over three tables in saved_activity_feed.db, all under the authority
 * com.valmerix.currentaffairsactivity_feed: offline_feed, offline_doc_video and offline_question.
 * Each table has a directory code and a single-row code.
 */
public class ActivityFeedProvider extends ContentProvider {

    public static final UriMatcher uriMatcher;
    // on below line we are creating instance for dbhelper class.
    public ActivityFeedDbHelper dbHelper;


    /**
     * These codes only need to be distinct within this matcher. CourseProvider can reuse 100 and
     * 101 because it has its own matcher.
     */
    private static final int TABLE_ID= 100;
    private static final int TABLE_ROW_ID= 101;
    private static final int DOC_ID=300;
    private static final int DOC_ROW_ID=301;
    private static final int QUES_ID=500;
    private static final int QUES_ROW_ID=501;

    static {
        // initializing our uri matcher.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI("com.valmerix.currentaffairsactivity_feed", "activity_feed_offline", TABLE_ID);

        // '*' accepts any one segment, but the row handlers read it with ContentUris.parseId. A
        // non-numeric segment therefore throws NumberFormatException in delete, query and update.
        uriMatcher.addURI("com.valmerix.currentaffairsactivity_feed", "activity_feed_offline/*",TABLE_ROW_ID);

        uriMatcher.addURI("com.valmerix.currentaffairsactivity_feed", "timeline_doc_video", DOC_ID);

        // '#' accepts digits only. Any other segment gives NO_MATCH, and every method throws for
        // it.
        uriMatcher.addURI("com.valmerix.currentaffairsactivity_feed", "timeline_doc_video/#",DOC_ROW_ID);

        uriMatcher.addURI("com.valmerix.currentaffairsactivity_feed", "timeline_question", QUES_ID);

        uriMatcher.addURI("com.valmerix.currentaffairsactivity_feed", "timeline_question/#",QUES_ROW_ID);


    }

    // this method is use to get the type of uri.
    @Override
    public final String getType(@NonNull Uri uri) {

        // NO_MATCH is -1, which falls through to the default branch.
        int match = uriMatcher.match(uri);

        switch (match) {
            case TABLE_ID:
                return "vnd.android.cursor.dir/com.valmerix.currentaffairsactivity_feed/activity_feed_offline";
            case TABLE_ROW_ID:
                return "vnd.android.cursor.item/com.valmerix.currentaffairsactivity_feed/activity_feed_offline";

            case DOC_ID:
                return "vnd.android.cursor.dir/com.valmerix.currentaffairsactivity_feed/timeline_doc_video";
            case DOC_ROW_ID:
                return "vnd.android.cursor.item/com.valmerix.currentaffairsactivity_feed/timeline_doc_video";

            case QUES_ID:
                return "vnd.android.cursor.dir/com.valmerix.currentaffairsactivity_feed/timeline_question";
            case QUES_ROW_ID:
                return "vnd.android.cursor.item/com.valmerix.currentaffairsactivity_feed/timeline_question";
            default:
                // getType throws IllegalStateException here, while insert, delete, query and
                // update throw IllegalArgumentException for the same unknown URI.
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    // this is the method to insert our data.
    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues values) {

        final int match = uriMatcher.match(uri);

        // The writable database is opened before the code is checked, so even an unsupported URI
        // opens it.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // check if the uri matcher matches the insert code
        switch (match) {
            // Only directory URIs accept inserts. A row URI falls to the default branch and
            // throws.
            case TABLE_ID: {

                // A null ContentValues fails on the next line with a NullPointerException.
                String data = values.getAsString("feed_data");
                // Only feed_data is required. Other columns are passed to SQLite without checks.
                if (data == null) {
                    throw new IllegalArgumentException("feed requires data");
                }

                long id = db.insert("offline_feed", null, values);
                // SQLiteDatabase.insert reports failure as -1 rather than throwing. The caller
                // then gets null, and no change is notified.
                if (id == -1) {
                    Log.e("ActivityFeedProvider", "Failed to insert row for " + uri);
                    return null;
                }

                // Once we know the ID of the new row in the table,
                // return the new URI with the ID appended to the end of it
                getContext().getContentResolver().notifyChange(uri, null);
                // For example, row id 7 inserted through .../activity_feed_offline comes back as
                // .../activity_feed_offline/7.
                return ContentUris.withAppendedId(uri, id);

            }
            case DOC_ID: {

                String data = values.getAsString("doc_video_data");
                if (data == null) {
                    throw new IllegalArgumentException("timeline requires data");
                }

                long id = db.insert("offline_doc_video", null, values);
                if (id == -1) {
                    Log.e("ActivityFeedProvider", "Failed to insert row for " + uri);
                    return null;
                }

                // Once we know the ID of the new row in the table,
                // return the new URI with the ID appended to the end of it
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);

            }

            case QUES_ID: {

                String data = values.getAsString("question_data");
                if (data == null) {
                    throw new IllegalArgumentException("timeline requires data");
                }

                long id = db.insert("offline_question", null, values);
                if (id == -1) {
                    Log.e("ActivityFeedProvider", "Failed to insert row for " + uri);
                    return null;
                }

                // Once we know the ID of the new row in the table,
                // return the new URI with the ID appended to the end of it
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);

            }

            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
    }

    // in onCreate method we are creating our db helper.
    @Override
    public final boolean onCreate() {
        Log.e("appstart", " ActivityFeedDbHelper");
        dbHelper = new ActivityFeedDbHelper(getContext(), "saved_activity_feed.db", null, 3);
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
            // A null selection deletes every row in the table.
            case TABLE_ID:
                // Delete all rows that match the selection and selection args
                rowsDeleted = db.delete("offline_feed", selection, selectionArgs);
                break;
            // Row URIs discard the caller's selection and arguments and match on _id alone. For
            // example, .../activity_feed_offline/12 deletes where _id = '12'.
            case TABLE_ROW_ID:
                // Delete a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[] { String.valueOf(ContentUris.parseId(uri)) };
                rowsDeleted = db.delete("offline_feed", selection, selectionArgs);
                break;
            case DOC_ID:
                // Delete all rows that match the selection and selection args
                rowsDeleted = db.delete("offline_doc_video", selection, selectionArgs);
                break;

            case DOC_ROW_ID:
                // Delete a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[] { String.valueOf(ContentUris.parseId(uri)) };
                rowsDeleted = db.delete("offline_doc_video", selection, selectionArgs);
                break;

            case QUES_ID:
                // Delete all rows that match the selection and selection args
                rowsDeleted = db.delete("offline_question", selection, selectionArgs);
                break;

            case QUES_ROW_ID:
                // Delete a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[] { String.valueOf(ContentUris.parseId(uri)) };
                rowsDeleted = db.delete("offline_question", selection, selectionArgs);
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
        // Every case either assigns the cursor or throws, so it is always set before
        // setNotificationUri below.
        Cursor cursor ;

        // on below line we are creating a match variable for our uri matcher and passing our uri code in it.
        int match = uriMatcher.match(uri);

        // on below line we are creating a switch for our match variable.
        switch (match) {

            case TABLE_ID:
                cursor = db.query("offline_feed",projection, selection, selectionArgs, null, null, sortOrder);
                break;

            // As in delete, the _id filter replaces the caller's selection rather than being
            // combined with it.
            case TABLE_ROW_ID:
                // In this case we getId of uri
                selection = "_id=?";
                selectionArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                cursor = db.query("offline_feed", projection,selection, selectionArgs,null,null,sortOrder);
                break;

            case DOC_ID:
                cursor = db.query("offline_doc_video",projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case DOC_ROW_ID:
                // In this case we getId of uri
                selection = "_id=?";
                selectionArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                cursor = db.query("offline_doc_video", projection,selection, selectionArgs,null,null,sortOrder);
                break;

            case QUES_ID:
                cursor = db.query("offline_question",projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case QUES_ROW_ID:
                // In this case we getId of uri
                selection = "_id=?";
                selectionArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                cursor = db.query("offline_question", projection,selection, selectionArgs,null,null,sortOrder);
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

        // The row cases rebuild selection and selectionArgs from the URI before delegating. The
        // directory cases pass the caller's values through unchanged.
        switch (match) {
            case TABLE_ID :
                return updateFeed(uri, values, selection, selectionArgs);
            case TABLE_ROW_ID :
                // For the row codes, extract out the ID from the URI,
                // so we know which row to update. Selection will be "_id=?" and selection
                // arguments will be a String array containing the actual ID.
                selection = "_id=?";
                selectionArgs = new String[] { String.valueOf(ContentUris.parseId(uri)) };
                return updateFeed(uri, values, selection, selectionArgs);

            case DOC_ID :
                return updateDocVideo(uri, values, selection, selectionArgs);

            case DOC_ROW_ID :
                selection = "_id=?";
                selectionArgs = new String[] { String.valueOf(ContentUris.parseId(uri)) };
                return updateDocVideo(uri, values, selection, selectionArgs);

            case QUES_ID :
                return updateQuestion(uri, values, selection, selectionArgs);

            case QUES_ROW_ID :
                selection = "_id=?";
                selectionArgs = new String[] { String.valueOf(ContentUris.parseId(uri)) };
                return updateQuestion(uri, values, selection, selectionArgs);


            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }


    // on below line we are creating a update method to update feed rows.
    public final int updateFeed(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // This helper is public, and the matcher is not consulted; uri is used only for the change
        // notification. feed_data may be left out, but if present it must not be null. This check
        // runs before the empty check, so a null ContentValues throws NullPointerException here.
        if (values.containsKey("feed_data")) {
            String data = values.getAsString("feed_data");
            if (data == null) {
                throw new IllegalArgumentException("offline feed requires data");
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
        int rowData = db.update("offline_feed", values, selection, selectionArgs);

        // check if rowData is not equal to zero
        if (rowData != 0) {
            // notify the data change using notify change.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowData;
    }

    /**
     * Applies the same rules as updateFeed, using doc_video_data and the offline_doc_video table.
     */
    public final int updateDocVideo(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        if (values.containsKey("doc_video_data")) {
            String data = values.getAsString("doc_video_data");
            if (data == null) {
                throw new IllegalArgumentException("offline feed requires data");
            }
        }


        // nothing to update when no values are given.
        if (values.size() == 0) {
            return 0;
        }
        // get writable database to update our data.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // on below line we are creating a variable for
        // database and updating our value in our database.
        int rowData = db.update("offline_doc_video", values, selection, selectionArgs);

        // check if rowData is not equal to zero
        if (rowData != 0) {
            // notify the data change using notify change.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowData;
    }

    /**
     * Applies the same rules as updateFeed, using question_data and the offline_question table.
     */
    public final int updateQuestion(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        if (values.containsKey("question_data")) {
            String data = values.getAsString("question_data");
            if (data == null) {
                throw new IllegalArgumentException("offline feed requires data");
            }
        }


        // nothing to update when no values are given.
        if (values.size() == 0) {
            return 0;
        }
        // get writable database to update our data.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // on below line we are creating a variable for
        // database and updating our value in our database.
        int rowData = db.update("offline_question", values, selection, selectionArgs);

        // check if rowData is not equal to zero
        if (rowData != 0) {
            // notify the data change using notify change.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowData;
    }




}
