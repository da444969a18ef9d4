/*
 * Checks the three offline content providers through the ContentResolver under Robolectric.
 * Together the tests pin which URIs each provider accepts, which columns an insert needs, how row
 * URIs address rows, what getType returns, and that changes notify watchers. Course row URIs end
 * in a course_id, feed row URIs in a numeric _id, and content-page row URIs in the table's key
 * column value.
 */
package com.valmerix.sqlite

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import androidx.core.content.contentValuesOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProvidersTest {
    private val resolver: ContentResolver = RuntimeEnvironment.getApplication().contentResolver
    /**
     * These are the provider authorities and base paths exactly as the providers register them.
     */
    private val course = "content://com.valmerix.currentaffairs/courses"
    private val feed = "content://com.valmerix.currentaffairsactivity_feed/"
    private val page = "content://com.valmerix.currentaffairscontent_page/"

    private fun values(vararg pairs: Pair<String, String?>) = contentValuesOf(*pairs)

    /**
     * Queries every row at the URI and returns one column's values in cursor order; a null cursor
     * fails the test through !!.
     */
    private fun read(uri: String, column: String) = resolver.query(Uri.parse(uri), null, null, null, null)!!.use {
        List(it.count) { i -> it.moveToPosition(i); it.getString(it.getColumnIndexOrThrow(column)) }
    }

    @Test
    fun courseProviderKeepsOfflineCourses() {
        resolver.insert(Uri.parse(course), values("course_id" to "7", "course_string" to "{}", "course_date" to "d1"))
        resolver.insert(Uri.parse(course), values("course_id" to "8", "course_string" to "[]", "course_date" to "d2"))
        // Rows come back in insertion order, and "$course/7" addresses the row whose course_id is
        // 7.
        assertEquals(listOf("7", "8"), read(course, "course_id"))
        assertEquals(listOf("{}"), read("$course/7", "course_string"))

        // update and delete through a row URI report exactly one affected row.
        assertEquals(1, resolver.update(Uri.parse("$course/7"), values("course_string" to "new"), null, null))
        assertEquals(listOf("new"), read("$course/7", "course_string"))
        assertEquals(1, resolver.delete(Uri.parse("$course/7"), null, null))
        assertEquals(listOf("8"), read(course, "course_id"))
        // getType joins "vnd.android.cursor.dir/" or "vnd.android.cursor.item/" with the authority
        // and path, for lists and single rows.
        assertEquals("vnd.android.cursor.dir/com.valmerix.currentaffairs/courses", resolver.getType(Uri.parse(course)))
        assertEquals("vnd.android.cursor.item/com.valmerix.currentaffairs/courses", resolver.getType(Uri.parse("$course/8")))
    }

    @Test
    fun courseRowUriFromInsertAddressesThatCourse() {
        // The URI returned by insert must address the same course as its course_id, here "c-9".
        val row = resolver.insert(Uri.parse(course), values("course_id" to "c-9", "course_string" to "{}", "course_date" to "d"))!!
        assertEquals(listOf("c-9"), read(row.toString(), "course_id"))
        assertEquals(1, resolver.update(row, values("course_string" to "new"), null, null))
        assertEquals(1, resolver.delete(row, null, null))
    }

    @Test
    fun activityFeedProviderKeepsFeedDocsAndQuestions() {
        // Each feed path maps to its own data column: activity_feed_offline to feed_data,
        // timeline_doc_video to doc_video_data, and timeline_question to question_data.
        for ((path, column) in listOf("activity_feed_offline" to "feed_data",
                "timeline_doc_video" to "doc_video_data", "timeline_question" to "question_data")) {
            // The row URI from insert addresses that row alone, so updating and deleting through
            // it leaves "b" untouched.
            val row = resolver.insert(Uri.parse(feed + path), values(column to "a")).toString()
            resolver.insert(Uri.parse(feed + path), values(column to "b"))
            assertEquals(listOf("a", "b"), read(feed + path, column))
            assertEquals(1, resolver.update(Uri.parse(row), values(column to "c"), null, null))
            assertEquals(listOf("c"), read(row, column))
            assertEquals(1, resolver.delete(Uri.parse(row), null, null))
            assertEquals(listOf("b"), read(feed + path, column))
            assertEquals("vnd.android.cursor.dir/com.valmerix.currentaffairsactivity_feed/$path",
                resolver.getType(Uri.parse(feed + path)))
            assertEquals("vnd.android.cursor.item/com.valmerix.currentaffairsactivity_feed/$path",
                resolver.getType(Uri.parse(row)))
        }
    }

    @Test
    fun contentPageProviderKeepsPagesDiscussionsAndQuestions() {
        // Each content-page path has a key column and a data column, and its row URI takes the key
        // value, as with g-1 below.
        for ((path, key, column) in listOf(Triple("content_page_offline", "content_id", "content_page_data"),
                Triple("discuss_offline", "list_name", "list_data"), Triple("questions_offline", "post_id", "post_data"))) {
            resolver.insert(Uri.parse(page + path), values(key to "g-1", column to "a"))
            resolver.insert(Uri.parse(page + path), values(key to "g-2", column to "b"))
            assertEquals(listOf("a", "b"), read(page + path, column))
            assertEquals(listOf("a"), read("$page$path/g-1", column))
            assertEquals(1, resolver.update(Uri.parse("$page$path/g-1"), values(column to "c"), null, null))
            assertEquals(listOf("c"), read("$page$path/g-1", column))
            assertEquals(1, resolver.delete(Uri.parse("$page$path/g-1"), null, null))
            assertEquals(listOf("b"), read(page + path, column))
            assertEquals("vnd.android.cursor.dir/com.valmerix.currentaffairscontent_page/$path",
                resolver.getType(Uri.parse(page + path)))
            assertEquals("vnd.android.cursor.item/com.valmerix.currentaffairscontent_page/$path",
                resolver.getType(Uri.parse("$page$path/g-2")))
        }
    }

    @Test
    fun missingRequiredValuesAreRefused() {
        // Courses need all three columns, a feed insert needs its data column (an _id alone is
        // refused), and content-page inserts need both the key and the data column.
        for ((uri, vals) in listOf(
                course to values("course_id" to "1", "course_string" to "{}"),
                course to values("course_string" to "{}", "course_date" to "d"),
                feed + "timeline_question" to values("_id" to "4"),
                page + "content_page_offline" to values("content_id" to "g"),
                page + "discuss_offline" to values("list_data" to "x"),
                page + "questions_offline" to values("post_id" to "p"))) {
            assertThrows(IllegalArgumentException::class.java) { resolver.insert(Uri.parse(uri), vals) }
        }
        // An update that sets a required column to null is refused even on the list URI.
        assertThrows(IllegalArgumentException::class.java) {
            resolver.update(Uri.parse(course), values("course_date" to null), null, null)
        }
    }

    @Test
    fun rowAndUnknownUrisAreRefused() {
        for (uri in listOf("$course/3", feed + "timeline_doc_video/3", page + "content_page_offline/3", page + "nothing")) {
            assertThrows(IllegalArgumentException::class.java) {
                // The values carry every provider's required columns, so each refusal comes from
                // the URI: a row URI or an unknown path.
                resolver.insert(Uri.parse(uri), values("course_id" to "1", "feed_data" to "x", "content_id" to "g"))
            }
        }
        // A feed row URI whose last segment is not numeric is refused on query.
        assertThrows(IllegalArgumentException::class.java) { read(feed + "timeline_doc_video/x", "_id") }
        // A path with too many segments fails getType with IllegalStateException rather than
        // IllegalArgumentException.
        assertThrows(IllegalStateException::class.java) { resolver.getType(Uri.parse(course + "/a/b")) }
    }

    @Test
    fun emptyUpdateChangesNothing() {
        resolver.insert(Uri.parse(feed + "activity_feed_offline"), values("feed_data" to "a"))
        // An empty ContentValues reports 0 rows and leaves the data as it was.
        assertEquals(0, resolver.update(Uri.parse(feed + "activity_feed_offline"), ContentValues(), null, null))
        assertEquals(listOf("a"), read(feed + "activity_feed_offline", "feed_data"))
    }

    @Test
    fun contentPageRowIdUriReadsTheInsertedRow() {
        val row = resolver.insert(Uri.parse(page + "content_page_offline"),
            values("content_id" to "guid-9", "content_page_data" to "page"))!!
        // For content pages, the row URI returned by insert and the "content_page_offline/guid-9"
        // key URI reach the same row.
        assertEquals(listOf("guid-9"), read(row.toString(), "content_id"))
        assertEquals(1, resolver.update(row, values("content_page_data" to "new"), null, null))
        assertEquals(listOf("new"), read(page + "content_page_offline/guid-9", "content_page_data"))
        assertEquals(1, resolver.delete(row, null, null))
    }

    @Test
    fun questionInsertNotifiesItsWatchers() {
        val uri = Uri.parse(page + "questions_offline")
        resolver.insert(uri, values("post_id" to "p1", "post_data" to "q"))
        // An insert must notify the list URI it was made on.
        assertTrue(shadowOf(resolver).notifiedUris.any { it.uri == uri })
    }

    @Test
    fun discussListUpdateChecksListDataItself() {
        val uri = Uri.parse(page + "discuss_offline")
        resolver.insert(uri, values("list_name" to "l1", "list_data" to "x"))
        // An update checks only the required columns it actually supplies, so renaming without
        // list_data succeeds and the row is then found under l2.
        assertEquals(1, resolver.update(Uri.parse("$uri/l1"), values("list_name" to "l2"), null, null))
        assertEquals(listOf("l2"), read(uri.toString(), "list_name"))
        // Supplying list_data as null is refused.
        assertThrows(IllegalArgumentException::class.java) {
            resolver.update(Uri.parse("$uri/l2"), values("list_data" to null), null, null)
        }
    }
}
