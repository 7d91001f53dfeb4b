package com.facebook.ads;

/** Stand-in for Facebook Audience Network (5.x API): the in-stream video listener. */
public interface InstreamVideoAdListener extends AdListener {
    void onAdVideoComplete(Ad ad);
}
