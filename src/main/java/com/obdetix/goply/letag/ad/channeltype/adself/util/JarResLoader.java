/*
 * Downloads an image over HTTP and decodes it into a Bitmap on the calling thread, returning null
 * on any error.
 */
package com.obdetix.goply.letag.ad.channeltype.adself.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obdetix.goply.letag.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JarResLoader {

    /**
     * 下载并解码图片，失败返回null
     */
    public static Bitmap getBitmapUrl(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 15 s to connect and 20 s between reads before failing into the null
            // result.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Throwable e) {
            Logger.e("getBitmapUrl " + url + " : " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
