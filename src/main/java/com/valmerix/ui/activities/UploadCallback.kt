/*
 * Ends a profile-picture upload for the user. An answer with a "message" shows that message. A
 * missing body or message, or a network failure, is logged with the sent params and shows the
 * shared error string.
 */
package com.valmerix.ui.activities

import android.util.Log
import android.widget.Toast
import com.google.gson.JsonObject
import com.valmerix.R
import com.valmerix.customViews.LoaderHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The profile picture upload's answer; [params] is what was sent, for the log. */
class UploadCallback(private val activity: EditProfileActivityKot, private val params: String) :
    Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val message = response.body()?.get("message")?.asString
        if (message == null) {
            onFailure(call, IllegalStateException("HTTP " + response.code()))
        } else {
            done(message)
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Log.e("UploadCallback", "uploadImage $params failed", t)
        done(activity.getString(R.string.something_went_wrong))
    }

    private fun done(message: String) {
        // Removing both pending runnables before hiding keeps a queued show from opening the
        // loader again after the answer, and a queued hide from closing a later loader.
        activity.runnable1?.let { activity.handler1?.removeCallbacks(it) }
        activity.runnable2?.let { activity.handler2?.removeCallbacks(it) }
        LoaderHelper.hide()
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
