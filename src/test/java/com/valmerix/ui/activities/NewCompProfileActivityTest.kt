/*
 * Checks what NewCompProfileActivity shows for another user's profile, opened by user id with the
 * signed-in user "1" as the viewer. Every value reaches the screen from the API after setup, so
 * shows() polls a view until its text matches instead of reading it once. The follow, compare and
 * invite tests click buttons, then inspect the API's follow set, the analytics log, the default
 * shared preferences and the share chooser that was started.
 */
package com.valmerix.ui.activities

import android.content.Intent
import android.widget.TextView
import com.valmerix.R
import com.valmerix.WithApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NewCompProfileActivityTest : WithApiStandIn() {
    private lateinit var profile: NewCompProfileActivity

    @Before
    fun asAsha() {
        signIn("tok-asha")
    }

    private fun open(userId: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewCompProfileActivity::class.java)
            .putExtra("userId", userId).putExtra("sourceUrl", "search")
        profile = Robolectric.buildActivity(NewCompProfileActivity::class.java, intent).setup().get()
    }

    private fun shows(viewId: Int, text: String) =
        waitUntil { profile.requireViewById<TextView>(viewId).text.toString() == text }

    @Test
    fun showsUserInfo() {
        open("2")
        shows(R.id.user_name, "Ben Okafor")
        shows(R.id.follow_state, "Not following")
    }

    @Test
    fun showsCommonCounts() {
        open("2")
        // User 2 has one follower, follows nobody and created two courses; the three counts are
        // joined with " · ".
        shows(R.id.common_counts, "Followers 1 · Following 0 · Courses 2")
    }

    @Test
    fun showsCreatedCourses() {
        open("3")
        shows(R.id.created_courses, "Modern History\nNumber Puzzles")
    }

    @Test
    fun showsTeacherUploads() {
        open("2")
        shows(R.id.uploaded_data, "Fractions Explained (video)\nFormula Sheet (pdf)")
    }

    @Test
    fun showsCoursesOfTheUsersCategory() {
        open("2")
        shows(R.id.category_courses, "Algebra Basics\nGeometry Drills\nNumber Puzzles")
    }

    @Test
    fun followThenUnfollow() {
        open("2")
        shows(R.id.follow_state, "Not following")
        profile.requireViewById<TextView>(R.id.follow_button).performClick()
        shows(R.id.follow_state, "Following")
        // "1>2" means follower 1, the signed-in user, follows user 2. The second click must remove
        // that entry and show the unfollowed state again.
        assertTrue("1>2" in api.follows)
        profile.requireViewById<TextView>(R.id.follow_button).performClick()
        shows(R.id.follow_state, "Not following")
        assertTrue("1>2" !in api.follows)
    }

    @Test
    fun compareClickLogsItsEvent() {
        open("2")
        profile.requireViewById<TextView>(R.id.compare_button).performClick()
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("OtherProfile_Comparison_click") })
    }

    @Test
    fun inviteFetchesTheCouponCodeThenSharesTheLink() {
        open("2")
        profile.requireViewById<TextView>(R.id.invite_button).performClick()
        // The first click only fetches the coupon code and caches it in the default shared
        // preferences, so no activity starts yet. The expected code is the letters of the
        // signed-in user's name in upper case, followed by their id 1.
        waitUntil { profile.defaultSharedPref.getString("user_coupon_code", null) == "ASHARAO1" }
        assertNull(shadowOf(profile).nextStartedActivity)

        // With the code cached, the second click opens a chooser. The chooser wraps a share intent
        // whose text ends with the code as the referrer parameter.
        profile.requireViewById<TextView>(R.id.invite_button).performClick()
        val chooser = shadowOf(profile).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("&referrer=ASHARAO1"))
    }

    @Test
    fun unknownUserShowsSomethingWentWrong() {
        // No user 99 exists, so the profile request fails and the name view shows the generic
        // error string instead.
        open("99")
        shows(R.id.user_name, profile.getString(R.string.something_went_wrong))
    }
}
