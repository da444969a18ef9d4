/*
 * Keeps at most one progress dialog open for the whole app, held in a static field. show closes
 * any earlier loader before opening a new one, and hide closes it and forgets it.
 */
package com.valmerix.customViews;

import android.app.Activity;
import android.app.ProgressDialog;

/** The app's one loader: a progress dialog shown while a slow request runs. */
public final class LoaderHelper {

    private static ProgressDialog loader;

    private LoaderHelper() {
    }

    public static void show(Activity activity) {
        hide();
        loader = ProgressDialog.show(activity, null, "Please wait…");
    }

    public static void hide() {
        if (loader != null) {
            loader.dismiss();
            // Clearing the field makes a second hide do nothing.
            loader = null;
        }
    }
}
