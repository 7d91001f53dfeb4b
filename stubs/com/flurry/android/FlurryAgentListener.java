package com.flurry.android;

/** Stand-in for the Flurry SDK: the session listener. */
public interface FlurryAgentListener {
    void onSessionStarted();
}
