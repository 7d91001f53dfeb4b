/*
 * Keeps an ordered queue of ad channels for each push type and starts them one at a time.
 * StartInit first works out which AD channel and which Video channel must wait for a configured
 * delay. It then either begins the AD queue through InitNext or hands over to StartInitOther,
 * which starts the first Video and Banner channels on the UI thread once. Each InitNext call takes
 * the head of one queue, normally removes it, and calls that channel's InitAd, InitBanner or
 * InitVideo, posting the call through a Handler when the channel matches the delayed name. The
 * queues, flags and delayed names are static and shared by all these methods.
 */
package com.obdetix.goply.letag.ad.channeltype;

import android.os.Handler;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.adfacebook.OnlineFacebookManager;
import com.obdetix.goply.letag.ad.models.OnlineAdInfo;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.toolbiz.AdPkgNameGet;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.belviLor.UnityApiNovAccumulate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnlineChannelManager {
    /**
     * Per-push-type channel lists filled by AddChannel in insertion order; GetNextChannel always
     * reads index 0 and InitNext removes that entry, so the lists drain from the front.
     */
    public static HashMap<OnlineShowData.PushType, List<OnlineChannelType>> maps = new HashMap<>();

    /**
     * Null is ignored and a channel already queued for this push type is not added again, so each
     * channel appears at most once per list; the list is created on first use.
     */
    public static void AddChannel(OnlineShowData.PushType _pushType, OnlineChannelType _channel) {
        if (_channel != OnlineChannelType.Null){
            if(!maps.containsKey(_pushType)) {
                maps.put(_pushType,new ArrayList<OnlineChannelType>());
            }
            if (!maps.get(_pushType).contains(_channel)){
                maps.get(_pushType).add(_channel);
            }
        }
    }

    /**
     * Only called by InitNext after GetNextChannel returned a non-Null channel, which means the
     * list for this key exists; with no duplicates in the list, this takes out that single entry.
     */
    private static void RemoveChannel(OnlineShowData.PushType _pushType, OnlineChannelType _type){
        maps.get(_pushType).remove(_type);
    }

    /**
     * Returns the head of the queue without removing it, or Null when the push type has no list or
     * an empty one.
     */
    private static OnlineChannelType GetNextChannel(OnlineShowData.PushType _type) {
        if(!maps.containsKey(_type)) return OnlineChannelType.Null;
        if(maps.get(_type).size() == 0) return OnlineChannelType.Null;
        return maps.get(_type).get(0);
    }

    /**
     * Name of the AD channel whose InitAd is held back until ad_init_delay seconds after
     * adStartTime; getDelayNames sets it and leaves it empty when no AD channel should wait.
     */
    private static String delayAdName = "";
    /**
     * Video counterpart, chosen from video_init_amount and timed with video_init_delay.
     */
    private static String delayVideoName = "";
    /**
     * Set once StartInitOther has scheduled the Video and Banner start, so later calls do nothing.
     */
    public static boolean isInitOther = false;
    /**
     * Same one-shot guard for initOurAd.
     */
    private static boolean isInitOur = false;
    /**
     * False while a delayed AD init is pending, which stops other InitNext(AD) calls from removing
     * or starting AD channels until the posted runnable sets it back to true.
     */
    private static boolean isCanInitAd = true;
    /**
     * Chooses the delayed channel names from the controller's AD and Video data. The delayed entry
     * is normally the one at index ad_init_amount (or video_init_amount). It is one further when
     * one of the entries before it is facebook and OnlineFacebookManager reports hasFB as false.
     * Any exception clears the affected name.
     */
    private static void getDelayNames(){
        boolean adfb = false;
        boolean videofb = false;
        try {
            OnlineShowData showAdData = OnlineAdController.getInstance().GetDatas().get(OnlineShowData.PushType.AD);
            OnlineShowData showVideoData = OnlineAdController.getInstance().GetDatas().get(OnlineShowData.PushType.Video);
            ArrayList<OnlineAdInfo> adInfoList = showAdData.getAdInfos();
            ArrayList<OnlineAdInfo> videoInfoList = showVideoData.getAdInfos();
            // With no list, or no entry past the first ad_init_amount, there is nothing to delay.
            if(adInfoList == null || UnityApiNovAccumulate.ad_init_amount >= adInfoList.size()) {
                delayAdName = "";
            } else {
                try {
                    for (int i = 0; i < UnityApiNovAccumulate.ad_init_amount; ++i) {
                        // Example: ad_init_amount 2 and channels facebook, admob, unity, vungle.
                        // facebook sits in the first two, so with hasFB false the name is taken
                        // from index 3 (vungle), and with hasFB true from index 2 (unity). With
                        // only three entries and hasFB false the name would be empty, because 3 is
                        // not above 2 + 1.
                        if (adInfoList.get(i).GetChannel().GetName().equals("facebook")) {
                            adfb = true;
                            if (!OnlineFacebookManager.getInstance().hasFB) {
                                if (adInfoList.size() > UnityApiNovAccumulate.ad_init_amount + 1) {
                                    delayAdName = adInfoList.get((int) UnityApiNovAccumulate.ad_init_amount + 1).GetChannel().GetName();
                                    Logger.i("延时的全屏名称" + delayAdName);
                                } else {
                                    delayAdName = "";
                                }
                            } else {
                                delayAdName = adInfoList.get((int) UnityApiNovAccumulate.ad_init_amount).GetChannel().GetName();
                                Logger.i("延时的全屏名称" + delayAdName);
                            }
                        }
                    }
                    // No facebook among the first entries: the entry at index ad_init_amount is
                    // delayed, e.g. unity for admob, applovin, unity with an amount of 2.
                    if (!adfb) {
                        delayAdName = adInfoList.get((int) UnityApiNovAccumulate.ad_init_amount).GetChannel().GetName();
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                    delayAdName = "";
                }
            }
            // Video follows the same rules, using video_init_amount and the Video data.
            if(videoInfoList == null || UnityApiNovAccumulate.video_init_amount >= videoInfoList.size()) {
                delayVideoName = "";
            } else {
                try {
                    for (int i = 0; i < UnityApiNovAccumulate.video_init_amount; ++i) {
                        if (videoInfoList.get(i).GetChannel().GetName().equals("facebook")) {
                            videofb = true;
                            if (!OnlineFacebookManager.getInstance().hasFB) {
                                if (videoInfoList.size() > UnityApiNovAccumulate.video_init_amount + 1) {
                                    delayVideoName = videoInfoList.get((int) UnityApiNovAccumulate.video_init_amount + 1).GetChannel().GetName();
                                    Logger.i("延时的视频名称" + delayVideoName);
                                } else {
                                    delayVideoName = "";
                                }
                            } else {
                                delayVideoName = videoInfoList.get((int) UnityApiNovAccumulate.video_init_amount).GetChannel().GetName();
                                Logger.i("延时的视频名称" + delayVideoName);
                            }
                        }
                    }
                    if (!videofb) {
                        delayVideoName = videoInfoList.get((int) UnityApiNovAccumulate.video_init_amount).GetChannel().GetName();
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                    delayVideoName = "";
                }
            }
        } catch (Exception e) {
            // A failure before either list is handled, such as missing AD or Video data, clears
            // both names.
            Logger.printStackTrace(e);
            delayVideoName = "";
            delayAdName = "";
        }
    }
    /**
     * Computes the delayed names, then starts the first AD channel when the AD data has at least
     * one ad info. With no AD data or an empty list it goes straight to Video and Banner.
     * Exceptions are logged and swallowed.
     */
    public static void StartInit() {
        try{
            getDelayNames();
            OnlineShowData showData = OnlineAdController.getInstance().GetDatas().get(OnlineShowData.PushType.AD);
            if (showData != null) {
                if (showData.getAdInfos() != null && showData.getAdInfos().size() > 0){
                    InitNext(OnlineShowData.PushType.AD);
                }
                else {
                    StartInitOther();
                }
            } else {
                StartInitOther();
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Runs at most once because isInitOther is set before posting; the Video and Banner starts
     * run, Video first, on the UI thread of the context from OnlineSDKAdApi.
     */
    public static void StartInitOther() {
        if (!isInitOther) {
            isInitOther = true;
            OnlineSDKAdApi.GetContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitNext(OnlineShowData.PushType.Video);
                    InitNext(OnlineShowData.PushType.Banner);
                }
            });

        }
    }
    /**
     * One-shot like StartInitOther: on the UI thread it asks OnlineAdController to load its
     * network data and AdPkgNameGet to fetch its list.
     */
    public static void initOurAd(){
        if(!isInitOur) {
            isInitOur = true;
            OnlineSDKAdApi.GetContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OnlineAdController.getInstance().loadNetData(OnlineSDKAdApi.GetContext());
                    AdPkgNameGet.getInstance().getList(OnlineSDKAdApi.GetContext());
                }
            });
        }
    }

    /**
     * Starts only the head channel of the given queue per call, and does nothing when the queue is
     * empty or missing.
     */
    public static void InitNext(OnlineShowData.PushType _type) {
        final OnlineChannelType channel = GetNextChannel(_type);
        if (channel == OnlineChannelType.Null){
            return;

        }
        Logger.e("Begin : " + channel);
        // For AD the head stays queued while a delayed AD init is pending (isCanInitAd false), and
        // the switch below then skips it, so a later call finds the same channel at the head
        // again.
        if (_type == OnlineShowData.PushType.AD){
            if (isCanInitAd){
                RemoveChannel(_type, channel);
            }
        }else {
            RemoveChannel(_type, channel);
        }
        long delayTimes = 0;
        switch (_type) {
            case AD:
                if (isCanInitAd){
                    if (channel.GetName().equals(delayAdName)){
                        // Remaining wait in milliseconds is the configured seconds minus the time
                        // already passed since adStartTime. Example: ad_init_delay 10 with 4000 ms
                        // elapsed gives 6000 ms and blocks further AD starts. After 12000 ms the
                        // result is -2000, isCanInitAd stays true and the post runs without
                        // waiting.
                        delayTimes = UnityApiNovAccumulate.ad_init_delay * 1000L - (System.currentTimeMillis() - UnityApiNovAccumulate.adStartTime);
                        if (delayTimes > 0)isCanInitAd = false;
                        Logger.i("全屏延时时间" + delayTimes);
                        // new Handler() binds to the calling thread's Looper, so this path needs a
                        // thread that has one; the posted runnable clears the AD block before
                        // starting the channel.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isCanInitAd = true;
                                Logger.i("全屏延时初始化");
                                GetChannel(channel).InitAd();
                            }
                        },delayTimes);
                    }else {
                        GetChannel(channel).InitAd();
                    }

                }
                break;
            case Banner:
                GetChannel(channel).InitBanner();
                break;
            case Video:
                // Video uses video_init_delay against the same adStartTime but sets no block, so
                // later Video calls proceed while this one waits.
                if (channel.GetName().equals(delayVideoName)){
                    delayTimes = UnityApiNovAccumulate.video_init_delay * 1000L - (System.currentTimeMillis() - UnityApiNovAccumulate.adStartTime);
                    Logger.i("视频延时时间" + delayTimes);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.i("视频延时初始化");
                            GetChannel(channel).InitVideo();
                        }
                    },delayTimes);
                }else {
                    GetChannel(channel).InitVideo();
                }
                break;
        }
    }


    /**
     * Types without their own manager resolve to OnlineDefaultChannel.
     */
    public static OnlineBaseChannel GetChannel(OnlineChannelType _channel) {
        return _channel.Manager();
    }

    public void OnlineChannelManagerInit() {
        System.out.println("Bonjour tout le monde");

        for (int j = 0;j<20;j++){
            System.out.print("aaaa");
        }
        System.out.println();

    }

    public void OnlineChannelManagerBiz() {
        System.out.print("no no no n on o ");
    }

}
