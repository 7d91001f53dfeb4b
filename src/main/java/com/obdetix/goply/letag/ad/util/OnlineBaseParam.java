/*
 * Builds the JSON text for requests by putting shared device, app and SDK fields into a caller's
 * JSONObject, at the same level as the caller's own keys. getBaseParamEncode starts a fresh object
 * holding the orientation and the package list, then sends it through the same path.
 * getAllBaseParamJson returns exactly what getBaseParamJson returns.
 */
package com.obdetix.goply.letag.ad.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.log.OnlineLogBiz;

import org.json.JSONObject;

/**
 * 上报和请求的公共参数：游戏、渠道、包名、系统版本、设备和SDK版本
 */
public class OnlineBaseParam {

    /**
     * 调用方的字段加上公共字段（同一层）
     */
    public static String getBaseParamJson(JSONObject json, Context context) {
        // The fields are put into the caller's object itself, so it still holds them after the
        // call returns. A null argument gets a fresh object instead.
        JSONObject param = json == null ? new JSONObject() : json;
        try {
            // Without a context, only the caller's own fields come back.
            if (context == null) {
                return param.toString();
            }
            String cgId = OnlineLogBiz.getCGid(context);
            // The id is split on "_". For example, "7_42" gives channelId "7" and gameId "42".
            // "7_" splits to a single element, so gameId is "". An id without "_" adds neither
            // field.
            if (cgId != null && cgId.contains("_")) {
                String[] ids = cgId.split("_");
                param.put("gameId", ids.length > 1 ? ids[1] : "");
                param.put("channelId", ids[0]);
            }
            param.put("packageName", context.getPackageName());
            param.put("androidVersion", android.os.Build.VERSION.RELEASE);
            param.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            String operator = "";
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getSimOperator() != null) {
                operator = tm.getSimOperator();
            }
            param.put("imsi", operator);
            param.put("adversion", OnlineSDKAdApi.ad_version);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return param.toString();
    }

    public static String getAllBaseParamJson(JSONObject json, Context context) {
        return getBaseParamJson(json, context);
    }

    /**
     * 配置、登录和自推广请求的参数：公共字段加上横竖屏和已安装的应用包名
     */
    public static String getBaseParamEncode(Context context, boolean isLandscape, String packageList) {
        JSONObject param = new JSONObject();
        try {
            // Orientation is sent as 1 or 0, and a null package list is sent as "".
            param.put("isLandscape", isLandscape ? 1 : 0);
            param.put("packageList", packageList == null ? "" : packageList);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return getBaseParamJson(param, context);
    }
}
