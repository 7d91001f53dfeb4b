package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK core: initialisation. */
public class FacebookSdk {

    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context;
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
