/*
 * Shows a modal alert on the given activity with a title, a message and one positive button whose
 * click goes to the caller's listener.
 */
package com.valmerix.commondialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** The app's message dialog: a title, a message and one button. */
public class CommonDialog {

    private final Activity activity;

    public CommonDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * cancelable decides whether the back key may close the dialog without running the listener; a
     * null listener just closes the dialog when the button is tapped.
     */
    public void show(String title, String message, String button, boolean cancelable,
                     DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .setCancelable(cancelable)
                .show();
    }
}
