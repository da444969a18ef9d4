/*
 * Passes the activity's user id under "PeopleUserId", with the token and API key, to the common
 * view model's follow or unfollow request, launched in viewModelScope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.FollowUnFollowCall
import kotlinx.coroutines.launch

class FollowUnFollowCoroutine(private val activity: NewCompProfileActivity) {
    fun call() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userCacheManager.token, "token")
        // The key differs from "UserId" used by the other profile calls; keys are sent exactly as
        // written.
        builder.add(activity.userId, "PeopleUserId")
        val params = CommonParams(builder)
        activity.commonViewModel.viewModelScope.launch {
            activity.commonViewModel.FollowUnFollowCall(params.map)
        }
    }
}
