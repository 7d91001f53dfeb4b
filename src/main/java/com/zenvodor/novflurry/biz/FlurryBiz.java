/*
 * Forwards analytics events to FlurryAgent, keeps a one-time first-start flag in
 * SharedPreferences, and passes POST requests on to HttpClientUtil. The instance is created on the
 * first getInstance call and reused after that.
 */
package com.zenvodor.novflurry.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.obdetix.goply.letag.ad.util.HttpClientUtil;

import java.util.Map;

/**
 * Flurry打点
 */
public class FlurryBiz {

    private static FlurryBiz instance;

    public static FlurryBiz getInstance() {
        if (instance == null) {
            instance = new FlurryBiz();
        }
        return instance;
    }

    public void sendEvent(Context context, String eventId, Map<String, String> params) {
        try {
            // params is sent as the event's key-value pairs. If an exception is thrown it is
            // logged and the event is lost.
            FlurryAgent.logEvent(eventId, params);
        } catch (Exception e) {
            Log.e("FlurryHelper", "sendEvent " + eventId, e);
        }
    }

    public void sendEvent(String eventId) {
        try {
            FlurryAgent.logEvent(eventId);
        } catch (Exception e) {
            Log.e("FlurryHelper", "sendEvent " + eventId, e);
        }
    }

    /**
     * 游戏第一次开启时返回true，之后返回false
     */
    public boolean isFirstGameStart(Context context) {
        try {
            // The flag is kept in the private "flurry_files" store under "flurry_first_start", and
            // reads as false until it is set.
            SharedPreferences spf = context.getSharedPreferences("flurry_files", Context.MODE_PRIVATE);
            if (spf.getBoolean("flurry_first_start", false)) {
                return false;
            }
            // commit writes synchronously, so a call made right after this one already sees true.
            spf.edit().putBoolean("flurry_first_start", true).commit();
            return true;
        } catch (Exception e) {
            Log.e("FlurryHelper", "isFirstGameStart", e);
            // If the preferences cannot be read or written, the answer is false, the same as on a
            // later start.
            return false;
        }
    }

    public static String sendPost(String url, String body) {
        return HttpClientUtil.sendPost(url, body);
    }
}
