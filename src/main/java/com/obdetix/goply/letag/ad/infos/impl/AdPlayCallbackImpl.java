/*
 * Routes ad player events to OnlineAdController and hides the SDK loading indicator for the
 * channel and type on every event. Completion and skip both count a play for the channel.
 * Completion also reports success, and an error logs its code and reports failure. Start and close
 * only hide the loading indicator.
 */
package com.obdetix.goply.letag.ad.infos.impl;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.infos.AdPlayCallback;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;

public class AdPlayCallbackImpl implements AdPlayCallback {

    @Override
    public void onStart(OnlineChannelType _channel, OnlineShowData.PushType _type) {
        OnlineSDKAdApi.HideLoading(_channel, _type);
    }

    @Override
    public void onCompletion(OnlineChannelType _channel, OnlineShowData.PushType _adType, int position) {
        // The play is counted before success is reported, so the controller's counts already
        // include this play when OnPlaySuccess runs.
        OnlineAdController.getInstance().addChannelTimes(_channel, _adType, position);
        OnlineAdController.getInstance().OnPlaySuccess(_adType, position);
        OnlineSDKAdApi.HideLoading(_channel, _adType);
    }

    @Override
    public void onVideoSkip(OnlineChannelType _channel, OnlineShowData.PushType _adType, int position) {
        // A skip counts toward the channel's play times like a completion, but it reports neither
        // success nor failure.
        OnlineAdController.getInstance().addChannelTimes(_channel, _adType, position);
        OnlineSDKAdApi.HideLoading(_channel, _adType);
    }

    @Override
    public void onClose(OnlineChannelType _channel, OnlineShowData.PushType _type) {
        OnlineSDKAdApi.HideLoading(_channel, _type);
    }

    @Override
    public void onError(OnlineChannelType _channel, OnlineShowData.PushType _type, String errorCode, int position) {
        // The error code is only logged here and is not passed to the controller.
        Logger.d(_channel + " , " + errorCode);
        OnlineAdController.getInstance().OnPlayFailed(_type, position);
        OnlineSDKAdApi.HideLoading(_channel, _type);
    }

    public void AdPlayCallbackImplShow(){
        int width=20;
        System.out.println(width);
    }
    public void AdPlayCallbackImplTest(){
        int num=90;
    }
    public void AdPlayCallbackImplBiz(){
        int sum=0;
        for(int i=0;i<230;i++){
            sum+=i;
        }
    }
    public void AdPlayCallbackImplInit(){
        for(int i=0;i<20;i++){
            System.out.print("aaaa");
        }
    }
}
