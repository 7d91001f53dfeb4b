package com.facebook.ads;

/** Stand-in for Facebook Audience Network (5.x API): the rewarded-video listener. */
public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
