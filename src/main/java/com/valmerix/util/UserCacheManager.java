/*
 * Gives the app one shared handle on the "user_cache" preferences, kept for the application
 * context rather than for whichever activity asked first. getInstance is synchronized so that
 * concurrent first calls still create one instance. A different application context, as a fresh
 * test application would have, replaces the cached instance.
 */
package com.valmerix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's cache: the token that sign-in stores under "token" in the "user_cache"
 * preferences. No token means logged out.
 */
public class UserCacheManager {

    private static UserCacheManager instance;

    private final Context context;
    private final SharedPreferences preferences;

    private UserCacheManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("user_cache", Context.MODE_PRIVATE);
    }

    /** One instance for the application. */
    public static synchronized UserCacheManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new UserCacheManager(application);
        }
        return instance;
    }

    public String getToken() {
        // When no token is stored this returns the empty default, never null.
        return preferences.getString("token", "");
    }
}
