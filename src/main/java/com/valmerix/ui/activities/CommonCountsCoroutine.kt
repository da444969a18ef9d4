/*
 * Gathers the activity's user id, the cached token and the API key into a map and hands it to the
 * common view model's counts request inside viewModelScope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.CommonCountsCall
import kotlinx.coroutines.launch

class CommonCountsCoroutine (private val activity:NewCompProfileActivity){

    fun call() {
        val builder = CommonParams.Builder()
        builder.add(activity.userId, "UserId")
        builder.add(activity.userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)

        // The launch does not block; call() returns before the counts arrive.
        activity.commonViewModel.viewModelScope.launch {
            activity.commonViewModel.CommonCountsCall(params.map)
        }
    }
}
