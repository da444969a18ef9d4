/*
 * Hosts ChapterWiseTestsFragment as the activity's whole content and passes the intent's extras on
 * unchanged as the fragment's arguments.
 */
package com.valmerix.ui.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.valmerix.ui.fragments.ChapterWiseTestsFragment

/** Hosts ChapterWiseTestsFragment for the course that the intent names (extra "course"). */
class ChapterWiseTestsActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ChapterWiseTestsFragment::class.java, intent.extras)
                .commit()
        }
    }
}
