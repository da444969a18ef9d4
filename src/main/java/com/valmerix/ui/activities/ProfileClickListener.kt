/*
 * Handles clicks on the other-profile screen, picking its action from SOURCE. A value of 0 only
 * logs a comparison event. Any other value logs an invite event and then reads "user_coupon_code"
 * from the default shared preferences: with no stored code it enqueues a coupon-code request
 * handled by CouponCodeCallback, and with a code it opens a share sheet carrying an invite text
 * that ends with that code. Nothing is shared on a tap that has to fetch the code first.
 */
package com.valmerix.ui.activities

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.google.firebase.analytics.FirebaseAnalytics

class ProfileClickListener(
    private val activity: NewCompProfileActivity,
    private val SOURCE: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (SOURCE) {
            // Passing null as the bundle logs the event with no parameters.
            0 -> FirebaseAnalytics.getInstance(activity)
                .logEvent("OtherProfile_Comparison_click", null)
            else -> {
                FirebaseAnalytics.getInstance(activity)
                    .logEvent("Otherprofile_invite_friend_click", null)
                // A missing key and a stored empty string both return "" here, so both count as
                // having no code.
                if (TextUtils.isEmpty(
                        activity.defaultSharedPref.getString(
                            "user_coupon_code",
                            ""
                        )
                    )
                ) {
                    val builder = CommonParams.Builder()
                    builder.add(activity.userCacheManager.token, "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    val params = CommonParams(builder)
                    // enqueue runs the request in the background and returns at once; the response
                    // is handled only by CouponCodeCallback.
                    RestClient.getApi().getUserSpecificCouponCode(params.map).enqueue(
                        CouponCodeCallback(activity)
                    )
                } else if (!TextUtils.isEmpty(
                        activity.defaultSharedPref.getString(
                            "user_coupon_code",
                            ""
                        )
                    )
                ) {
                    // The stored code is read again and appended as the final query value, so the
                    // link's referrer is exactly that code.
                    val shareText =
                        "Hey, I am using the LearnHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.learnhub&referrer=" + activity.defaultSharedPref.getString(
                            "user_coupon_code",
                            ""
                        )
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "text/plain"
                    i.putExtra(Intent.EXTRA_TEXT, shareText)
                    // createChooser makes the system show an app picker every time instead of
                    // reusing a default app.
                    activity.startActivity(Intent.createChooser(i, "Share using"))
                } else {
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
