/*
 * Sends named app events with string parameters through one shared Facebook AppEventsLogger. init
 * must run first: until it succeeds the logger is null and every event is dropped without any
 * error. Each public event method fills a Bundle and hands it to logEvent, which also swallows
 * failures from the logger.
 */
package com.zenvodor.fbnov;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.obdetix.goply.letag.Logger;

/**
 * Facebook事件打点
 */
public class FacebookNov {

    /**
     * Set only by init. It is null before init runs or if init failed.
     */
    private static AppEventsLogger logger;

    public static void init(Activity act) {
        try {
            // A null activity throws here; the exception is caught and logger stays null.
            FacebookSdk.sdkInitialize(act.getApplicationContext());
            logger = AppEventsLogger.newLogger(act);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void connNum(String androidId) {
        Bundle params = new Bundle();
        params.putString("android_id", androidId);
        logEvent("check_log", params);
    }

    public static void clickVideoButton(String position) {
        Bundle params = new Bundle();
        params.putString("position", position);
        logEvent("click_video_button", params);
    }

    public static void clickVideoAd(String position, String adType, String adName) {
        logEvent("click_video_ad", clickParams(position, adType, adName));
    }

    public static void clickFullAd(String position, String adType, String adName) {
        logEvent("click_full_ad", clickParams(position, adType, adName));
    }

    /**
     * Used by both the video and the full-screen ad click events, so both carry the same three
     * keys.
     */
    private static Bundle clickParams(String position, String adType, String adName) {
        Bundle params = new Bundle();
        params.putString("position", position);
        params.putString("ad_type", adType);
        params.putString("ad_name", adName);
        return params;
    }

    private static void logEvent(String name, Bundle params) {
        try {
            if (logger != null) {
                logger.logEvent(name, params);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }
}
