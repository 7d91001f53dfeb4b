/*
 * On a background thread, asks the server for a list of package names, checks which are installed
 * on the device, and posts the installed ones back as one comma-separated string. Both requests
 * carry the base parameters built from the activity; any failure is logged and ends the thread
 * quietly.
 */
package com.obdetix.goply.letag.ad.toolbiz;

import android.app.Activity;

import com.draberel.ConfigNov;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.util.HttpClientUtil;
import com.obdetix.goply.letag.ad.util.OnlineBaseParam;
import com.obdetix.goply.letag.ad.util.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取服务器需要检查的应用包名，上报其中已安装的应用
 */
public class AdPkgNameGet {

    private static AdPkgNameGet instance;

    public static AdPkgNameGet getInstance() {
        if (instance == null) {
            instance = new AdPkgNameGet();
        }
        return instance;
    }

    public void getList(final Activity activity) {
        // Network calls run off the caller's thread; each call of getList starts a new thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    String ret = HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_REQ_PACKAGE_NAME(),
                            OnlineBaseParam.getBaseParamJson(new JSONObject(), activity));
                    JSONObject retJson = new JSONObject(ret);
                    // A status other than 1, or a missing status, which optInt reads as 0, ends
                    // without the second request.
                    if (retJson.optInt("status") != 1) {
                        return;
                    }
                    JSONArray names = retJson.getJSONArray("data");
                    StringBuilder installed = new StringBuilder();
                    for (int i = 0; i < names.length(); i++) {
                        String name = names.getString(i);
                        if (Tools.isInstall(activity, name)) {
                            // Commas go only between names: if a and c of a, b, c are installed,
                            // the result is "a,c"; if none are installed, an empty string is sent.
                            installed.append(installed.length() == 0 ? "" : ",").append(name);
                        }
                    }
                    JSONObject json = new JSONObject();
                    json.put("package_name", installed.toString());
                    HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_SEND_PACKAGE_NAME(),
                            OnlineBaseParam.getBaseParamJson(json, activity));
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }.start();
    }
}
