package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.BiConsumer;

/**
 * Stand-in for the Bytedance/Pangle SDK: creates the loader. A request with a code id loads (and
 * then caches) its ad on the main looper; without one, or before init, it fails.
 */
public class TTAdManager {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                load(adSlot, listener::onError, () -> {
                    listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                    listener.onFullScreenVideoCached();
                });
            }

            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                load(adSlot, listener::onError, () -> {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
                    listener.onRewardVideoCached();
                });
            }
        };
    }

    /** On the main looper: the request's error through failed, or loaded. */
    private void load(AdSlot adSlot, BiConsumer<Integer, String> failed, Runnable loaded) {
        handler.post(() -> {
            String error = error(adSlot);
            if (error != null) {
                failed.accept(40000, error);
            } else {
                loaded.run();
            }
        });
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
