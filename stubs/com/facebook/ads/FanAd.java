package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network (5.x API): what its ad objects share. A load with a
 * placement id of the form appId_placement succeeds, without one it fails with NO_FILL and with a
 * malformed one as an invalid placement; callbacks arrive on the main looper.
 */
abstract class FanAd implements Ad {

    final Handler handler = new Handler(Looper.getMainLooper());
    final String placementId;
    boolean loaded;
    boolean destroyed;

    FanAd(String placementId) {
        this.placementId = placementId;
    }

    abstract AdListener listener();

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            public void run() {
                if (destroyed || listener() == null) {
                    return;
                }
                if (placementId == null || placementId.isEmpty()) {
                    listener().onError(FanAd.this, AdError.NO_FILL);
                    return;
                }
                if (!placementId.contains("_")) {
                    listener().onError(FanAd.this, new AdError(1011, "Invalid placement id " + placementId));
                    return;
                }
                loaded = true;
                listener().onAdLoaded(FanAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    /** Plays a loaded ad: the steps run in order on the main looper. */
    boolean play(final Runnable steps) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        handler.post(steps);
        return true;
    }
}
