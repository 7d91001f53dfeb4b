/*
 * Runs a diagnostic test mode for the ad SDK. initLog turns the mode on only when two marker files
 * exist under external storage. It then reports the game id, app name, version, package name, SDK
 * version and signing-certificate hashes through sendTestMsg. The set…Id methods check whether an
 * id an ad network actually used appears among the values of OnlineDataCenter.serverControl, and
 * report a match or a mismatch. sendTestMsg always logs locally but uploads only while isTest is
 * true, so messages sent before initLog sets the flag never reach the server.
 */
package com.obdetix.goply.letag.ad.test;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.util.Base64;

import com.draberel.ConfigNov;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.log.OnlineLogBiz;
import com.obdetix.goply.letag.ad.util.HttpClientUtil;
import com.obdetix.goply.letag.ad.util.OnlineBaseParam;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;

import java.io.File;
import java.security.MessageDigest;

import org.json.JSONObject;

public class OnlineTestBiz {
    /**
     * Shared static flag: only initLog sets it, and sendTestMsg reads it to decide whether to
     * upload.
     */
    private static boolean isTest = false;

    public void OnlineTestBizStart() {
        int m = 0;
        for (int i = 0; i < 203; i++) {
            m += i;
        }
        System.out.println(m);
    }

    public void OnlineTestBizEnd() {
        System.out.println("Hello world!");
    }

    public void OnlineTestBizShow() {
        for (int i = 0; i < 20; i++) {
            System.out.print("aaaa");
        }
    }

    public static void initLog() {
        try {
            String aPath = ".aa/aa/aa/aaa.txt";
            String bPath = ".bb/bb/bb/bbb.txt";
            // Both relative paths are resolved against the external storage root, and both files
            // must exist for test mode.
            aPath = Environment.getExternalStorageDirectory().getPath() + "/" + aPath;
            bPath = Environment.getExternalStorageDirectory().getPath() + "/" + bPath;
            File aFile = new File(aPath);
            File bFile = new File(bPath);
            // 两个标记文件都存在时进入测试模式
            if (aFile.exists() && bFile.exists()) {
                // Set before the reports below, which is what lets those messages be uploaded.
                isTest = true;
                try {
                    // gameId is derived only while it is still empty, so later calls reuse the
                    // stored value. For a cgid of "abc_123_x", element 1 of the split is "123".
                    if ("".equals(gameId)) {
                        // 获取cgid，如果合法则分析出gameid
                        String cgId = OnlineLogBiz.getCGid(OnlineSDKAdApi.GetContext());
                        if (cgId != null && !cgId.equals("") && cgId.contains("_")) {
                            gameId = cgId.split("_")[1];
                        }
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                if (gameId != null && !"".equals(gameId)) {
                    sendTestMsg("游戏id：" + gameId, true);
                } else {
                    sendTestMsg("游戏id：gameId未找到", false);
                }
                try {
                    Context context = OnlineSDKAdApi.GetContext();
                    // getMyResourceId returns 0 when the name is missing, and getString(0) then
                    // throws, so the fallback message below is sent, still flagged as right.
                    int resId = getMyResourceId(OnlineSDKAdApi.GetContext(), "app_name", "string");
                    sendTestMsg("游戏名：" + context.getString(resId), true);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                    sendTestMsg("游戏名：没有app_name属性", true);
                }
                try {
                    Context ctx = OnlineSDKAdApi.GetContext();
                    // If reading versionCode or versionName fails, the error is only logged and no
                    // version message is sent.
                    PackageManager manager = ctx.getApplicationContext().getPackageManager();
                    PackageInfo info = manager.getPackageInfo(OnlineSDKAdApi.GetContext().getPackageName(), 0);
                    int localVersion = info.versionCode;
                    String versionName = info.versionName;
                    sendTestMsg("版本：" + localVersion, true);
                    sendTestMsg("版本号：" + versionName, true);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                sendTestMsg("游戏包名：" + OnlineSDKAdApi.GetContext().getPackageName(), true);
                sendTestMsg("广告SDK版本：" + OnlineSDKAdApi.ad_version, true);
                try {
                    PackageInfo info = OnlineSDKAdApi.GetContext().getPackageManager()
                            .getPackageInfo(OnlineSDKAdApi.GetContext().getPackageName(), PackageManager.GET_SIGNATURES);
                    // Each signing certificate is hashed with SHA and Base64-encoded, giving one
                    // message per signature. Base64.DEFAULT appends a trailing newline to each
                    // value.
                    for (Signature signature : info.signatures) {
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String content = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                        sendTestMsg("FB Hash值：" + content, true);
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        } catch (Exception e) {
            // Any error outside the inner handlers, such as a storage access failure, forces test
            // mode off.
            Logger.printStackTrace(e);
            isTest = false;
        }

    }

    /*暂存游戏id*/
    private static String gameId = "";

    /**
     * 获取resId通过包名
     */
    public static int getMyResourceId(Context context, String name, String defType) {
        // Looks up the identifier by name and type in the app's own package, and returns 0 when it
        // is missing or the lookup throws.
        int id = 0;
        try {
            id = context.getApplicationContext().getResources().getIdentifier(name, defType,
                    context.getPackageName());
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return id;
    }

    /**
     * unity与后台配置对比
     *
     * @param unityId
     */
    public static void setUnityId(String unityId) {
        // The id counts as matching only when serverControl is non-null and holds it as a value;
        // keys are not checked. A null serverControl always reports a mismatch. The other set…Id
        // methods repeat this check with their own label.
        if (OnlineDataCenter.serverControl != null && OnlineDataCenter.serverControl.containsValue(unityId)) {
            sendTestMsg("Unity实际使用UnityId<<" + unityId + ">> 与后台配置相同", true);
        } else {
            sendTestMsg("Unity实际使用UnityId<<" + unityId + ">> 与后台配置不符", false);
        }

    }

    public static void setVungleId(String vungleId) {
        if (OnlineDataCenter.serverControl != null && OnlineDataCenter.serverControl.containsValue(vungleId)) {
            sendTestMsg("Vungle实际使用vungleId<<" + vungleId + ">> 与后台配置相同", true);
        } else {
            sendTestMsg("Vungle实际使用vungleId<<" + vungleId + ">> 与后台配置不符", false);
        }
    }

    public static void setFacebookInterstitialId(String interstitialId) {
        if (OnlineDataCenter.serverControl != null && OnlineDataCenter.serverControl.containsValue(interstitialId)) {
            sendTestMsg("Facebook实际使用InterstitialId<<" + interstitialId + ">> 与后台配置相同", true);
        } else {
            sendTestMsg("Facebook实际使用InterstitialId<<" + interstitialId + ">> 与后台配置不符", false);
        }
    }

    public static void setFacebookBannerId(String bannerId) {
        if (OnlineDataCenter.serverControl != null && OnlineDataCenter.serverControl.containsValue(bannerId)) {
            sendTestMsg("Facebook实际使用BannerId<<" + bannerId + ">> 与后台配置相同", true);
        } else {
            sendTestMsg("Facebook实际使用BannerId<<" + bannerId + ">> 与后台配置不符", false);
        }
    }

    public static void setFacebookVideoId(String videoId) {
        if (OnlineDataCenter.serverControl != null && OnlineDataCenter.serverControl.containsValue(videoId)) {
            sendTestMsg("Facebook实际使用VideoId<<" + videoId + ">> 与后台配置相同", true);
        } else {
            sendTestMsg("Facebook实际使用VideoId<<" + videoId + ">> 与后台配置不符", false);
        }
    }

    public static void setAdmobAppId(String appId) {
        if (OnlineDataCenter.serverControl != null && OnlineDataCenter.serverControl.containsValue(appId)) {
            sendTestMsg("Admob实际使用AppId<<" + appId + ">> 与后台配置相同", true);
        } else {
            sendTestMsg("Admob实际使用AppId<<" + appId + ">> 与后台配置不符", false);
        }
    }

    public static void setAdmobInterstitialId(String interstitialId) {
        if (OnlineDataCenter.serverControl != null && OnlineDataCenter.serverControl.containsValue(interstitialId)) {
            sendTestMsg("Admob实际使用InterstitialId<<" + interstitialId + ">> 与后台配置相同", true);
        } else {
            sendTestMsg("Admob实际使用InterstitialId<<" + interstitialId + ">> 与后台配置不符", false);
        }
    }

    public static void setAdmobBannerId(String bannerId) {
        if (OnlineDataCenter.serverControl != null && OnlineDataCenter.serverControl.containsValue(bannerId)) {
            sendTestMsg("Admob实际使用BannerId<<" + bannerId + ">> 与后台配置相同", true);
        } else {
            sendTestMsg("Admob实际使用BannerId<<" + bannerId + ">> 与后台配置不符", false);
        }
    }


    /**
     * 记录测试信息；测试模式下上报到测试日志接口
     */
    public static void sendTestMsg(final String testMsg, final boolean isRight) {
        // This local log line is written whether or not test mode is on, and a wrong result gets "
        // (x)" appended.
        Logger.i("test: " + testMsg + (isRight ? "" : " (x)"));
        if (!isTest) {
            return;
        }
        // Each upload runs on its own new thread, so the call returns at once and messages may
        // arrive out of order. The JSON carries test_msg and is_right (1 or 0), passed with the
        // context to getBaseParamJson before posting. Failures are only logged.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("test_msg", testMsg);
                    json.put("is_right", isRight ? 1 : 0);
                    HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_TEST_LOG(),
                            OnlineBaseParam.getBaseParamJson(json, OnlineSDKAdApi.GetContext()));
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }.start();
    }
}
