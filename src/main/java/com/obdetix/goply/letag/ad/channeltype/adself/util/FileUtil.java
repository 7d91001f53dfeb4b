/*
 * Two small helpers: one reads a whole assets text file, the other takes the last path segment of
 * a URL as a file name.
 */
package com.obdetix.goply.letag.ad.channeltype.adself.util;

import android.content.Context;
import android.net.Uri;

import com.obdetix.goply.letag.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class FileUtil {

    /**
     * 读取assets下的文本文件，失败返回""
     */
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until read returns -1; the collected bytes are then decoded as
            // UTF-8 and trimmed.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8").trim();
        } catch (Exception e) {
            Logger.printStackTrace(e);
            return "";
        }
    }

    /**
     * 下载地址中的文件名，如 http://x/y/ad_01.png?v=1 得到 ad_01.png
     */
    public static String getFileNameFromDownloadUrl(String url) {
        if (url == null) {
            return "";
        }
        // The query is not part of the path segment, and a URL with no path gives null, which
        // becomes "".
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }
}
