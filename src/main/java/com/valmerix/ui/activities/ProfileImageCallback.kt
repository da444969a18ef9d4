/*
 * Receives the image picked or cropped on the edit-profile screen and uploads it as the new
 * profile picture. A file is accepted only up to 2048 KB; it is then sent as a multipart request
 * with the API key and token, and two delayed runnables from the activity are started alongside
 * it. UploadCallback receives the outcome. The picked file is kept on the activity in
 * selectedImage, and a picker failure hides the loader and shows a dialog with the error.
 */
package com.valmerix.ui.activities

import android.widget.Toast
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.LoaderHelper
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.ImagePicker
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Only the first picked file is used; a null or empty list leaves selectedImage null and sends nothing.
 */
class ProfileImageCallback(private val activity: EditProfileActivityKot) : ImagePicker.Callback {

    override fun onImagesSelected(images: ArrayList<File>?) {
        // selectedImage is overwritten before the size check, so a rejected file still replaces
        // the previous one.
        activity.selectedImage = images?.firstOrNull()
        // size in KB
        val file_size = Integer.parseInt(activity.selectedImage?.length()?.div(1024)?.toString() ?: return)
        // length() / 1024 is integer division, so 2,098,175 bytes gives 2048 and passes, while
        // 2,098,176 bytes gives 2049 and is rejected; the earlier "?: return" leaves before this
        // when no file was picked.
        if (file_size <= 2048) {

            // Every character other than an ASCII letter or digit is removed, including the dot,
            // so "my photo.jpg" becomes "myphotojpg".
            val fName = activity.selectedImage?.name?.replace("[^a-zA-Z0-9]".toRegex(), "")

            val fileToUpload: MultipartBody.Part? = activity.selectedImage?.let { file ->
                MultipartBody.Part.createFormData(
                    "file",
                    fName,
                    file.asRequestBody("image/*".toMediaTypeOrNull())
                )
            }
            val apiKey = MultipartBody.Part.createFormData(
                "apiKey",
                "YOUR_API_KEY"
            )
            // With no userCacheManager this part stays null and is still passed to uploadImage.
            val token: MultipartBody.Part? = activity.userCacheManager?.let {
                MultipartBody.Part.createFormData(
                    "token",
                    it.token
                )
            }

            // Each runnable is posted only if both it and its handler exist, at 3 s and 10 s after
            // the upload starts, whether or not it has finished.
            activity.runnable1?.let { activity.handler1?.postDelayed(it, 3000) }
            activity.runnable2?.let { activity.handler2?.postDelayed(it, 10000) }

            // The second UploadCallback argument is a readable string of the text fields that were
            // sent, including the token.
            RestClient.getClient().uploadImage(
                fileToUpload,
                apiKey,
                token
            ).enqueue(
                UploadCallback(
                    activity,
                    "{token: " + activity.userCacheManager?.token + ", apiKey: YOUR_API_KEY}"
                )
            )
        } else {
            // An oversized file gets only this toast: no request is made and neither runnable is
            // posted.
            Toast.makeText(
                activity,
                "The image size should be less than 2 MB to upload.",
                Toast.LENGTH_LONG
            ).show()

        }
    }

    override fun onError(error: String?) {
        // The loader is hidden first, then a dialog shows the picker's error text and its button
        // only dismisses it.
        LoaderHelper.hide()
        CommonDialog(activity).show(
            null,
            "Cropping picture failed with error: $error. Please try again",
            activity.getString(R.string.okay), false,
            { dialog, _ -> dialog.dismiss() }
        )
    }
}
