/*
 * Loads bitmaps bundled in the app's assets and wraps them as BitmapDrawables, optionally scaled;
 * a singleton holds the application context so later calls may pass any context.
 */
package com.obdetix.goply.letag.ad.channeltype.adself.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.obdetix.goply.letag.Logger;

import java.io.InputStream;

/**
 * 读取SDK自带的图片（assets/下的png）
 */
public class SDKDrawableUtil {

    private static SDKDrawableUtil instance;
    private final Context mContext;

    private SDKDrawableUtil(Context context) {
        // Keeps the application context rather than the caller's activity, since the instance
        // lives as long as the process.
        mContext = context.getApplicationContext();
    }

    public static SDKDrawableUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SDKDrawableUtil(context);
        }
        return instance;
    }

    public Drawable getDrawable(String path) {
        return getDrawable(path, 1.0f);
    }

    /**
     * @param scale 图片宽高的缩放倍数
     */
    public BitmapDrawable getDrawable(String path, float scale) {
        Bitmap bitmap = null;
        try {
            // A leading "assets/" is stripped because AssetManager paths are relative to the
            // assets folder, so "assets/a.png" and "a.png" open the same file.
            InputStream in = mContext.getAssets().open(path.replaceFirst("^assets/", ""));
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (scale != 1.0f) {
                // Scale 0.5 turns a 101 x 60 image into 51 x 30, with Math.round applied to each
                // side.
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
        } catch (Exception e) {
            Logger.e("getDrawable " + path + " : " + e);
        }
        if (bitmap == null) {
            // Any failure yields a 1 x 1 transparent bitmap, so callers always get a drawable,
            // never null.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }
}
