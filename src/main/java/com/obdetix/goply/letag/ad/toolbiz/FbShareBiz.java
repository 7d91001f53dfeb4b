/*
 * Decides whether to open FbShareActNovOnlineAccumulate and logs each time it is opened.
 * showShareImg opens it only when four checks pass: OnlineFacebookManager reports hasFB,
 * isSharedSucs finds no share success in the last 24 hours, the static shareIconCount is below
 * UnityApiNovAccumulate.shareCount, and the shareDelays cooldown since the stored sharetime has
 * passed. Each opening increments shareIconCount and sends a share_type 0 record through
 * OnlineLogTimeBiz.sendNewLogToSer. Both checks read the SharedPreferences file isSharedToday.
 */
package com.obdetix.goply.letag.ad.toolbiz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.adfacebook.OnlineFacebookManager;
import com.obdetix.goply.letag.ad.timelog.OnlineLogTimeBiz;
import com.belviLor.UnityApiNovAccumulate;
import com.belviLor.uinterfacenovaccumulate.FbShareActNovOnlineAccumulate;
import com.draberel.ConfigNov;

import org.json.JSONException;
import org.json.JSONObject;

public class FbShareBiz {
    private static FbShareBiz instance = null;
    /**
     * Overwritten by each isSharedSucs call with the stored share_suctime, or with 0 if that key
     * is absent.
     */
    public static long times=0;
    /**
     * Static and not stored in preferences, so the count covers only the current process and
     * starts again at 0 when the process restarts.
     */
    public static int shareIconCount = 0;
    public static final String mPos="pos_1";
    public static boolean ishoow=false;
    public static final int amount = 8;
    public static final int cds = 7;

    private FbShareBiz() {
    }

    public static FbShareBiz getInstance() {
        if (instance == null) {
            instance = new FbShareBiz();
        }
        return instance;
    }

    // 是否分享成功，一天间隔判断
    public boolean isSharedSucs() {

        // Gives the inverse of the CommonBiz.isFollowingDay rule for the same stored time. It
        // returns true only while a recorded success is less than 24 whole hours old.
        SharedPreferences spf = OnlineSDKAdApi.GetContext().getSharedPreferences("isSharedToday", Activity.MODE_PRIVATE);
        times = spf.getLong("share_suctime", 0);
        if (times != 0) {
            long curTime = System.currentTimeMillis();
            if ((curTime - times) / (1000 * 3600) >= 24) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean showShareImg() {
        if (OnlineFacebookManager.getInstance().hasFB){
            try {
                if (!isSharedSucs() && shareIconCount < UnityApiNovAccumulate.shareCount) {
                    SharedPreferences spf = OnlineSDKAdApi.GetContext().getSharedPreferences("isSharedToday", Activity.MODE_PRIVATE);
                    // sharetime is read but not written in this method. A value of 0 means no
                    // earlier time, and then the activity opens without any cooldown check.
                    long ltime = spf.getLong("sharetime", 0);
                    JSONObject jo = new JSONObject();
                    if (ltime != 0) {
                        long delays = System.currentTimeMillis() - ltime;
                        // shareDelays is in seconds and is converted to milliseconds with a long
                        // multiply. Example: with shareDelays 60 and a sharetime 45 seconds ago,
                        // 45000 < 60000, so the method returns false.
                        if (delays >= UnityApiNovAccumulate.shareDelays * 1000L) {
                            final Intent intent = new Intent(OnlineSDKAdApi.GetContext(), FbShareActNovOnlineAccumulate.class);
                            OnlineSDKAdApi.GetContext().startActivity(intent);
                            shareIconCount++;
                            try {
                                jo.put("share_type", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Logger.i("上传分享信息，点击");
                            OnlineLogTimeBiz.getInstance(OnlineSDKAdApi.GetContext()).sendNewLogToSer(ConfigNov.getInstance().getURL_FB_SHARE_LOG(), jo);
                            return true;
                        } else {
                            Logger.i("上传分享冷却中" + UnityApiNovAccumulate.shareDelays);
                            return false;
                        }
                    } else {
                        Intent intent = new Intent(OnlineSDKAdApi.GetContext(), FbShareActNovOnlineAccumulate.class);
                        OnlineSDKAdApi.GetContext().startActivity(intent);
                        try {
                            jo.put("share_type", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Logger.i("上传分享信息：点击");
                        OnlineLogTimeBiz.getInstance(OnlineSDKAdApi.GetContext()).sendNewLogToSer(ConfigNov.getInstance().getURL_FB_SHARE_LOG(), jo);
                        shareIconCount++;
                        return true;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                // Any exception, for example one from startActivity, is printed and reported as
                // false. In both branches shareIconCount is incremented only after startActivity
                // returns.
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }
}
