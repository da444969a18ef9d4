/*
 * Opens the system image picker for a result and, when the activity forwards a successful result,
 * copies the picked content into the app's cache dir. The copy is named after the URI's last path
 * segment and replaces any earlier file of that name. It always reports exactly one file through
 * the callback, and any exception on the way, including a missing intent or URI, goes to onError
 * as its text.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Lets the user pick an image with the system picker and hands a copy of it, in the app's cache,
 * to the callback. The activity passes its onActivityResult on to onActivityResult here.
 */
public class ImagePicker {

    public interface Callback {
        void onImagesSelected(ArrayList<File> images);

        void onError(String error);
    }

    private static final int REQUEST_PICK_IMAGE = 4201;

    private final Activity activity;
    private final Callback callback;

    public ImagePicker(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void start() {
        activity.startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code or a cancel are ignored and reach neither callback
        // method.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            Uri uri = data.getData();
            File file = new File(activity.getCacheDir(), uri.getLastPathSegment());
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            ArrayList<File> files = new ArrayList<>();
            files.add(file);
            callback.onImagesSelected(files);
        } catch (Exception e) {
            callback.onError(e.toString());
        }
    }
}
