/*
 * Requests the content uploaded by the activity's user by building a map of API key, token and
 * user id and calling the common view model inside viewModelScope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.TeacherUploadedDataCall
import kotlinx.coroutines.launch

class TeacherUploadedDataCoroutine (private val activity : NewCompProfileActivity){
    fun call() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userCacheManager.token, "token")
        // The key here is "userId", while other calls in this package use "UserId" or "userid".
        builder.add(activity.userId, "userId")
        val params = CommonParams(builder)
        activity.commonViewModel.viewModelScope.launch {
            activity.commonViewModel.TeacherUploadedDataCall(params.map)
        }
    }
}
