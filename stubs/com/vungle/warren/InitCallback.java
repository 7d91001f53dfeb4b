package com.vungle.warren;

/** Stand-in for the Vungle SDK (6.x): the initialisation callback. */
public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
