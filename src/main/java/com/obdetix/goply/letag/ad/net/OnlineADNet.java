/*
 * Wraps the ad-server calls around an Android Context. LoadServerAdConfig posts the encoded base
 * parameters to the ad-config URL from ConfigNov and returns the response body. SendAdResult sends
 * nothing and returns an empty string.
 */
package com.obdetix.goply.letag.ad.net;

import android.content.Context;

import com.obdetix.goply.letag.ad.util.HttpClientUtil;
import com.obdetix.goply.letag.ad.util.OnlineBaseParam;
import com.draberel.ConfigNov;

public class OnlineADNet {
    private Context mContext = null;

    public OnlineADNet(Context _context) {
        this.mContext = _context;
    }

    /**
     * 不上报，直接返回空串
     *
     * @return
     */
    public String SendAdResult(String channelName, int position, String message) {
        String resultData = "";
        return resultData;
    }

    /**
     * 请求服务器广告配置，失败时返回空串
     */
    public String LoadServerAdConfig() {
        String result = "";
        String paramData = "";
        // The encoded base parameters are built from the constructor's context and replace the
        // initially empty paramData.
        paramData = OnlineBaseParam.getBaseParamEncode(mContext, false, paramData);
        try {
            result = HttpClientUtil.sendPostAd(ConfigNov.getInstance().getURL_REQ_ADCONFIG(), paramData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void OnlineADNetShow() {
        System.out.println("Hello world!");
    }

    public void OnlineADNetEnd() {

        int mWidth = 20;
        System.out.println(mWidth);
    }
}
