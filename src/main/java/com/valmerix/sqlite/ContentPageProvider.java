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

// define a class which extends to a content provider.
public class ContentPageProvider extends ContentProvider {

    // codes used to match the content uris
    public static final int TABLE_ID = 200;
    /**
     * These codes only need to be distinct within this matcher.
     */
    public static final int TABLE_ID_STRING = 201;
    public static final int TABLE_ROW_ID = 202;
    public static final int DISCUSS_ID = 400;
    public static final int DISCUSS_ID_STRING = 402;
    public static final int QUESTION_ID = 600;
    public static final int QUESTION_ID_STRING = 601;


    // creating a uri matcher variable to match our content uris.
    public static final UriMatcher uriMatcher;

    // on below line we are creating a instance for db helper.
    public ContentPageDbHelper dbHelper;

    static {
        // initializing our uri matcher.
        // uri match which pass no match
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // matches all content pages
        uriMatcher.addURI("com.valmerix.currentaffairscontent_page", "content_page_offline", TABLE_ID);
        // passinf uri hashtag; added before '*', since UriMatcher keeps the first hit
        uriMatcher.addURI("com.valmerix.currentaffairscontent_page", "content_page_offline/#", TABLE_ROW_ID);
        // passinf uri string
        uriMatcher.addURI("com.valmerix.currentaffairscontent_page", "content_page_offline/*", TABLE_ID_STRING);
        uriMatcher.addURI("com.valmerix.currentaffairscontent_page", "discuss_offline", DISCUSS_ID);
        // Any one segment is taken as a list_name string and is never parsed as a number.
        uriMatcher.addURI("com.valmerix.currentaffairscontent_page", "discuss_offline/*", DISCUSS_ID_STRING);
        uriMatcher.addURI("com.valmerix.currentaffairscontent_page", "questions_offline", QUESTION_ID);
        // Any one segment is taken as a post_id string and is never parsed as a number.
        uriMatcher.addURI("com.valmerix.currentaffairscontent_page", "questions_offline/*", QUESTION_ID_STRING);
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
                return "vnd.android.cursor.dir/com.valmerix.currentaffairscontent_page/content_page_offline";
            case TABLE_ID_STRING:
                // for string getting item type
                return "vnd.android.cursor.item/com.valmerix.currentaffairscontent_page/content_page_offline";

            case TABLE_ROW_ID:
                // a single row also uses the item type
                return "vnd.android.cursor.item/com.valmerix.currentaffairscontent_page/content_page_offline";
            case DISCUSS_ID:
                return "vnd.android.cursor.dir/com.valmerix.currentaffairscontent_page/discuss_offline";
            case DISCUSS_ID_STRING:
                return "vnd.android.cursor.item/com.valmerix.currentaffairscontent_page/discuss_offline";

            case QUESTION_ID:
                return "vnd.android.cursor.dir/com.valmerix.currentaffairscontent_page/questions_offline";
            case QUESTION_ID_STRING:
                return "vnd.android.cursor.item/com.valmerix.currentaffairscontent_page/questions_offline";


            default:
                // Unknown URIs throw IllegalStateException here, but IllegalArgumentException in
                // the other methods.
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    // this is the method to insert our data.
    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues values) {
        // passong uri to match result
        final int match = uriMatcher.match(uri);

        // access db in write mode
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        //check if the uri matcher matches the insert cod for table
        switch (match) {
            case TABLE_ID:

                // The tag joins text and code, for example deeplink200 for this branch.
                Log.e("deeplink"+match,"_____");
                // getting the content id from the values
                String contentId = values.getAsString("content_id");
                // Both content_id and content_page_data are required. A missing key and a null
                // value both read as null here.
                if (contentId == null) {
                    throw new IllegalArgumentException("Content requires a content id");
                }
                String data = values.getAsString("content_page_data");
                if (data == null) {
                    throw new IllegalArgumentException("Content requires data");
                }

                // calling insert method to insert row
                long id = db.insert("offline_content", null, values);
                if (id == -1) {
                    Log.e("ContentPageProvider", "Failed to insert row for " + uri);
                    return null;
                }

                // Once we know the ID of the new row in the table,
                // return the new URI with the ID appended to the end of it
                getContext().getContentResolver().notifyChange(uri, null);
                // For example, row id 5 comes back as content_page_offline/5, read back as _id = 5.
                return ContentUris.withAppendedId(uri, id);

            //check if the uri matcher matches the insert cod for discuss list
            case DISCUSS_ID:

                // These cases have no braces and share one scope, which is why each branch uses
                // its own names (id2/id3).
                // getting the name from the values
                String listName = values.getAsString("list_name");
                // A discuss list row needs both list_name and list_data.
                if (listName == null) {
                    throw new IllegalArgumentException("Content requires a guid");
                }
                String listData = values.getAsString("list_data");
                if (listData == null) {
                    throw new IllegalArgumentException("Content requires this field");
                }

                // calling insert method to insert row
                long id2 = db.insert("offline_discuss_list", null, values);
                if (id2 == -1) {
                    Log.e("ContentPageProvider", "Failed to insert row for " + uri);
                    return null;
                }

                // Once we know the ID of the new row in the table,
                // return the new URI with the ID appended to the end of it
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id2);

                //check if the uri matcher matches the insert cod for question list
            case QUESTION_ID:

                // getting the post id from the values
                String postId = values.getAsString("post_id");
                // A question row needs both post_id and post_data.
                if (postId == null) {
                    throw new IllegalArgumentException("Question requires a post id.");
                }
                String postData = values.getAsString("post_data");
                if (postData == null) {
                    throw new IllegalArgumentException("Question requires post data");
                }

                // calling insert method to insert row
                long id3 = db.insert("offline_question_list", null, values);
                if (id3 == -1) {
                    Log.e("ContentPageProvider", "Failed to insert row for " + uri);
                    return null;
                }

                // return the new URI with the ID appended to the end of it
                getContext().getContentResolver().notifyChange(uri, null);

                return ContentUris.withAppendedId(uri, id3);



            // in default case we have to throw error
            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
    }

    // in onCreate method we are creating our db helper.
    @Override
    public final boolean onCreate() {
        Log.e("appstart", " ContentPageDbHelper");
        // Unlike the other two providers, no file name or version is passed to the helper here.
        dbHelper = new ContentPageDbHelper(getContext());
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
            // A null selection deletes every row in offline_content.
            case TABLE_ID:
                // Delete all rows that match the selection and selection args
                rowsDeleted = db.delete("offline_content", selection, selectionArgs);
                break;
            case TABLE_ID_STRING:
                // The last segment is bound as text without parsing. For example,
                // content_page_offline/abc deletes where content_id = 'abc'.
                rowsDeleted = db.delete("offline_content","content_id=?", new String[]{uri.getLastPathSegment()});
                break;
            case TABLE_ROW_ID:
                // The segment is bound as text here, not through parseId, so this branch never
                // throws NumberFormatException.
                rowsDeleted = db.delete("offline_content","_id=?", new String[]{uri.getLastPathSegment()});
                break;
            case DISCUSS_ID:
                // Delete all rows that match the selection and selection args
                rowsDeleted = db.delete("offline_discuss_list", selection, selectionArgs);
                break;
            case DISCUSS_ID_STRING:
                // This removes every row with that list_name, however many there are.
                rowsDeleted = db.delete("offline_discuss_list","list_name=?", new String[]{uri.getLastPathSegment()});
                break;
            case QUESTION_ID:
                // Delete all rows that match the selection and selection args
                rowsDeleted = db.delete("offline_question_list", selection, selectionArgs);
                break;
            case QUESTION_ID_STRING:
                rowsDeleted = db.delete("offline_question_list","post_id=?", new String[]{uri.getLastPathSegment()});
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }

        // Notify all listeners that the data has changed for this URI
        if (rowsDeleted != 0) {
            // Listeners are told only when at least one row was removed.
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
        // Every case either assigns the cursor or throws, so it is always set before use.
        Cursor cursor ;
        // on below line we are creating a match variable for our uri matcher and passing our uri code in it.
        int match = uriMatcher.match(uri);
        // on below line we are creating a switch for our match variable.
        switch (match) {
            case TABLE_ID:
                // in this case all content pages are queried
                cursor = db.query("offline_content", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case TABLE_ROW_ID:
                // In this case we getId of uri
                cursor = db.query("offline_content", projection, "_id=?", new String[]{uri.getLastPathSegment()}, null, null,sortOrder);
                break;
            case TABLE_ID_STRING:
                // In this case we get the content id of uri
                cursor = db.query("offline_content", projection,"content_id=?", new String[]{uri.getLastPathSegment()}, null, null,sortOrder);
                break;

            case DISCUSS_ID:
                // in this case all discuss lists are queried
                cursor = db.query("offline_discuss_list", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case DISCUSS_ID_STRING:
                // In this case we get the list name of uri
                cursor = db.query("offline_discuss_list", projection,"list_name=?", new String[]{uri.getLastPathSegment()}, null, null,sortOrder);
                break;

            case QUESTION_ID:
                // in this case all questions are queried
                cursor = db.query("offline_question_list", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case QUESTION_ID_STRING:
                // In this case we get the post id of uri
                cursor = db.query("offline_question_list", projection,"post_id=?", new String[]{uri.getLastPathSegment()}, null, null,sortOrder);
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
                return updateContent(uri, values, selection, selectionArgs);
            case TABLE_ROW_ID :
                selection = "_id=?";
                // The segment replaces the caller's selectionArgs, and selection is reassigned
                // before being passed on.
                return updateContent(uri, values, selection, new String[]{uri.getLastPathSegment()});

            case TABLE_ID_STRING :
                selection = "content_id=?";
                return updateContent(uri, values, selection, new String[]{uri.getLastPathSegment()});

            case DISCUSS_ID :
                return updateDiscussList(uri, values, selection, selectionArgs);

            case DISCUSS_ID_STRING :
                selection = "list_name=?";
                return updateDiscussList(uri, values, selection, new String[]{uri.getLastPathSegment()});

            case QUESTION_ID :
                return updateQuestionList(uri, values, selection, selectionArgs);

            case QUESTION_ID_STRING :
                selection = "post_id=?";
                return updateQuestionList(uri, values, selection, new String[]{uri.getLastPathSegment()});

            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    // on below line we are creating a update method to update content pages.
    public final int updateContent(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // a given content id must not be null
        if (values.containsKey("content_id")) {
            // content_id and content_page_data may be omitted, but if present they must not be
            // null. These checks run before the empty check, so a null ContentValues throws
            // NullPointerException here.
            String contentId = values.getAsString("content_id");
            if (contentId == null) {
                throw new IllegalArgumentException("Content requires a guid");
            }
        }

        // given page data must not be null
        if (values.containsKey("content_page_data")) {
            String pageData = values.getAsString("content_page_data");
            if (pageData == null) {
                throw new IllegalArgumentException("Content requires this field");
            }
        }

        // nothing to update when no values are given.
        if (values.size() == 0) {
            // SQLiteDatabase.update rejects empty values, so an empty set returns 0 first.
            return 0;
        }
        // get writable database to update our data.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // on below line we are creating a variable for
        // database and updating our value in our database.
        int rowData = db.update("offline_content", values, selection, selectionArgs);

        // check if rowData is not equal to zero
        if (rowData != 0) {
            // notify the data change using notify change.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowData;
    }

    /**
     * This helper is public and does not consult the matcher; uri is used only for notifying.
     */
    public final int updateDiscussList(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // a given list name must not be null
        if (values.containsKey("list_name")) {
            String listName = values.getAsString("list_name");
            if (listName == null) {
                throw new IllegalArgumentException("list requires a name");
            }
        }

        // given list data must not be null
        if (values.containsKey("list_data")) {
            String listData = values.getAsString("list_data");
            if (listData == null) {
                throw new IllegalArgumentException("list requires data");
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
        int rowData = db.update("offline_discuss_list", values, selection, selectionArgs);

        // check if rowData is not equal to zero
        if (rowData != 0) {
            // notify the data change using notify change.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowData;
    }

    /**
     * Follows the same pattern as updateContent, using post_id and post_data on
     * offline_question_list.
     */
    public final int updateQuestionList(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // a given post id must not be null
        if (values.containsKey("post_id")) {
            String postId = values.getAsString("post_id");
            if (postId == null) {
                throw new IllegalArgumentException("question requires a post id");
            }
        }

        // given post data must not be null
        if (values.containsKey("post_data")) {
            String postData = values.getAsString("post_data");
            if (postData == null) {
                throw new IllegalArgumentException("question requires post data");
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
        int rowData = db.update("offline_question_list", values, selection, selectionArgs);

        // check if rowData is not equal to zero
        if (rowData != 0 && getContext()!=null ) {
            // notify the data change using notify change.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowData;
    }

}
