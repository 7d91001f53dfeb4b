package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Bytedance/Pangle SDK: keeps its settings and hands out the ad manager. */
public class TTAdSdk {

    static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
