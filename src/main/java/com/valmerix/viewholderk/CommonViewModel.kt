/*
 * Holds the profile screen's answers, one LiveData each, and fills them through one load helper.
 * Each Call extension below posts its map to one endpoint and publishes the parsed answer to its
 * own field, or null when the call throws. Because load sets the value directly, these suspend
 * functions must resume on the main thread.
 */
package com.valmerix.viewholderk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.valmerix.retrofit2.RestClient

/** The profile screen's answers, each null after a failed call. */
class CommonViewModel : ViewModel() {
    val userInfo = MutableLiveData<JsonObject?>()
    val commonCounts = MutableLiveData<JsonObject?>()
    val createdCourses = MutableLiveData<JsonObject?>()
    val teacherUploadedData = MutableLiveData<JsonObject?>()
    val categoryCourses = MutableLiveData<JsonObject?>()
    val followState = MutableLiveData<JsonObject?>()
}

/** Publishes the answer of [call], or null when it fails. */
suspend fun MutableLiveData<JsonObject?>.load(call: suspend () -> JsonObject) {
    // Any Exception becomes null: a network error, a non-2xx status or a parse failure all look
    // the same to observers.
    value = try {
        call()
    } catch (e: Exception) {
        null
    }
}

suspend fun CommonViewModel.UserInfoCall(map: Map<String, Any>) =
    userInfo.load { RestClient.getApi().userInfo(map) }

suspend fun CommonViewModel.CommonCountsCall(map: Map<String, Any>) =
    commonCounts.load { RestClient.getApi().commonCounts(map) }

suspend fun CommonViewModel.CreatedCoursesCall(map: Map<String, Any>) =
    createdCourses.load { RestClient.getApi().createdCourses(map) }

suspend fun CommonViewModel.TeacherUploadedDataCall(map: Map<String, Any>) =
    teacherUploadedData.load { RestClient.getApi().teacherUploadedData(map) }

suspend fun CommonViewModel.CategoryCoursesCall(map: Map<String, Any>) =
    categoryCourses.load { RestClient.getApi().categoryCourses(map) }

/**
 * The follow toggle's answer goes to followState, which the profile screen reads for the follow
 * text.
 */
suspend fun CommonViewModel.FollowUnFollowCall(map: Map<String, Any>) =
    followState.load { RestClient.getApi().followUnFollow(map) }
