/*
 * Requests the courses created by the activity's user by passing the user id, token and API key to
 * the common view model, running the call in viewModelScope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import com.valmerix.viewholderk.CreatedCoursesCall
import kotlinx.coroutines.launch

class CreatedCoursesCoroutine(private val activity: NewCompProfileActivity) {
    fun call() {
        val builder = CommonParams.Builder()
        builder.add(activity.userId, "UserId")
        // The token comes from the UserCacheManager singleton for this context, not from the
        // activity's own userCacheManager field.
        builder.add(UserCacheManager.getInstance(activity).token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)
        activity.commonViewModel.viewModelScope.launch {
            activity.commonViewModel.CreatedCoursesCall(params.map)
        }
    }
}
