/*
 * A lazily created singleton that returns an image only from SprinkleImgBiz's memory cache, keyed
 * by URL, with no network access of its own.
 */
package com.obdetix.goply.letag.ad.channeltype.adself.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.obdetix.goply.letag.ad.channeltype.adself.biz.SprinkleImgBiz;

/**
 * 取已下载的自推广图片（不在调用线程下载）
 */
public class ImageDownloader {

    private static ImageDownloader instance;

    public static ImageDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    public Bitmap getPic(String url) {
        // Returns whatever the cache holds for this URL, so callers must handle a miss.
        return SprinkleImgBiz.getInstance().getBitmapFromMemCache(url);
    }
}
