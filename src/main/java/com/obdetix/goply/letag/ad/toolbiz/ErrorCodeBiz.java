/*
 * Reports ad platform errors to the error-code URL from ConfigNov. Each sendErrorCode overload
 * starts a thread that builds the JSON with the matching string2Json overload and wraps it through
 * OnlineBaseParam.getBaseParamJson before posting it. On any reply other than {"status":1}, the
 * thread waits 10 seconds and posts once more. getUnityCode maps a UnityAds.UnityAdsError to an
 * integer code.
 */
package com.obdetix.goply.letag.ad.toolbiz;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.util.HttpClientUtil;
import com.obdetix.goply.letag.ad.util.OnlineBaseParam;
import com.unity3d.ads.UnityAds;
import com.draberel.ConfigNov;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCodeBiz {

    private static ErrorCodeBiz instance = null;

    private ErrorCodeBiz() {
    }

    public static ErrorCodeBiz getInstance() {
        if (instance == null) {
            instance = new ErrorCodeBiz();
        }
        return instance;
    }

    /**
     * synchronized covers only creating and starting the thread. The posts run without the lock,
     * so overlapping calls can post at the same time.
     */
    public synchronized void sendErrorCode(final String platType, final String adType, final int code, final String adId) {
        // A new thread for each call keeps the network post and the 10-second wait off the
        // caller's thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONObject jo = string2Json(platType, adType, code, adId);
                String ret = OnlineBaseParam.getBaseParamJson(jo,OnlineSDKAdApi.GetContext());
                String returnValue = HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_SEND_AD_ERRORCODE(), ret);
                // The retry posts jo.toString() rather than ret, and its reply is not checked.
                // Each call therefore makes at most two posts.
                if (!returnValue.equals("{\"status\":1}")) {
                    try {
                        // Sleeping blocks only this worker thread. An interrupt during the sleep
                        // skips the retry post.
                        Thread.sleep(10000);
                        HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_SEND_AD_ERRORCODE(), jo.toString());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.i("上传code成功" + returnValue);
                }
            }
        };
        thread.start();
    }

    /**
     * Same flow as the overload above, but without the admob_ad_id field.
     */
    public synchronized void sendErrorCode(final String platType, final String adType, final int code) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONObject jo = string2Json(platType, adType, code);
                String ret = OnlineBaseParam.getBaseParamJson(jo,OnlineSDKAdApi.GetContext());
                String returnValue = HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_SEND_AD_ERRORCODE(), ret);
                if (!returnValue.equals("{\"status\":1}")) {
                    try {
                        Thread.sleep(10000);
                        HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_SEND_AD_ERRORCODE(), jo.toString());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.i("上传code成功" + returnValue);
                }
            }
        };
        thread.start();
    }

    /**
     * Takes the error as text, and string2Json writes it under error_msg instead of error_code.
     */
    public synchronized void sendErrorCode(final String platType, final String adType, final String code) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONObject jo = string2Json(platType, adType, code);
                String ret = OnlineBaseParam.getBaseParamJson(jo,OnlineSDKAdApi.GetContext());
                String returnValue = HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_SEND_AD_ERRORCODE(), ret);
                if (!returnValue.equals("{\"status\":1}")) {
                    try {
                        Thread.sleep(10000);
                        HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_SEND_AD_ERRORCODE(), jo.toString());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.i("上传code成功" + returnValue);
                }
            }
        };
        thread.start();
    }

    /**
     * A JSONException is printed and the partly filled object is still returned. Any key from the
     * failed put onward is then missing.
     */
    public JSONObject string2Json(String platType, String adType, int code, String adId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("plat_type", platType);
            jo.put("ad_type", adType);
            jo.put("error_code", code);
            jo.put("admob_ad_id", adId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public JSONObject string2Json(String platType, String adType, int code) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("plat_type", platType);
            jo.put("ad_type", adType);
            jo.put("error_code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public JSONObject string2Json(String platType, String adType, String code) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("plat_type", platType);
            jo.put("ad_type", adType);
            jo.put("error_msg", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }

    /**
     * Compares the enum constant names as strings, so any constant not listed here keeps the
     * default -1234. The codes 0 to 9 follow the order of the checks; for example, SHOW_ERROR
     * gives 8.
     */
    public int getUnityCode(UnityAds.UnityAdsError error) {
        int code = -1234;
        if (error.name().equals("NOT_INITIALIZED")) {
            code = 0;
        } else if (error.name().equals("INITIALIZE_FAILED")) {
            code = 1;
        } else if (error.name().equals("INVALID_ARGUMENT")) {
            code = 2;
        } else if (error.name().equals("VIDEO_PLAYER_ERROR")) {
            code = 3;
        } else if (error.name().equals("INIT_SANITY_CHECK_FAIL")) {
            code = 4;
        } else if (error.name().equals("AD_BLOCKER_DETECTED")) {
            code = 5;
        } else if (error.name().equals("FILE_IO_ERROR")) {
            code = 6;
        } else if (error.name().equals("DEVICE_ID_ERROR")) {
            code = 7;
        } else if (error.name().equals("SHOW_ERROR")) {
            code = 8;
        } else if (error.name().equals("INTERNAL_ERROR")) {
            code = 9;
        }
        return code;
    }

    public void ErrorCodeBizTest() {
        int v = 0;
        int m = 0;
        while (v < 203) {
            m = m + v;
            v = v + 1;
        }
        System.out.println(m);
    }

    public void ErrorCodeBizBiz() {
        int k = 0;
        for (int i = 0; i < 230; i++) {
            k = k + i;
        }
    }

}
