package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network (5.x API): a rewarded video. */
public class RewardedVideoAd extends FanAd {

    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    AdListener listener() {
        return listener;
    }

    /**
     * Unlike Audience Network, no video plays; impression, completed and closed fire together.
     */
    public boolean show() {
        return play(new Runnable() {
            public void run() {
                listener.onLoggingImpression(RewardedVideoAd.this);
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoClosed();
            }
        });
    }
}
