package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Bytedance/Pangle SDK: creates the loader. A request with a code id loads (and
 * then caches) its ad on the main looper; without one, or before init, it fails.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
                handler.post(new Runnable() {
                    public void run() {
                        String error = error(adSlot);
                        if (error != null) {
                            listener.onError(40000, error);
                            return;
                        }
                        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                        listener.onFullScreenVideoCached();
                    }
                });
            }

            public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
                handler.post(new Runnable() {
                    public void run() {
                        String error = error(adSlot);
                        if (error != null) {
                            listener.onError(40000, error);
                            return;
                        }
                        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
                        listener.onRewardVideoCached();
                    }
                });
            }
        };
    }

    private static String error(AdSlot adSlot) {
        if (TTAdSdk.config == null || TTAdSdk.config.getAppId() == null || TTAdSdk.config.getAppId().isEmpty()) {
            return "sdk not initialised";
        }
        if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
            return "no code id";
        }
        return null;
    }
}
