/*
 * Shows another user's profile from several answers held in CommonViewModel. Each LiveData is
 * bound to one TextView through show, then the four first requests go out. The userInfo answer
 * chains a fifth request for its category's courses and sets the follow text. After that, the
 * follow button's answers update the follow text through followState. Nothing in this screen waits
 * for another answer except the category-courses request.
 */
package com.valmerix.ui.activities

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.valmerix.R
import com.valmerix.util.UserCacheManager
import com.valmerix.viewholderk.CommonViewModel

/** Another user's profile; the intent names the user ("userId") and where it came from ("sourceUrl"). */
class NewCompProfileActivity : FragmentActivity() {
    lateinit var userCacheManager: UserCacheManager
    lateinit var userId: String
    lateinit var sourceUrl: String
    lateinit var commonViewModel: CommonViewModel
    lateinit var defaultSharedPref: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_comp_profile)
        userCacheManager = UserCacheManager.getInstance(this)
        userId = intent.getStringExtra("userId") ?: ""
        sourceUrl = intent.getStringExtra("sourceUrl") ?: ""
        commonViewModel = ViewModelProvider(this)[CommonViewModel::class.java]
        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this)

        // This lambda runs on every userInfo emission, including the re-delivery after recreation,
        // so each one starts another category-courses request. The answer must hold a numeric
        // "categoryId" and a boolean "following".
        show(commonViewModel.userInfo, R.id.user_name) {
            CategoryCoursesCoroutine(this, it["categoryId"].asInt).call()
            requireViewById<TextView>(R.id.follow_state).text = following(it)
            it["name"].asString
        }
        // Both userInfo and followState write the follow text, so whichever answered last wins.
        show(commonViewModel.followState, R.id.follow_state, ::following)
        show(commonViewModel.commonCounts, R.id.common_counts) {
            "Followers ${it["followers"]} · Following ${it["following"]} · Courses ${it["coursesCreated"]}"
        }
        show(commonViewModel.createdCourses, R.id.created_courses) { titles(it, "courses") }
        show(commonViewModel.teacherUploadedData, R.id.uploaded_data) { titles(it, "uploads") }
        show(commonViewModel.categoryCourses, R.id.category_courses) { titles(it, "courses") }

        requireViewById<Button>(R.id.follow_button).setOnClickListener { FollowUnFollowCoroutine(this).call() }
        requireViewById<Button>(R.id.compare_button).setOnClickListener(ProfileClickListener(this, 0))
        requireViewById<Button>(R.id.invite_button).setOnClickListener(ProfileClickListener(this, 1))

        // These run after every observer is bound, and LiveData keeps each answer, so no answer is
        // lost even if one arrives quickly.
        UserInfoCoroutine(this).call()
        CommonCountsCoroutine(this).call()
        CreatedCoursesCoroutine(this).call()
        TeacherUploadedDataCoroutine(this).call()
    }

    /** Shows each answer of [data] in the view [viewId], or something_went_wrong for a failed call. */
    private fun show(data: LiveData<JsonObject?>, viewId: Int, text: (JsonObject) -> String) =
        data.observe(this) {
            // A null value, meaning a failed call, shows the shared error string in place of the
            // old text.
            requireViewById<TextView>(viewId).text = it?.let(text) ?: getString(R.string.something_went_wrong)
        }

    private fun following(answer: JsonObject) =
        if (answer["following"].asBoolean) "Following" else "Not following"

    /**
     * Elements may be objects with a "title" or plain strings:
     * {"courses":[{"title":"Algebra"},"Geometry"]} gives "Algebra\nGeometry".
     */
    private fun titles(answer: JsonObject, list: String) = answer[list].asJsonArray.joinToString("\n") {
        if (it.isJsonObject) it.asJsonObject["title"].asString else it.asString
    }
}
