/*
 * Opens the interstitial as dialog j, not the SDK's activity; showAndRender silently does nothing
 * when the ad service returns no ready ad.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.impl.adview.j;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for the AppLovin SDK: creates the interstitial dialog, whose showAndRender opens the
 * interstitial screen (com.applovin.impl.adview.j) for the ready ad.
 */
public class AppLovinInterstitialAd {

    public static AppLovinInterstitialAdDialog create(final AppLovinSdk sdk, final Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;
            private AppLovinAdClickListener clickListener;

            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                displayListener = listener;
            }

            public void setAdClickListener(AppLovinAdClickListener listener) {
                clickListener = listener;
            }

            public boolean isAdReadyToDisplay() {
                return sdk.getAdService().hasInterstitial();
            }

            public void showAndRender(AppLovinAd ad) {
                AppLovinAd ready = sdk.getAdService().takeInterstitial(ad);
                if (ready != null) {
                    j.show(context, ready, displayListener, clickListener);
                }
            }
        };
    }
}
