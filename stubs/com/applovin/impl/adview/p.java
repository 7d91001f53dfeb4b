package com.applovin.impl.adview;

/** Stand-in for the AppLovin SDK's video-button settings: fade-in and fade-out durations in ms. */
class p {

    long g() {
        return 500;
    }

    long h() {
        return 500;
    }
}
