package com.vungle.warren;

/** Stand-in for the Vungle SDK (6.x): the load callback. */
public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
