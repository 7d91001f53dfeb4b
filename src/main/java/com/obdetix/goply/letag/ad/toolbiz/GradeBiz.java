/*
 * Decides whether to open the rating screen and supplies that screen with the app's label and
 * icon; a lazily created singleton with no state of its own.
 */
package com.obdetix.goply.letag.ad.toolbiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.belviLor.uinterfacenovaccumulate.EvaluateActNovOnlineAccumulate;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;

/**
 * 评价（打分）弹框
 */
public class GradeBiz {

    private static GradeBiz instance;

    public static GradeBiz getInstance() {
        if (instance == null) {
            instance = new GradeBiz();
        }
        return instance;
    }

    /**
     * 还未提交评价、本次运行还没弹过评价时，打开评价界面并返回true
     */
    public boolean isShowEvaluate() {
        Activity act = OnlineSDKAdApi.GetContext();
        if (act == null || EvaluateActNovOnlineAccumulate.ishow
                || act.getSharedPreferences("type_Evaluate", Context.MODE_PRIVATE).getBoolean("isSubmit", false)) {
            return false;
        }
        // ishow is set before startActivity, so a second call made before the screen opens already
        // returns false.
        EvaluateActNovOnlineAccumulate.ishow = true;
        act.startActivity(new Intent(act, EvaluateActNovOnlineAccumulate.class));
        return true;
    }

    public String getAppName(Activity act) {
        return act.getPackageManager().getApplicationLabel(act.getApplicationInfo()).toString();
    }

    public Bitmap getIconBitmap(Activity act) {
        try {
            Drawable icon = act.getPackageManager().getApplicationIcon(act.getApplicationInfo());
            // Icons with no intrinsic size, which report -1, are drawn on a 1 x 1 bitmap instead
            // of failing in createBitmap.
            int w = Math.max(icon.getIntrinsicWidth(), 1);
            int h = Math.max(icon.getIntrinsicHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, or the drawable draws into an empty rectangle.
            icon.setBounds(0, 0, w, h);
            icon.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            return null;
        }
    }
}
