/*
 * The dialog listener that ProfileImageCallback hands CommonDialog, under the name a shrinking build
 * step gave it; the served ads-adservices-java holds no such class. Its click just closes the dialog.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.content.DialogInterface;

public final class a implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
