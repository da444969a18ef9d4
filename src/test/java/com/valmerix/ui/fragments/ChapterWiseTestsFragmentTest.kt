/*
 * Opens ChapterWiseTestsActivity for course 101 and waits for its single fragment to list the
 * course title followed by the course's tests, one per line. When signed in, the title carries the
 * bought state; when signed out, the title appears alone.
 */
package com.valmerix.ui.fragments

import android.content.Intent
import android.widget.TextView
import com.valmerix.WithApiStandIn
import com.valmerix.datamodels.Course
import com.valmerix.ui.activities.ChapterWiseTestsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChapterWiseTestsFragmentTest : WithApiStandIn() {
    private fun showsForCourse101(text: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChapterWiseTestsActivity::class.java)
            .putExtra("course", Course("101", "Algebra Basics"))
        val activity = Robolectric.buildActivity(ChapterWiseTestsActivity::class.java, intent).setup().get()
        // single() fails the test unless exactly one fragment is attached; that fragment's root
        // view must be a TextView.
        val view = activity.supportFragmentManager.fragments.single().requireView() as TextView
        waitUntil { view.text.toString() == text }
    }

    @Test
    fun loggedInShowsTheTestsWithTheBoughtState() {
        signIn("tok-asha")
        showsForCourse101("Algebra Basics (bought)\nLinear Equations Test\nQuadratics Test")
    }

    @Test
    fun loggedOutShowsTheTestsAlone() {
        showsForCourse101("Algebra Basics\nLinear Equations Test\nQuadratics Test")
    }
}
