/*
 * Stand-in for Firebase Analytics, which the registry does not serve: it sends nothing anywhere and
 * writes each event with its params to android.util.Log (tag FirebaseAnalytics) so a run can see it.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /**
     * This stub ignores the context, whereas the real getInstance uses it to initialise the SDK.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
