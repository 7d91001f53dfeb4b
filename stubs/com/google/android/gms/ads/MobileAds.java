package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Stand-in for Google AdMob (legacy API): initialisation and the rewarded-video singleton. */
public class MobileAds {

    private static RewardedVideoAd rewardedVideoAd;

    /**
     * Does nothing here, unlike AdMob, which starts the SDK.
     */
    public static void initialize(Context context, String appId) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(context);
        }
        return rewardedVideoAd;
    }
}
