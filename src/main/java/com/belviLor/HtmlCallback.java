/*
 * Receives rewarded-ad success instead of a Unity message, once registered through initJava.
 */
package com.belviLor;

public interface HtmlCallback {
    String mIndex = "index_3";
    String timeLog = "infos_3";
    /**
     * 激励视频观看成功
     * */
    void onVideoSuccess();
}
