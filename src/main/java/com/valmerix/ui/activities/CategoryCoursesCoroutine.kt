/*
 * Sends one category id, with the token and API key, to the common view model's category-courses
 * request, run in viewModelScope so the work is tied to that view model.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.CategoryCoursesCall
import kotlinx.coroutines.launch

class CategoryCoursesCoroutine(private val activity: NewCompProfileActivity, private val categoryid: Int) {
    fun call() {
        val builder = CommonParams.Builder()
        builder.add(activity.userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // The single Int from the constructor goes under the plural key "CategoryIds".
        builder.add(categoryid, "CategoryIds")
        val params = CommonParams(builder)

        activity.commonViewModel.viewModelScope.launch {
            activity.commonViewModel.CategoryCoursesCall(params.map)
        }
    }
}
