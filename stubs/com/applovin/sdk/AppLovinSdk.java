package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK: initialisation and the ad service. */
public class AppLovinSdk {

    static boolean initialized;
    private static final AppLovinSdk instance = new AppLovinSdk();
    private final AppLovinAdService adService = new AppLovinAdService();

    public static void initializeSdk(Context context) {
        initialized = true;
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    /** The value of an internal setting. */
    public <T> T a(com.applovin.impl.sdk.b.b<T> key) {
        return key.value;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
