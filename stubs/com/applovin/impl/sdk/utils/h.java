package com.applovin.impl.sdk.utils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinSdk;

/** Stand-in for the AppLovin SDK's internal listener helpers: tells the publisher of a click. */
public class h {
    public static void a(AppLovinAdClickListener listener, AppLovinAd ad, AppLovinSdk sdk) {
        if (listener != null) {
            listener.adClicked(ad);
        }
    }
}
