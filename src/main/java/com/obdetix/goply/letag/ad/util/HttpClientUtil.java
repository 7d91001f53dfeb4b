/*
 * Sends a blocking JSON POST with the body encoded as UTF-8 and returns the whole reply decoded as
 * UTF-8. Both public methods go through post, and the only difference between them is the read
 * timeout: 20 s for sendPost and 40 s for sendPostAd. Both use a 15 s connect timeout. A non-2xx
 * status or any thrown error is logged and becomes "".
 */
package com.obdetix.goply.letag.ad.util;

import com.obdetix.goply.letag.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步的HTTP POST，返回服务器原样的回复；任何失败都返回""，不抛异常
 */
public class HttpClientUtil {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 20000;

    public static String sendPost(String url, String body) {
        return post(url, body, READ_TIMEOUT);
    }

    /**
     * 广告配置请求，回复是加密文本，由调用方解密
     */
    public static String sendPostAd(String url, String body) {
        // 20000 × 2 gives a read timeout of 40000 ms.
        return post(url, body, READ_TIMEOUT * 2);
    }

    private static String post(String url, String body, int readTimeout) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(readTimeout);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // A null body is sent as an empty request body.
            out.write((body == null ? "" : body).getBytes("UTF-8"));
            out.close();
            // Integer division keeps every 2xx code: 204 / 100 is 2 and reading goes on, while 304
            // / 100 is 3 and the method returns "".
            if (conn.getResponseCode() / 100 != 2) {
                Logger.e("sendPost " + url + " -> " + conn.getResponseCode());
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (Throwable e) {
            Logger.e("sendPost " + url + " failed: " + e);
            return "";
        } finally {
            // conn is still null when the URL cannot be parsed or opened, so there is nothing to
            // disconnect.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
