/*
 * Loads the profile's user info by sending the API key, user id, token and the activity's
 * sourceUrl to the common view model, launched in viewModelScope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.UserInfoCall
import kotlinx.coroutines.launch

class UserInfoCoroutine(private val activity: NewCompProfileActivity){
    fun call() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userId, "userid")
        builder.add(activity.userCacheManager.token, "token")
        // sourceUrl is read from the activity at the moment call() runs, so it must be set before
        // this.
        builder.add(activity.sourceUrl, "sourceUrl")
        val params = CommonParams(builder)

        activity.commonViewModel.viewModelScope.launch {
            activity.commonViewModel.UserInfoCall(params.map)
        }
    }
}
