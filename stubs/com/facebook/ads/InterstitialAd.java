package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network (5.x API): an interstitial. */
public class InterstitialAd extends FanAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    AdListener listener() {
        return listener;
    }

    /**
     * Unlike Audience Network, nothing is shown; displayed, impression and dismissed fire
     * together.
     */
    public boolean show() {
        return play(new Runnable() {
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onLoggingImpression(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
