/*
 * Singleton helpers that read device state through the context from OnlineSDKAdApi.GetContext.
 * isFollowingDay tells whether 24 hours have passed since a timestamp stored in SharedPreferences,
 * and getRelSize reads the display size in pixels.
 */
package com.obdetix.goply.letag.ad.toolbiz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.obdetix.goply.letag.ad.OnlineSDKAdApi;

public class CommonBiz {
    /**
     * Static, and overwritten by each isFollowingDay call with the stored value, or with 0 when
     * the key is absent.
     */
    public static long times = 0;
    private static CommonBiz instance = null;

    private CommonBiz() {
    }

    public static CommonBiz getInstance() {
        if (instance == null) {
            instance = new CommonBiz();
        }
        return instance;
    }

    /**
     * Returns true when no timestamp is stored (0) or when at least 24 whole hours have passed.
     * Integer division floors the hours, so an age of 23 hours 59 minutes gives 23 and returns
     * false. A stored time in the future gives a negative difference and also returns false.
     */
    public boolean isFollowingDay(String spfKey, String valKey) {
        SharedPreferences spf = OnlineSDKAdApi.GetContext().getSharedPreferences(spfKey, Activity.MODE_PRIVATE);
        times = spf.getLong(valKey, 0);
        if (times != 0) {
            long curTime = System.currentTimeMillis();
            if ((curTime - times) / (1000 * 3600) >= 24) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    // 获取分辨率
    public Point getRelSize() {
        WindowManager windowManager = (WindowManager) OnlineSDKAdApi.GetContext().getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 可能有虚拟按键的情况
            display.getRealSize(outPoint);
        } else {
            // 不可能有虚拟按键
            display.getSize(outPoint);
        }
        return outPoint;
    }

    public void CommonBizError()
    {
        int a=0;
        int s=0;
        while (a<230)
        {
            s=s+a;
            a=a+1;
        }
    }
    public void CommonBizShow()
    {
        int po=9*10;
    }
    public void CommonBizEnd()
    {
        for (int i=0;i<20;i++)
        {
            System.out.print("aaaa");
        }
    }
    public void CommonBizTest()
    {
        int g=0;
        for (int i=0;i<20;i++)
        {
            g=g+i;
        }
        System.out.println(g);
    }
}
