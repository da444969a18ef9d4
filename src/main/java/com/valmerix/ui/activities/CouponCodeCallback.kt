/*
 * Handles the coupon-code answer. A present "couponCode" goes into the activity's default
 * preferences; a missing body or a missing key falls through to the same toast as a network
 * failure.
 */
package com.valmerix.ui.activities

import android.widget.Toast
import com.google.gson.JsonObject
import com.valmerix.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Stores the user's coupon code where ProfileClickListener reads it for the invite link. */
class CouponCodeCallback(private val activity: NewCompProfileActivity) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val code = response.body()?.get("couponCode")?.asString
        if (code == null) {
            onFailure(call, IllegalStateException("no coupon code: " + response.code()))
        } else {
            // apply writes the preference in the background, but later reads in this process see
            // the new value at once.
            activity.defaultSharedPref.edit().putString("user_coupon_code", code).apply()
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }
}
