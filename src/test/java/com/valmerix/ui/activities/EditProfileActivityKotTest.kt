/*
 * Exercises EditProfileActivityKot's profile-picture flow under Robolectric. Each test signs in,
 * builds the activity, clicks its first content view to open the system content picker, and
 * returns a chosen file as the picker's result. A successful upload is confirmed by the toast text
 * and by the exact bytes the API holds under user key "1". Refusals are confirmed by a toast or
 * the error dialog, and by an API picture map that stays empty. Tests that expect no upload sleep
 * briefly before checking, because the absence of an upload cannot be waited for.
 */
package com.valmerix.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import com.valmerix.WithApiStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityKotTest : WithApiStandIn() {
    private lateinit var activity: EditProfileActivityKot

    @Before
    fun open() {
        signIn("tok-asha")
        // setup() runs create, start and resume, so the activity is on screen before any test
        // clicks it; signing in first means the activity starts with the session already present.
        activity = Robolectric.buildActivity(EditProfileActivityKot::class.java).setup().get()
    }

    /** Clicks the button, then answers the system picker with [result]. */
    private fun pick(result: Intent) {
        activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // receiveResult hands RESULT_OK and the given data back to the activity, as if the picker
        // had returned them.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result)
    }

    /**
     * The bytes count up from 0 and wrap every 256, so a 3000-byte file holds every byte value.
     * Any upload step that altered a byte would therefore fail the array comparison.
     */
    private fun image(size: Int) = File.createTempFile("photo_", ".jpg").apply { writeBytes(ByteArray(size) { it.toByte() }) }

    @Test
    fun uploadsThePickedPicture() {
        val image = image(3000)
        pick(Intent().setData(Uri.fromFile(image)))
        waitUntil { ShadowToast.getTextOfLatestToast() == "Profile picture updated" }
        assertArrayEquals(image.readBytes(), api.pictures["1"])
    }

    @Test
    fun pictureOver2048KbIsNotSent() {
        // 2049 * 1024 = 2,098,176 bytes, which is 1024 bytes more than 2048 KB (2,097,152). It is
        // the smallest whole-KB size above the limit.
        pick(Intent().setData(Uri.fromFile(image(2049 * 1024))))
        assertEquals("The image size should be less than 2 MB to upload.", ShadowToast.getTextOfLatestToast())
        Thread.sleep(300)
        assertTrue(api.pictures.isEmpty())
    }

    @Test
    fun unreadablePickShowsTheErrorDialog() {
        // An Intent with no data gives the activity nothing to read, which must lead to the error
        // dialog rather than an upload.
        pick(Intent())
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(dialog).message.startsWith("Cropping picture failed with error: "))
        assertEquals("Okay", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
    }

    @Test
    fun noPickedFileSendsNothing() {
        // Both a null list and an empty list of picked files must be ignored without sending
        // anything.
        ProfileImageCallback(activity).onImagesSelected(null)
        ProfileImageCallback(activity).onImagesSelected(arrayListOf())
        Thread.sleep(300)
        assertTrue(api.pictures.isEmpty())
    }
}
