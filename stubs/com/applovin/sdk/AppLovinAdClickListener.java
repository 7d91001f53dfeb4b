package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: the click listener. */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
