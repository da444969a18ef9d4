/*
 * Declares the Retrofit endpoints, each posted relative to RestClient's base URL. The suspend
 * functions return the parsed JSON and throw on a network error, a non-2xx status or a parse
 * error; CommonViewModel's load turns any of these into null. The Call-returning functions report
 * back through a Callback instead, such as CouponCodeCallback, UploadCallback or
 * CourseDetailsCallback.
 */
package com.valmerix.retrofit2

import com.google.gson.JsonObject
import com.valmerix.datamodels.CourseDetailsObject
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

typealias Params = Map<String, @JvmSuppressWildcards Any>

/** The app's API: every call posts its CommonParams map as a form. */
interface ApiService {
    @FormUrlEncoded @POST("userInfo")
    suspend fun userInfo(@FieldMap map: Params): JsonObject

    @FormUrlEncoded @POST("commonCounts")
    suspend fun commonCounts(@FieldMap map: Params): JsonObject

    @FormUrlEncoded @POST("createdCourses")
    suspend fun createdCourses(@FieldMap map: Params): JsonObject

    @FormUrlEncoded @POST("teacherUploadedData")
    suspend fun teacherUploadedData(@FieldMap map: Params): JsonObject

    @FormUrlEncoded @POST("categoryCourses")
    suspend fun categoryCourses(@FieldMap map: Params): JsonObject

    @FormUrlEncoded @POST("followUnFollow")
    suspend fun followUnFollow(@FieldMap map: Params): JsonObject

    @FormUrlEncoded @POST("buyTogetherPackages")
    suspend fun buyTogetherPackages(@FieldMap map: Params): JsonObject

    // This endpoint returns a Call rather than suspending, so its answer arrives in a Callback on
    // the thread RestClient's executor chooses.
    @FormUrlEncoded @POST("couponCode")
    fun getUserSpecificCouponCode(@FieldMap map: Params): Call<JsonObject>

    // Each argument is a ready-built multipart part; Retrofit leaves a null file or token part out
    // of the body.
    @Multipart @POST("uploadImage")
    fun uploadImage(
        @Part file: MultipartBody.Part?,
        @Part apiKey: MultipartBody.Part,
        @Part token: MultipartBody.Part?
    ): Call<JsonObject>

    // The logged-in and logged-out endpoints share one answer type, so CourseDetailsCallback can
    // handle both.
    @FormUrlEncoded @POST("courseDetails")
    fun getAllCourseDetails(@FieldMap map: Params): Call<CourseDetailsObject>

    @FormUrlEncoded @POST("courseDetailsLogout")
    fun getCourseDetailsLogout(@FieldMap map: Params): Call<CourseDetailsObject>
}
