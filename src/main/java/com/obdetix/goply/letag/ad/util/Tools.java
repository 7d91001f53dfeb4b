/*
 * Answers whether a package is installed by passing the question to SprinkleBiz.isInstall.
 */
package com.obdetix.goply.letag.ad.util;

import android.content.Context;

import com.obdetix.goply.letag.ad.channeltype.adself.biz.SprinkleBiz;

public class Tools {

    /**
     * 判断应用是否已安装（context为空时返回false）
     */
    public static boolean isInstall(Context context, String packageName) {
        return SprinkleBiz.isInstall(context, packageName);
    }
}
