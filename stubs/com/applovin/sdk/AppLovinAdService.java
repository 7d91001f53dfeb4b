package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin SDK: loads ads once the SDK is initialised and keeps the last
 * interstitial ready until it is shown. Callbacks arrive on the main looper.
 */
public class AppLovinAdService {

    /** An error code of the SDK: it was not initialised. */
    public static final int SDK_DISABLED = -22;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AppLovinAd readyInterstitial;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        load(size, listener, size == AppLovinAdSize.INTERSTITIAL);
    }

    /** Loads a full-screen ad of a zone (such as rewarded videos) without making it the ready interstitial. */
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        load(AppLovinAdSize.INTERSTITIAL, listener, false);
    }

    private void load(final AppLovinAdSize size, final AppLovinAdLoadListener listener, final boolean ready) {
        handler.post(new Runnable() {
            public void run() {
                if (!AppLovinSdk.initialized) {
                    listener.failedToReceiveAd(SDK_DISABLED);
                    return;
                }
                AppLovinAd ad = new AppLovinAd() {
                    public AppLovinAdSize getSize() {
                        return size;
                    }
                };
                if (ready) {
                    readyInterstitial = ad;
                }
                listener.adReceived(ad);
            }
        });
    }

    /** Hands out the ready interstitial once. */
    public AppLovinAd takeInterstitial(AppLovinAd ad) {
        if (ad == null || ad != readyInterstitial) {
            return null;
        }
        readyInterstitial = null;
        return ad;
    }

    public boolean hasInterstitial() {
        return readyInterstitial != null;
    }
}
