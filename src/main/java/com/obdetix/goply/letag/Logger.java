/*
 * Wraps android.util.Log behind a single switch, openLog, that gates every output method; initLog
 * sets the switch once an activity is at hand, and until then nothing is logged.
 */
package com.obdetix.goply.letag;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.obdetix.goply.letag.ad.OnlineSDKAdApi;

/**
 * SDK的日志输出，openLog为true时才打印
 */
public class Logger {

    private static final String TAG = "Logger";

    /**
     * 日志开关：OnlineSDKAdApi.test 或应用可调试时打开，由 initLog 决定
     */
    public static boolean openLog = false;

    public static void initLog(Activity act) {
        // If reading the flags throws, debuggable stays false and only the test flag decides.
        boolean debuggable = false;
        try {
            debuggable = (act.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            Log.e(TAG, "initLog", e);
        }
        openLog = OnlineSDKAdApi.test || debuggable;
    }

    public static void d(String msg) {
        if (openLog) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (openLog) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (openLog) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void printStackTrace(Throwable e) {
        if (openLog) {
            Log.e(TAG, String.valueOf(e), e);
        }
    }
}
