/*
 * Base class for ad channels. It tracks each ad type's load, initialization, wait and failure
 * state, and turns a channel's load, start, complete, skip, click and close events into callbacks,
 * log records, analytics calls and Unity messages. Subclasses call Show*, Init*, WaitFor and
 * TimeOut, and report back through the protected On* hooks. Those hooks update a per-type
 * ChannelStatus, call OnlineChannelManager to move on to the next channel, and replay a pending
 * show once a load finishes. Banner views share one static FrameLayout, and every change to it
 * goes through a main-looper Handler that also delivers the timeout messages.
 */
package com.obdetix.goply.letag.ad.channeltype;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.CommonAbc;
import com.zenvodor.fbnov.FacebookNov;
import com.zenvodor.novflurry.FlurryApiNov;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.infos.AdPlayCallback;
import com.obdetix.goply.letag.ad.log.OnlineAdLog;
import com.obdetix.goply.letag.ad.log.OnlineBaseLog;
import com.obdetix.goply.letag.ad.log.OnlineLogApi;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.test.OnlineTestBiz;
import com.obdetix.goply.letag.ad.timelog.OnlineBaseTimeLog;
import com.obdetix.goply.letag.ad.timelog.OnlineLogTimeApi;
import com.obdetix.goply.letag.ad.toolbiz.ErrorCodeBiz;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.obdetix.goply.letag.ad.toolbiz.VideoIconBiz;
import com.belviLor.UnityApiNovAccumulate;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public abstract class OnlineBaseChannel {

    /**
     * Message codes for the handler in GetHandler. The three init-timeout codes carry a push-type
     * value in arg1; the banner codes act on the shared layout; the load-timeout codes are posted
     * at once by TimeOut.
     */
    private static final int MSG_INTI_VIDEO_TIME_OUT = 1;
    private static final int MSG_DESTROY_BANNER = 4;
    private static final int MSG_HIDE_BANNER = 2;
    private static final int MSG_SHOW_BANNER = 3;

    private static final int MSG_AD_LOAD_TIMEOUT = 5;
    private static final int MSG_VIDEO_LOAD_TIMEOUT = 6;
    private static final int MSG_INTI_AD_TIME_OUT = 8;
    private static final int MSG_INTI_BANNER_TIME_OUT = 9;

    /**
     * Static across all channels: OnStart sets it true and OnClose sets it false, so it follows
     * the most recent full-screen start or close from any channel.
     */
    public static boolean hasViewShown = false;

    /**
     * IsErrorMax compares loadFailTimes against this. For example, three OnError calls with no
     * OnLoaded between them give loadFailTimes 3, and IsErrorMax returns true.
     */
    protected static final int MAX_FAIL_TIME_ALLOW = 3;

    /**
     * The last positions passed to ShowVideo, ShowAd and ShowBanner. getPosition reads them for
     * logs and callbacks, and OnLoaded reuses them to replay a show that was waiting.
     */
    protected int mVideoPosition;
    protected int mAdPosition;
    protected int mBannerPosition;

    /**
     * One ChannelStatus per push type, created on first use by GetStatus, so no lookup ever
     * returns null.
     */
    private HashMap<OnlineShowData.PushType, ChannelStatus> mStatusMap = new HashMap<>();
    /**
     * May stay null; every hook checks it before calling it.
     */
    private AdPlayCallback mCallback;

    /**
     * The channel whose banner currently owns the shared layout. ShowBanner claims it and
     * DestroyBanner clears it.
     */
    public static OnlineBaseChannel mCurrentBannerChannel = null;

    private static FrameLayout layout = null;
    /**
     * Creates the shared container the first time it is needed, adds it full-screen and
     * transparent on top of the activity from OnlineSDKAdApi.GetContext(), and makes it visible
     * again on every call. Call it on the UI thread, since it adds a view to the activity.
     */
    protected static FrameLayout GetBannerContainer() {
        if(layout == null){
            Activity act = OnlineSDKAdApi.GetContext();
            layout = new FrameLayout(act.getApplicationContext());
            layout.setBackgroundColor(Color.TRANSPARENT);
            act.addContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        layout.setVisibility(View.VISIBLE);
        return layout;
    }

    public abstract OnlineChannelType GetChannel();

    public abstract boolean HasAdType(OnlineShowData.PushType _type);

    public abstract boolean CanPlay(OnlineShowData.PushType _type);

    public void SetCallback(AdPlayCallback callback) {
        mCallback = callback;
    }

    /**
     * True only when the type has neither started initializing nor finished. Once OnInitlized has
     * run for a type, this stays false even when initialization failed, because mHasInited is
     * never reset here.
     */
    public boolean NeedInitialize(OnlineShowData.PushType _type){
        ChannelStatus status = GetStatus(_type);
        // 初始化进行中或者是已经有初始化的广告，直接返回false不执行了
        return !(status.mIsIntializing || status.mHasInited);
    }

    /**
     * Set by ShowVideo to the channel of the latest video request.
     */
    private static OnlineChannelType curLoadingForChannel = OnlineChannelType.Null;
    /**
     * Stores the start time under "video_" plus the channel name for the load timing in OnLoaded.
     * It marks the type as initializing and posts MSG_INTI_VIDEO_TIME_OUT 30 seconds out;
     * OnInitlized cancels that message if a result arrives first.
     */
    public void InitVideo(){
        OnlineBaseTimeLog.timeMap.put("video_"+this.GetChannel().GetName(),System.currentTimeMillis());

        ChannelStatus status = GetStatus(OnlineShowData.PushType.Video);
        status.mIsIntializing = true;

        Message msg = new Message();
        msg.what = MSG_INTI_VIDEO_TIME_OUT;
        msg.arg1 = OnlineShowData.PushType.Video.value + 1;
        this.GetHandler().sendMessageDelayed(msg, 30000);

        Logger.d(GetChannel().GetName()+ " InitVideo");
    }

    /**
     * Posts no timeout. It hands control to OnlineChannelManager.InitNext right away instead of
     * waiting for OnInitlized to do it.
     */
    public void InitAd(){
        Logger.d(GetChannel().GetName()+ " InitAd");
        OnlineBaseTimeLog.timeMap.put("full_"+this.GetChannel().GetName(),System.currentTimeMillis());
        ChannelStatus status = GetStatus(OnlineShowData.PushType.AD);
        status.mIsIntializing = true;
        OnlineChannelManager.InitNext(OnlineShowData.PushType.AD);
    }

    /**
     * Like InitVideo, but for the banner type, with its own timing key and timeout message.
     */
    public void InitBanner(){
        Logger.d(GetChannel().GetName()+ " InitBanner");
        OnlineBaseTimeLog.timeMap.put("banner_"+this.GetChannel().GetName(),System.currentTimeMillis());

        ChannelStatus status = GetStatus(OnlineShowData.PushType.Banner);
        status.mIsIntializing = true;

        Message msg = new Message();
        msg.what = MSG_INTI_BANNER_TIME_OUT;
        msg.arg1 = OnlineShowData.PushType.Banner.value + 1;
        this.GetHandler().sendMessageDelayed(msg, 30000);

        // Marks banner initialization done once the timeout is posted, which cancels it again, so
        // NeedInitialize is false for Banner from here on.
        OnInitlized(OnlineShowData.PushType.Banner, true);
    }

    /**
     * Triggers AD initialization on first use, except for the channel named "sprinkle". The base
     * version shows nothing itself; OnLoaded calls this again through virtual dispatch, so a
     * subclass override runs when a waiting load completes.
     */
    public void ShowAd(int position){
        this.mAdPosition = position;
        Logger.d(GetChannel().GetName()+ " ShowAd-"+ position);
        if(!"sprinkle".equals(GetChannel().GetName())){
            if(this.NeedInitialize(OnlineShowData.PushType.AD)){
                InitAd();
            }
        }
        // Analytics fire only once a game level is known; -1 means no level, and the call is
        // skipped.
        if (UnityApiNovAccumulate.gameLevel != -1) {
            FlurryApiNov.showAd(GetChannel().GetName(), "full", position, UnityApiNovAccumulate.gameLevel);
        }


    }

    /**
     * Records the channel and position, then starts video initialization if this type has not
     * begun it.
     */
    public void ShowVideo(int position){
        curLoadingForChannel = this.GetChannel();

        this.mVideoPosition = position;
        Logger.d(GetChannel().GetName()+ " ShowVideo-"+ position);
        if(this.NeedInitialize(OnlineShowData.PushType.Video)){
            InitVideo();
        }

        if (UnityApiNovAccumulate.gameLevel != -1) {
            FlurryApiNov.showAd(GetChannel().GetName(), "video", position, UnityApiNovAccumulate.gameLevel);
        }
    }

    /**
     * Only one channel can own the banner. Asking again on the owning channel just makes the
     * hidden layout visible. Otherwise the previous owner's DestroyBanner posts a clear of the
     * shared layout, and this channel takes ownership.
     */
    public void ShowBanner(int position){
        this.mBannerPosition = position;
        Logger.d(GetChannel().GetName()+ " ShowBanner-"+ position);

        // The early return on the resume path also skips the analytics call below.
        if(mCurrentBannerChannel != null){
            if(mCurrentBannerChannel == this){
                this.ResumeBanner();
                return;
            }
            mCurrentBannerChannel.DestroyBanner();
        }
        mCurrentBannerChannel = this;
        if (UnityApiNovAccumulate.gameLevel != -1) {
            FlurryApiNov.showAd(GetChannel().GetName(), "banner", position, UnityApiNovAccumulate.gameLevel);
        }
    }
    /**
     * Banner visibility changes go through the main-looper handler, so these methods may be called
     * from any thread. The handler applies them in the order they were posted.
     */
    public void HideBanner(){
        GetHandler().sendEmptyMessage(MSG_HIDE_BANNER);
    }

    /**
     * Ownership is dropped at once, but the views are removed only when the handler runs, and
     * isBannerLoaded is cleared then too.
     */
    public void DestroyBanner(){
        GetHandler().sendEmptyMessage(MSG_DESTROY_BANNER);
        mCurrentBannerChannel = null;
    }

    /**
     * Runs on the main looper after the destroy message has emptied the layout.
     */
    public void OnDestroyBanner(){
        this.isBannerLoaded = false;
    }

    public void ResumeBanner(){
        GetHandler().sendEmptyMessage(MSG_SHOW_BANNER);
    }

    private boolean isBannerLoaded = false;
    /**
     * True only after a banner load on this channel, and only while the shared layout exists and
     * is visible. HideBanner therefore makes this false without unloading anything.
     */
    public boolean HasBannerShow(){
        return isBannerLoaded && layout!=null && layout.getVisibility() == View.VISIBLE;
    }

    /**
     * Lazily creates and stores the status for a type, so callers can change its fields directly.
     */
    public ChannelStatus GetStatus(OnlineShowData.PushType _type){
        ChannelStatus status ;
        if(mStatusMap.containsKey(_type)){
            status = mStatusMap.get(_type);
        }else{
            status = new ChannelStatus();
            mStatusMap.put(_type,status);
        }
        return status;
    }
    boolean firstInitShowFullAd = false;

    /**
     * Each error adds one to the failure count that IsErrorMax checks and ends any pending wait.
     * Initialization then counts as failed, but only if it had not already finished; see
     * OnInitlized.
     */
    protected void OnError(OnlineShowData.PushType _type,String message){
        ChannelStatus status = GetStatus(_type);
        status.loadFailTimes++;
        if(mCallback != null){
            mCallback.onError(GetChannel(), _type, message, getPosition(_type));
        }
        StopWait(_type);

        // 一般加载出错了则初始化不成功。
        OnInitlized(_type,false);
    }

    /**
     * Every call logs the result, and every channel except "sprinkle" also sends a test message.
     * The state change below, though, happens only once per type per channel.
     */
    protected void OnInitlized(OnlineShowData.PushType _type, boolean _isSuccess){
        ChannelStatus status = GetStatus(_type);
        Logger.d(GetChannel().GetName()+" > "+_type.name() +" 初始化 "+(_isSuccess ? "成功":"失败"));
        //上报初始化情况
        if(!GetChannel().GetName().equals("sprinkle")){
            OnlineTestBiz.sendTestMsg(GetChannel().GetName()+" > "+_type.name() + " 初始化 "+(_isSuccess ? "成功":"失败"),_isSuccess );
        }
        // The first result wins. A later success or failure for the same type changes neither
        // isInitializedSuccess nor the timeout, and does not call InitNext again.
        if(!status.mHasInited){
            status.mHasInited = true;
            status.mIsIntializing = false;
            status.isInitializedSuccess = _isSuccess;

            // 取消等待时长的提示
            switch (_type){
                case AD:
                    this.GetHandler().removeMessages(MSG_INTI_AD_TIME_OUT);
                    break;
                case Video:
                    this.GetHandler().removeMessages(MSG_INTI_VIDEO_TIME_OUT);
                    break;
                case Banner:
                    this.GetHandler().removeMessages(MSG_INTI_BANNER_TIME_OUT);
                    break;
            }

            // 控制下一个需要初始化的
            OnlineChannelManager.InitNext(_type);
        }
    }

    /**
     * Reports a load failure to the log service, FlurryApiNov and ErrorCodeBiz, along with the ad
     * id. An errorCode of -1234 suppresses all reporting.
     */
    protected void OnLoadFailed(OnlineShowData.PushType _type, String adName,int errorCode,String adId){
        // adType stays empty for push types other than Banner, Video and AD.
        if(errorCode != -1234){
            sendLog(OnlineBaseLog.LOAD_FAILED, _type, adName);
            String adType = "";
            if(_type== OnlineShowData.PushType.Banner){
                adType = "banner";
            }
            if(_type== OnlineShowData.PushType.Video){
                adType = "video";
            }
            if(_type== OnlineShowData.PushType.AD){
                adType = "full";
            }
            FlurryApiNov.failedAd(adName, adType);
            Logger.i("Flurry广告加载失败事件");
            Logger.i("ad_type:"+adType+"    adName:"+adName+"   errorCode:"+errorCode);
            FlurryApiNov.errorAd(adType,adName);
            ErrorCodeBiz.getInstance().sendErrorCode(adName,adType,errorCode,adId);
        }
    }

    /**
     * Same as the adId overload, also with the -1234 filter, but leaves the ad id out of the
     * ErrorCodeBiz report.
     */
    protected void OnLoadFailed(OnlineShowData.PushType _type, String adName,int errorCode){
        if(errorCode != -1234){
            sendLog(OnlineBaseLog.LOAD_FAILED, _type, adName);
            String adType = "";
            if(_type== OnlineShowData.PushType.Banner){
                adType = "banner";
            }
            if(_type== OnlineShowData.PushType.Video){
                adType = "video";
            }
            if(_type== OnlineShowData.PushType.AD){
                adType = "full";
            }
            FlurryApiNov.failedAd(adName, adType);
            Logger.i("Flurry广告加载失败事件");
            Logger.i("ad_type:"+adType+"    adName:"+adName+"   errorCode:"+errorCode);
            FlurryApiNov.errorAd(adType,adName);
            ErrorCodeBiz.getInstance().sendErrorCode(adName,adType,errorCode);
        }

    }

    /**
     * The string-code overload has no code filter and always reports.
     */
    protected void OnLoadFailed(OnlineShowData.PushType _type, String adName,String errorCode){
        sendLog(OnlineBaseLog.LOAD_FAILED, _type, adName);
        String adType = "";
        if(_type== OnlineShowData.PushType.Banner){
            adType = "banner";
        }
        if(_type== OnlineShowData.PushType.Video){
            adType = "video";
        }
        if(_type== OnlineShowData.PushType.AD){
            adType = "full";
        }
        FlurryApiNov.failedAd(adName, adType);
        Logger.i("Flurry广告加载失败事件");
        Logger.i("ad_type:"+adType+"    adName:"+adName+"   errorCode:"+errorCode);
        FlurryApiNov.errorAd(adType,adName);
        ErrorCodeBiz.getInstance().sendErrorCode(adName,adType,errorCode);
    }

    /**
     * Only logs VIDEO_FINISH. Callbacks and wait state are left to OnCompletion.
     */
    protected void OnVideoComplete(OnlineShowData.PushType _type, String adName) {
        sendLog(OnlineBaseLog.VIDEO_FINISH, _type, adName);
    }

    /**
     * Stamps the end time of the ad type in UnityApiNovAccumulate. For AD, isFullToVideo decides
     * between the reward and the plain ad timestamp. For Video, a reward event also goes to the
     * Unity object "MoPubManager". After that come the callback, the end of the wait and a
     * completion log.
     */
    protected void OnCompletion(OnlineShowData.PushType _type){
        if (_type == OnlineShowData.PushType.AD) {
            if(OnlineAdController.getInstance().isFullToVideo){
                Logger.i("激励插屏播放成功，设置广告时间");
                UnityApiNovAccumulate.rewardAdStartTime = System.currentTimeMillis();
            }else{
                Logger.i("AD播放成功，设置广告时间");
                UnityApiNovAccumulate.adStartTime = System.currentTimeMillis();
            }
        }else if (_type == OnlineShowData.PushType.Video){
            Logger.i("视频播放成功，设置广告时间");
            UnityApiNovAccumulate.videoStartTime =  System.currentTimeMillis();

            Logger.e("Unity onUnityAdsFinish+onRewardedVideoAdRewarded");
            UnityPlayer.UnitySendMessage("MoPubManager","EmitRewardedVideoReceivedRewardEvent","[\"<MOPUB_REWARD_AD_UNIT_ID>\",\"bullets\",\"3\"]");
            Logger.e("RewardedVideoReceivedRewardEven");
        }
        if(mCallback != null){
            mCallback.onCompletion(GetChannel(), _type, getPosition(_type));

        }
        StopWait(_type);



        // Maps Video to "video", Banner to "banner", and every other type to "full".
        OnlineAdLog.completionLog(_type == OnlineShowData.PushType.Video ? "video" : _type == OnlineShowData.PushType.Banner ? "banner" : "full",GetChannel().GetName());
    }
    /**
     * Sets the same timestamps as OnCompletion. For AD it also emits the interstitial-dismissed
     * event to Unity. It grants no reward message, and the callback gets onVideoSkip.
     */
    protected void OnVideoSkip(OnlineShowData.PushType _type){
        if (_type == OnlineShowData.PushType.AD) {
            if(OnlineAdController.getInstance().isFullToVideo){
                Logger.i("激励插屏播放成功，设置广告时间");
                UnityApiNovAccumulate.rewardAdStartTime = System.currentTimeMillis();
            }else{
                Logger.i("AD播放成功，设置广告时间");
                UnityApiNovAccumulate.adStartTime = System.currentTimeMillis();
            }
            UnityPlayer.UnitySendMessage("MoPubManager", "EmitInterstitialDismissedEvent", "[\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"]");
            Logger.e("EmitInterstitialDismissedEvent");

        }else if (_type == OnlineShowData.PushType.Video){
            Logger.i("视频播放成功，设置广告时间");
            UnityApiNovAccumulate.videoStartTime =  System.currentTimeMillis();
        }
        if(mCallback != null){
            mCallback.onVideoSkip(GetChannel(), _type, getPosition(_type));
        }
        StopWait(_type);



        // The skip log always uses the type string "video", whatever _type is.
        OnlineAdLog.skipLog("video",GetChannel().GetName());
    }
    /**
     * Records a successful show. Non-"sprinkle" channels send a timed AD_SHOW record with the game
     * start timestamp and position; every channel sends the test message, the SHOW_SUCCESS log and
     * the show logs.
     */
    protected void hasShowAd(OnlineShowData.PushType _type,String adName){
        String adType = "";
        if(_type== OnlineShowData.PushType.Banner){
            adType = "banner";
        }
        if(_type== OnlineShowData.PushType.Video){
            adType = "video";
        }
        if(_type== OnlineShowData.PushType.AD){
            adType = "full";
        }

        // The time log uses the channel name as ad name, while the logs below use adName.
        if(!GetChannel().GetName().equals("sprinkle")) {
            OnlineBaseTimeLog onlineBaseTimeLog = new OnlineBaseTimeLog();
            onlineBaseTimeLog.setSendType(OnlineBaseTimeLog.AD_SHOW);
            onlineBaseTimeLog.setAdType(adType);
            onlineBaseTimeLog.setAdName(GetChannel().GetName());
            onlineBaseTimeLog.setPresentTime(System.currentTimeMillis());
            onlineBaseTimeLog.setStartTimeStamp(UnityApiNovAccumulate.game_startTimeStamp);
            onlineBaseTimeLog.setPosition(String.valueOf(getPosition(_type)));
            OnlineLogTimeApi.initLog(OnlineSDKAdApi.GetContext(), onlineBaseTimeLog);
        }
        OnlineTestBiz.sendTestMsg(adName+":"+adType+"展示成功",true);
        sendLog(OnlineBaseLog.SHOW_SUCCESS, _type, adName);
        OnlineAdLog.showLog(adType,GetChannel().GetName());
        OnlineAdLog.adShowTimeLog(String.valueOf(getPosition(_type)),adType,GetChannel().GetName());
    }
    /**
     * Sends CLICK_AD, then per-type analytics. FacebookNov gets a click only for Video and AD,
     * FlurryApiNov only when a game level is set, and the timed AD_CLICK record only for channels
     * other than "sprinkle".
     */
    protected void onClicked(OnlineShowData.PushType _type,String adName){
        sendLog(OnlineBaseLog.CLICK_AD, _type, adName);
        String adType = "";
        if(_type== OnlineShowData.PushType.Banner){
            adType = "banner";
        }
        if(_type== OnlineShowData.PushType.Video){
            adType = "video";
            FacebookNov.clickVideoAd(String.valueOf(getPosition(_type)), adType, adName);
        }
        if(_type== OnlineShowData.PushType.AD){
            adType = "full";
            FacebookNov.clickFullAd(String.valueOf(getPosition(_type)), adType, adName);
        }
        if (UnityApiNovAccumulate.gameLevel != -1) {
            Logger.i("Flurry点击事件");
            FlurryApiNov.clickAd(adName,adType,getPosition(_type),UnityApiNovAccumulate.gameLevel);
        }

        if(!GetChannel().GetName().equals("sprinkle")){
            OnlineBaseTimeLog onlineBaseTimeLog = new OnlineBaseTimeLog();
            onlineBaseTimeLog.setSendType(OnlineBaseTimeLog.AD_CLICK);
            onlineBaseTimeLog.setAdType(adType);
            onlineBaseTimeLog.setAdName(GetChannel().GetName());
            onlineBaseTimeLog.setPosition(String.valueOf(getPosition(_type)));
            onlineBaseTimeLog.setPresentTime(System.currentTimeMillis());
            onlineBaseTimeLog.setStartTimeStamp(UnityApiNovAccumulate.game_startTimeStamp);
            OnlineLogTimeApi.initLog(OnlineSDKAdApi.GetContext(),onlineBaseTimeLog);
        }


        OnlineAdLog.clickLog(adType,adName);


    }

    /**
     * Reports the skip as an onError with message "skip" for Video at the stored video position.
     * It goes straight to the callback rather than through OnError, so loadFailTimes and init
     * state do not change.
     */
    protected void OnSkip() {
        if(mCallback != null){
            mCallback.onError(GetChannel(), OnlineShowData.PushType.Video ,"skip",mVideoPosition);
        }
        OnlineAdController.getInstance().SendLog(GetChannel(), mVideoPosition, GetChannel().GetName()+"_Video_skip");
        StopWait(OnlineShowData.PushType.Video);

    }
    /**
     * A start cancels any pending load timeout for AD or Video, so a timeout posted by TimeOut but
     * not yet handled cannot turn a shown ad into an error. Banner starts only reach the callback
     * and end the wait.
     */
    protected void OnStart(OnlineShowData.PushType _type){
        hasViewShown = true;
        if(mCallback != null){
            mCallback.onStart(GetChannel(), _type);
        }


        switch (_type) {
            case AD:
                this.GetHandler().removeMessages(MSG_AD_LOAD_TIMEOUT);
                UnityPlayer.UnitySendMessage("MoPubManager", "EmitInterstitialShownEvent", "[\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"]");
                Logger.e("EmitInterstitialShownEvent");
                break;
            case Video:
                this.GetHandler().removeMessages(MSG_VIDEO_LOAD_TIMEOUT);
                UnityPlayer.UnitySendMessage("MoPubManager", "EmitRewardedVideoShownEvent", "[\"<MOPUB_REWARDED_VIDEO_AD_UNIT_ID>\"]");
                Logger.e("EmitRewardedVideoShownEvent");

                break;
        }
        StopWait(_type);
    }


    /**
     * Like sendLog, but the ad name is fixed to "sprinkle" and the record also carries imageName.
     */
    protected void sendSprinkleLog(int logType, String imageName, OnlineShowData.PushType _type){
        String adType = "";
        if(_type== OnlineShowData.PushType.Banner){
            adType = "banner";
        }
        if(_type== OnlineShowData.PushType.Video){
            adType = "video";
        }
        if(_type== OnlineShowData.PushType.AD){
            adType = "full";
        }
        OnlineBaseLog log = new OnlineBaseLog();
        log.setSendType(logType);
        log.setAdName("sprinkle");
        log.setAdType(adType);
        log.setPosition(""+getPosition(_type));
        log.setImageName(imageName);
        OnlineLogApi.sendLog(log);
    }
    /**
     * Runs after a successful load. It emits the Unity loaded event, writes the first-load timing
     * record, lets the manager start other channels, hides the loading UI, resets failures, marks
     * initialization successful, and replays a show that was waiting for this type.
     */
    protected void OnLoaded(OnlineShowData.PushType _type, String adName) {
        String adType = "";
        if(_type== OnlineShowData.PushType.Banner){
            adType = "banner";
        }
        if(_type== OnlineShowData.PushType.Video){
            adType = "video";
            UnityPlayer.UnitySendMessage("MoPubManager", "EmitRewardedVideoLoadedEvent", "[\"<MOPUB_REWARDED_VIDEO_AD_UNIT_ID>\"]");
            Logger.e("EmitRewardedVideoLoadedEvent");

        }
        if(_type== OnlineShowData.PushType.AD){
            adType = "full";
            UnityPlayer.UnitySendMessage("MoPubManager", "EmitInterstitialLoadedEvent", "[\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"]");
            Logger.e("EmitInterstitialLoadedEvent");
        }

        // Timing is sent once per type and ad name; adTypeMap remembers the key. The start time
        // lookup finds the key Init* wrote only when adName equals GetChannel().GetName(), for
        // example "video_" plus that name.
        if(!OnlineBaseTimeLog.adTypeMap.containsKey(adType+"_"+adName) && !GetChannel().GetName().equals("sprinkle")){
            OnlineBaseTimeLog onlineBaseTimeLog = new OnlineBaseTimeLog();
            onlineBaseTimeLog.setInitStartTime(OnlineBaseTimeLog.timeMap.get(adType+"_"+adName));
            onlineBaseTimeLog.setInitEndTime(System.currentTimeMillis());
            onlineBaseTimeLog.setAdType(adType);
            onlineBaseTimeLog.setAdName(adName);
            onlineBaseTimeLog.setSendType(OnlineBaseTimeLog.LOAD_INIT);
            onlineBaseTimeLog.setStartTimeStamp(UnityApiNovAccumulate.game_startTimeStamp);
            OnlineLogTimeApi.initLog(OnlineSDKAdApi.GetContext(),onlineBaseTimeLog);
            OnlineBaseTimeLog.adTypeMap.put(adType+"_"+adName, "0");

        }

        OnlineChannelManager.StartInitOther();


        if(_type== OnlineShowData.PushType.Banner){
            this.isBannerLoaded = true;
        }
        OnlineSDKAdApi.HideLoading(GetChannel(),_type);

        // A success clears past failures, so IsErrorMax is false again even after an OnNoFill set
        // the count to 100.
        GetStatus(_type).loadFailTimes = 0;
        sendLog(OnlineBaseLog.LOAD_SUCCESS, _type, adName);
        OnInitlized(_type,true);
        // The wait flag is read after OnInitlized, so the replayed ShowAd or ShowVideo sees
        // NeedInitialize false and does not start initializing again. StopWait at the end clears
        // the flag only after the replay.
        boolean isWaitForType = IsWait(_type);
        switch (_type) {
            case AD:
                this.GetHandler().removeMessages(MSG_AD_LOAD_TIMEOUT);
                if(isWaitForType){
                    this.ShowAd(mAdPosition);
                }
                break;
            case Video:
                this.GetHandler().removeMessages(MSG_VIDEO_LOAD_TIMEOUT);
                if(isWaitForType){
                    this.ShowVideo(mVideoPosition);
                }
                break;
        }

        StopWait(_type);
    }
    /**
     * logType is one of the OnlineBaseLog types. Types other than Banner, Video and AD give an
     * empty adType and position 0.
     */
    protected void sendLog(int logType, OnlineShowData.PushType _type, String adName){
        String adType = "";
        if(_type== OnlineShowData.PushType.Banner){
            adType = "banner";
        }
        if(_type== OnlineShowData.PushType.Video){
            adType = "video";
        }
        if(_type== OnlineShowData.PushType.AD){
            adType = "full";
        }
        OnlineBaseLog log = new OnlineBaseLog();
        log.setSendType(logType);
        log.setAdName(adName);
        log.setAdType(adType);
        // Positions come from the last Show* call for the type.
        log.setPosition(""+getPosition(_type));
        OnlineLogApi.sendLog(log);

    }

    /**
     * 100 is far above MAX_FAIL_TIME_ALLOW, so one no-fill makes IsErrorMax true until the next
     * OnLoaded resets the count.
     */
    protected void OnNoFill(OnlineShowData.PushType _type) {
        GetStatus(_type).loadFailTimes = 100;
        StopWait(_type);

        // 没有填充广告时都算初始化失败
        OnInitlized(_type,false);
    }

    // 需要等待广告显示
    protected void WaitFor(OnlineShowData.PushType _type){
        // The flag lasts until OnLoaded replays the show, or until StopWait runs on error, start,
        // completion, skip or no-fill.
        GetStatus(_type).isWaitForShow = true;
    }
    private boolean IsWait(OnlineShowData.PushType _type){
        ChannelStatus status = GetStatus(_type);
        return status.isWaitForShow;
    }
    public void StopWait(OnlineShowData.PushType _type){
        ChannelStatus status = GetStatus(_type);
        status.isWaitForShow = false;
    }

    /**
     * Reads the count kept by OnError, OnNoFill and OnLoaded; a status created fresh for a type
     * returns false.
     */
    public boolean IsErrorMax(OnlineShowData.PushType _type){
        ChannelStatus status = GetStatus(_type);
        return status.loadFailTimes >= MAX_FAIL_TIME_ALLOW;
    }
    /**
     * Clears hasViewShown, notifies the callback, and sends the Unity dismissed or closed message
     * for AD or Video. For Video it also stamps CommonAbc.showTime.
     */
    protected void OnClose(OnlineShowData.PushType _type) {
        hasViewShown = false;
        Logger.e("VideoClose2222");
        if(mCallback != null){
            mCallback.onClose(GetChannel(), _type);
        }

        if (_type == OnlineShowData.PushType.AD) {

            UnityPlayer.UnitySendMessage("MoPubManager", "EmitInterstitialDismissedEvent", "[\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"]");
            Logger.e("EmitInterstitialDismissedEvent");
            Logger.e("AdClose");
        } else if (_type == OnlineShowData.PushType.Video) {
            UnityPlayer.UnitySendMessage("MoPubManager", "EmitRewardedVideoClosedEvent", "[\"<MOPUB_REWARDED_VIDEO_AD_UNIT_ID>\"]");
            Logger.e("VideoClose");
            CommonAbc.showTime = System.currentTimeMillis();
            Logger.e("showTime"+CommonAbc.showTime);
        }
        // When videoIconClick is set, the same Unity message is sent again and video_times grows
        // by one. For AD, it grows only when isFullToVideo is true.
        if(VideoIconBiz.videoIconClick){
            if (_type == OnlineShowData.PushType.AD) {
                if(OnlineAdController.getInstance().isFullToVideo){
                    VideoIconBiz.video_times =  VideoIconBiz.video_times + 1;
                }
                UnityPlayer.UnitySendMessage("MoPubManager", "EmitInterstitialDismissedEvent", "[\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"]");
                Logger.e("EmitInterstitialDismissedEvent");
                Logger.e("AdClose");
            } else if (_type == OnlineShowData.PushType.Video) {
                VideoIconBiz.video_times =   VideoIconBiz.video_times + 1;
                UnityPlayer.UnitySendMessage("MoPubManager", "EmitRewardedVideoClosedEvent", "[\"<MOPUB_REWARDED_VIDEO_AD_UNIT_ID>\"]");
                Logger.e("VideoClose");
                CommonAbc.showTime = System.currentTimeMillis();
                Logger.e("showTime"+CommonAbc.showTime);
            }

        }
    }

    /**
     * Posts an immediate load-timeout message for AD or Video; other types are ignored. The
     * handler calls OnError with "load-time-out" unless OnStart or OnLoaded removes the message
     * before it is handled.
     */
    public void TimeOut(OnlineShowData.PushType _type){
        switch (_type) {
            case AD:

                this.GetHandler().sendEmptyMessage(MSG_AD_LOAD_TIMEOUT);
                break;
            case Video:
                this.GetHandler().sendEmptyMessage(MSG_VIDEO_LOAD_TIMEOUT);
                break;
        }
    }
    /**
     * Returns 0 for push types other than Banner, Video and AD.
     */
    private int getPosition(OnlineShowData.PushType _type){
        int position = 0;
        if (_type == OnlineShowData.PushType.Banner)
            position = mBannerPosition;
        if (_type == OnlineShowData.PushType.Video)
            position = mVideoPosition;
        if (_type == OnlineShowData.PushType.AD)
            position = mAdPosition;
        return position;
    }
    /*************************
     * 带有时间限制的广告
     */
    private Handler mHandler = null;
    /**
     * Creates the handler lazily on the main looper, so banner view changes and timeout handling
     * run on the UI thread no matter which thread posts them.
     */
    private Handler GetHandler(){
        if(mHandler == null){
            mHandler = new Handler(Looper.getMainLooper()){
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what){
                        // Clears and hides the shared layout, then resets the load flag of the
                        // channel that owns this handler. DestroyBanner posts that message on the
                        // previous owner's handler.
                        case MSG_DESTROY_BANNER:{
                            if(layout != null){
                                layout.removeAllViews();
                                layout.setVisibility(View.GONE);
                            }
                            OnlineBaseChannel.this.OnDestroyBanner();
                            break;
                        }
                        case MSG_HIDE_BANNER:{
                            if(layout != null){
                                layout.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case MSG_SHOW_BANNER:{
                            if(layout != null){
                                layout.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        // OnError already ends the wait; the extra StopWait has no further effect.
                        case MSG_AD_LOAD_TIMEOUT:{
                            OnError(OnlineShowData.PushType.AD, "load-time-out");
                            StopWait(OnlineShowData.PushType.AD);
                            break;
                        }
                        case MSG_VIDEO_LOAD_TIMEOUT:{
                            OnError(OnlineShowData.PushType.Video, "load-time-out");
                            StopWait(OnlineShowData.PushType.Video);
                            break;
                        }
                        // arg1 holds the push-type value written when the message was posted. The
                        // type gets marked as timed out, and OnInitlized(false) then takes effect
                        // only if no result has arrived yet.
                        case MSG_INTI_AD_TIME_OUT:{
                            OnlineShowData.PushType _type = OnlineShowData.PushType.Parse(msg.arg1);
                            GetStatus(_type).isIntializedTimeout = true;
                            String tStr = "[Ad]" + GetChannel().GetName()+" > "+_type.name() + " 初始化超时";
                            Logger.d(tStr);
                            OnInitlized(_type, false);
                            OnlineAdController.getInstance().SendLog(GetChannel(), mAdPosition, _type.name()+" Init Timeout(30s)");
                            break;
                        }
                        case MSG_INTI_VIDEO_TIME_OUT:{
                            OnlineShowData.PushType _type = OnlineShowData.PushType.Parse(msg.arg1);
                            GetStatus(_type).isIntializedTimeout = true;
                            String tStr = "[Video]" + GetChannel().GetName()+" > "+_type.name() + " 初始化超时";
                            Logger.d(tStr);
                            OnInitlized(_type, false);
                            OnlineAdController.getInstance().SendLog(GetChannel(), mVideoPosition, _type.name()+" Init Timeout(30s)");

                            break;
                        }
                        case MSG_INTI_BANNER_TIME_OUT:{
                            OnlineShowData.PushType _type = OnlineShowData.PushType.Parse(msg.arg1);
                            GetStatus(_type).isIntializedTimeout = true;
                            String tStr = "[Banner]" + GetChannel().GetName()+" > "+_type.name() + " 初始化超时";
                            Logger.d(tStr);
                            OnInitlized(_type, false);
                            OnlineAdController.getInstance().SendLog(GetChannel(), mBannerPosition, _type.name()+" Init Timeout(30s)");

                            break;
                        }
                    }
                    // The base Handler.handleMessage runs after every case, including codes not
                    // handled here.
                    super.handleMessage(msg);
                }
            };
        }
        return mHandler;
    }

    //获取当前activity的顶层视图显示的位置。
    protected int getBannerGravity(int pos){
        // Maps a position from 1 to 9 onto a 3x3 grid: 1, 2 and 3 are the top row from left to
        // right, 4, 5 and 6 the middle row, and 7, 8 and 9 the bottom row. For example, 9 gives
        // RIGHT|BOTTOM. Any other value keeps the bottom-center default.
        int mGravity = Gravity.CENTER | Gravity.BOTTOM;
        switch (pos){
            case 5:
                mGravity = Gravity.CENTER;
                break;
            case 8:
                mGravity = Gravity.CENTER | Gravity.BOTTOM;
                break;
            case 6:
                mGravity = Gravity.CENTER | Gravity.RIGHT;
                break;
            case 4:
                mGravity = Gravity.LEFT | Gravity.CENTER;
                break;
            case 2:
                mGravity = Gravity.TOP | Gravity.CENTER;
                break;
            case 3:
                mGravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 9:
                mGravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case 7:
                mGravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 1:
                mGravity = Gravity.LEFT | Gravity.TOP;
                break;
        }
        return mGravity;
    }
    /**
     * Mutable per-type state, created by GetStatus and changed in place by the hooks above. It is
     * not synchronized, and its updates happen on whatever thread calls the hooks.
     */
    public class ChannelStatus{
        public boolean isWaitForShow = false;
        /**
         * Raised by one on each OnError, set to 100 by OnNoFill, and reset to 0 by OnLoaded.
         */
        public int loadFailTimes=0;

        public boolean isInitializedSuccess = false; // 广告平台是否初始化成功
        /**
         * Set by the init-timeout handler cases; this class never clears it.
         */
        public boolean isIntializedTimeout = false; // 广告平台是否初始化超时

        /**
         * Set once by the first OnInitlized and never reset here, so NeedInitialize stays false
         * for the type afterwards.
         */
        public boolean mHasInited = false; // 是否完成了初始化
        public boolean mIsIntializing = false; // 在初始化过程中，进行中
    }

    public void OnlineBaseChannelSkip(){
        System.out.println("Hello world!");
    }

    public void OnlineBaseChannelInit(){
        for(int i=0 ; i< 20 ; i++){
            System.out.print("aaaa");
        }
    }
}
