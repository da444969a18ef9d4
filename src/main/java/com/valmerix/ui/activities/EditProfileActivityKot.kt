/*
 * Lets the user replace the profile picture. The button starts the system picker, and the
 * activity's onActivityResult passes the result back to ImagePicker, which hands the cached copy
 * to ProfileImageCallback. The public handlers, runnables and fields are shared with those
 * callbacks. UploadCallback removes both runnables when the upload answers, so a pending show or
 * hide never fires after the result is in.
 */
package com.valmerix.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.valmerix.customViews.LoaderHelper
import com.valmerix.util.ImagePicker
import com.valmerix.util.UserCacheManager
import java.io.File

/** Edit profile: its button picks a new profile picture, which ProfileImageCallback uploads. */
class EditProfileActivityKot : FragmentActivity() {
    /**
     * These public fields are read and written by the callbacks that this activity constructs with
     * itself.
     */
    var selectedImage: File? = null
    var userCacheManager: UserCacheManager? = null
    var handler1: Handler? = null
    var handler2: Handler? = null
    var runnable1: Runnable? = null
    var runnable2: Runnable? = null
    private lateinit var imagePicker: ImagePicker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userCacheManager = UserCacheManager.getInstance(this)
        handler1 = Handler(Looper.getMainLooper())
        handler2 = Handler(Looper.getMainLooper())
        // An upload still running after 3 s shows the loader; after 10 s the loader goes.
        runnable1 = Runnable { LoaderHelper.show(this) }
        runnable2 = Runnable { LoaderHelper.hide() }
        // The picker must exist before the button can be tapped, because the click calls start on
        // this lateinit field.
        imagePicker = ImagePicker(this, ProfileImageCallback(this))
        setContentView(Button(this).apply {
            text = "Change profile picture"
            setOnClickListener { imagePicker.start() }
        })
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ImagePicker ignores request codes other than its own, so forwarding every result here is
        // harmless.
        imagePicker.onActivityResult(requestCode, resultCode, data)
    }
}
