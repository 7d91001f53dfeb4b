/*
 * Carries the settings for one ad show request as public fields: push type, position, result
 * callback, a channel to use and a flag for requests converted from a video. signChannel stays
 * OnlineChannelType.Null until a caller assigns one.
 */
package com.obdetix.goply.letag.ad.models;

import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.infos.AdResultCallback;

public class OnlinePushAdConfig {

    public OnlineShowData.PushType type;// 广告类型
    public int position;// 位置
    public AdResultCallback callback;// 回调
    public OnlineChannelType signChannel = OnlineChannelType.Null;// 指定渠道
    public boolean isConvertFromVideo = false;// 是否从视频转化来的

    public void OnlinePushAdConfigFail() {
        System.out.print("no no no n on o ");
    }

    public void OnlinePushAdConfigSuccess() {
        int num = 90;
    }

    public void OnlinePushAdConfigShow() {
        int m = 0;
        for (int i = 0; i < 205; i++) {
            m += i;
        }
        System.out.println(m);
    }

}
