/*
 * Unlike Unity Ads, which fetches its configuration and caches ads per configured placement, this
 * stub treats any non-empty placement as ready once initialised, and each show finishes as
 * COMPLETED without playing anything.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unity Ads SDK (2.x/3.x API). Initialising with a game id makes every
 * placement ready; a show plays start then completion; callbacks arrive on the main looper.
 */
public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR, INTERNAL_ERROR
    }

    /** The placement reported ready after initialisation. */
    public static final String DEFAULT_PLACEMENT = "video";

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static boolean ready;

    public static void initialize(Activity activity, final String gameId, final IUnityAdsListener l) {
        listener = l;
        handler.post(new Runnable() {
            public void run() {
                if (gameId == null || gameId.isEmpty()) {
                    l.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "empty game id");
                    return;
                }
                ready = true;
                l.onUnityAdsReady(DEFAULT_PLACEMENT);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready && placementId != null && !placementId.isEmpty();
    }

    public static void show(Activity activity, final String placementId) {
        handler.post(new Runnable() {
            public void run() {
                if (!isReady(placementId)) {
                    listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "not ready: " + placementId);
                    return;
                }
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
