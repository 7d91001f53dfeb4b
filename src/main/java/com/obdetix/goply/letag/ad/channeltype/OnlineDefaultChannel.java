/*
 * Fallback channel that OnlineChannelType.Manager returns for types without their own manager. It
 * reports the Null type, supports no push type and can never play, while its video and show calls
 * run the base behaviour and then log.
 */
package com.obdetix.goply.letag.ad.channeltype;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.models.OnlineShowData;

public class OnlineDefaultChannel  extends OnlineBaseChannel {

    /**
     * Created eagerly, so GetInstance always returns the same object.
     */
    private static  OnlineDefaultChannel Instance = new OnlineDefaultChannel();

    public static  OnlineDefaultChannel GetInstance(){
        return  Instance;
    }

    @Override
    public OnlineChannelType GetChannel() {
        return OnlineChannelType.Null;
    }

    @Override
    public boolean HasAdType(OnlineShowData.PushType type) {
        return false;
    }

    @Override
    public void InitVideo() {
        super.InitVideo();
        Logger.i("DefaultChannel InitVideo");
    }

    @Override
    public boolean CanPlay(OnlineShowData.PushType _type) {
        return false;
    }

    @Override
    public void ShowAd(int position) {
        super.ShowAd(position);
        Logger.i("DefaultChannel ShowAd");
    }

    @Override
    public void ShowVideo(int position) {
        super.ShowVideo(position);
        Logger.i("DefaultChannel ShowVideo");
    }

    public void OnlineDefaultChannelFail() {
        int mWidth = 20;
        System.out.println(mWidth);
    }

}
