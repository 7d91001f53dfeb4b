/*
 * Unlike Vungle, which downloads ads over the network, this stub caches any non-empty placement
 * once initialised and plays nothing: each play reports a full view with no click, and a placement
 * needs a fresh load before it can play again.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Vungle SDK (6.x). Init with an app id succeeds; a load after init caches the
 * placement; a play of a cached placement starts and ends it as a full view. Callbacks arrive on
 * the main looper.
 */
public class Vungle {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static boolean initialized;

    public static void init(final String appId, Context context, final InitCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                if (appId == null || appId.isEmpty()) {
                    callback.onError(new VungleException(VungleException.INVALID_APP_ID));
                    return;
                }
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                if (!initialized) {
                    callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
                    return;
                }
                if (placementId == null || placementId.isEmpty()) {
                    callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
                    return;
                }
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                if (!loaded.remove(placementId)) {
                    callback.onError(placementId, new VungleException(initialized
                            ? VungleException.NO_SERVE : VungleException.VUNGLE_NOT_INTIALIZED));
                    return;
                }
                callback.onAdStart(placementId);
                callback.onAdEnd(placementId, true, false);
            }
        });
    }
}
