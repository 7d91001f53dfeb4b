/*
 * Connects the ad SDK's interstitial, rewarded video and banner ads to the shared channel
 * reporting in OnlineBaseChannel, as one lazily created instance. Each Init method checks
 * OnlineAdController, reads its ad ids from OnlineDataCenter and builds the SDK object with a
 * listener that turns SDK callbacks into base-class calls such as OnLoaded, OnError, OnLoadFailed
 * and OnClose. Reloads, retries and banner construction run as messages on a main-looper Handler,
 * and each reload is checked against OnlineAdController again when it is delivered. The Show
 * methods send a request log, then show the ad only if the SDK reports it loaded. admobId is
 * shared by all three Init paths, so the first one to run initializes MobileAds.
 */
package com.obdetix.goply.letag.ad.channeltype.adadmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.log.OnlineBaseLog;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.obdetix.goply.letag.ad.toolbiz.PopWindowSet;
import com.obdetix.goply.letag.ad.toolbiz.VideoIconBiz;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;

public class OnlineAdMobManager extends OnlineBaseChannel {

    /**
     * Message codes handled by the handler from GetHandler; each is sent with sendEmptyMessage or
     * sendEmptyMessageDelayed, so only the code itself is carried.
     */
    private static final int MSG_LOAD_AD = 0x1;
    private static final int MSG_LOAD_VIDEO = 0x2;
    private static final int MSG_LOAD_BANNER = 0x3;
    private static final int MSG_DO_INIT_BANNER = 0x4;
    private static final int MSG_REFRESH_AD = 0x5;
    private static final int refresh_time = 45;

    private static OnlineAdMobManager _instance = null;
    /**
     * Creates the single instance on the first call and returns the same one afterwards; the
     * private constructor leaves getInstance as the only way to get it.
     */
    public static OnlineAdMobManager getInstance() {
        if (_instance == null) {
            _instance = new OnlineAdMobManager();
        }
        return _instance;

    }


    /**
     * Empty means not yet read. Any Init method that finds it empty reads "admobId" from config
     * and calls MobileAds.initialize, so the SDK is initialized by whichever of video,
     * interstitial or banner init runs first.
     */
    private String admobId = "";
    /**
     * A non-empty videoId or interstitialId makes later InitVideo or InitAd calls return early, so
     * each listener is set and the first load is started only once. An empty value from config
     * keeps the id empty, and the next Init call reads config again.
     */
    private String videoId = "";
    private String interstitialId = "";
    private String bannerId = "";
    private static PublisherInterstitialAd mInterstitialAd;
    private RewardedVideoAd mVideo;
    /**
     * Null until DoInitBanner builds it and again after OnDestroyBanner; ShowBanner and
     * RequestNewBanner use this to decide whether to build or reload.
     */
    private PublisherAdView bannerView=null;

    private OnlineAdMobManager(){

    }


    /**
     * Stops and reports OnInitlized(Video, false) when the controller does not request this
     * channel, when no admobId is configured or when "admobVideo" is empty. Otherwise it sets the
     * listener and starts the first load.
     */
    @Override
    public void InitVideo() {
        super.InitVideo();

        boolean isReq = OnlineAdController.getInstance().isRequestAd(OnlineChannelType.admob,OnlineShowData.PushType.Video);
        if(!isReq){
            Logger.d("AdmobVideo根据配置，无需初始化");
            OnInitlized(OnlineShowData.PushType.Video,false);
            return;
        }

        if("".equals(admobId)){
            admobId = OnlineDataCenter.GetStringFromConfig("admobId","");
            MobileAds.initialize(OnlineSDKAdApi.GetContext(), admobId);
        }
        if("".equals(admobId)){
            Logger.d("[InitAd]AdMob 插屏没有配置cha.chg");
            OnInitlized(OnlineShowData.PushType.Video,false);
            return;
        }

        if("".equals(videoId)){
            videoId = OnlineDataCenter.GetStringFromConfig("admobVideo","");
            if("".equals(videoId)){
                Logger.d("[InitAd]AdMob 视频没有配置cha.chg");
                OnInitlized(OnlineShowData.PushType.Video,false);
                return;
            } else {
                Logger.d("AdMob 视频开始初始化 :" + videoId);
            }
        } else {
            // 视频重复加载
            return;
        }
        // Takes the SDK's rewarded video instance for the activity context and attaches the
        // listener before the first loadAd, so the load result is received.
        mVideo = MobileAds.getRewardedVideoAdInstance(OnlineSDKAdApi.GetContext());
        mVideo.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Logger.d("AdMobVideo onRewardedVideoAdLoaded");
                OnLoaded(OnlineShowData.PushType.Video,"admob");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Logger.d("AdMobVideo onRewardedVideoAdOpened");
                // Opening is reported both as a start and as a shown ad for this channel.
                OnStart(OnlineShowData.PushType.Video);
                hasShowAd(OnlineShowData.PushType.Video,"admob");
            }

            @Override
            public void onRewardedVideoStarted() {
                Logger.d("AdMobVideo onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Logger.d("AdMobVideo onRewardedVideoAdClosed");
                OnClose(OnlineShowData.PushType.Video);
                // Closing queues an immediate reload, so a new video is requested as soon as the
                // current one is dismissed.
                GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Logger.d("AdMobVideo onRewarded :" + rewardItem.getType() + " , " + rewardItem.getAmount());
                // The reward callback is what marks the video as completed, not
                // onRewardedVideoCompleted, which only logs.
                OnCompletion(OnlineShowData.PushType.Video);
                OnVideoComplete(OnlineShowData.PushType.Video,"admob");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Logger.d("AdMobVideo onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Logger.d("AdMobVideo onRewardedVideoAdFailedToLoad : " + errorCode);
                // No fill is reported as no-fill; every other code is reported as an error.
                // OnLoadFailed is reported in both cases.
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    OnNoFill(OnlineShowData.PushType.Video);
                } else {
                    OnError(OnlineShowData.PushType.Video, "" + errorCode);
                }

                OnLoadFailed(OnlineShowData.PushType.Video,"admob",errorCode);

                // Only internal, network and no-fill errors retry, each after 60 seconds, and only
                // while loadFailTimes is below 3. Any other code leaves the video unloaded until
                // something else requests it.
                if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR || errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR || errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    ChannelStatus _status = GetStatus(OnlineShowData.PushType.Video);
                    if (_status.loadFailTimes < MAX_FAIL_TIME_ALLOW) {
                        GetHandler().sendEmptyMessageDelayed(MSG_LOAD_VIDEO, 60000);
                    }
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                Logger.d("AdMobVideo onRewardedVideoCompleted");
            }
        });
        // First load request; later loads go through MSG_LOAD_VIDEO and RequestNewVideo with the
        // same videoId.
        AdRequest adRequest = new AdRequest.Builder().build();
        mVideo.loadAd(videoId, adRequest);
    }

    /**
     * Uses the same gating as InitVideo, with the interstitial id from "admobAd". It creates the
     * interstitial, attaches a listener that reports its lifecycle and requests the first ad.
     */
    @Override
    public void InitAd() {
        super.InitAd();
        boolean isReq = OnlineAdController.getInstance().isRequestAd(OnlineChannelType.admob,OnlineShowData.PushType.AD);
        if(!isReq){
            Logger.d("AdmobAD根据配置，无需初始化");
            OnInitlized(OnlineShowData.PushType.AD,false);
            return;
        }

        if("".equals(admobId)){
            admobId = OnlineDataCenter.GetStringFromConfig("admobId","");
            MobileAds.initialize(OnlineSDKAdApi.GetContext(), admobId);
        }
        if("".equals(admobId)){
            Logger.d("[InitAd]AdMob 插屏没有配置cha.chg");
            OnInitlized(OnlineShowData.PushType.AD,false);
            return;
        }

        // The id is logged and kept even when empty; the empty check just below then reports a
        // failed init, and the next InitAd call reads config again.
        if ("".equals(interstitialId)) {
            interstitialId = OnlineDataCenter.GetStringFromConfig("admobAd","");
            Logger.d("AdMob 插屏开始初始化 :" + interstitialId);
        } else {
            // 插屏重复加载
            return;
        }
        if ("".equals(interstitialId)) {
            Logger.d("[InitAd]AdMob 插屏没有配置cha.chg");
            OnInitlized(OnlineShowData.PushType.AD,false);
            return;
        }

        // Stored in the static field that ShowAd and CanPlay read; it stays null until InitAd gets
        // this far.
        mInterstitialAd =  new PublisherInterstitialAd(OnlineSDKAdApi.GetContext());
        mInterstitialAd.setAdUnitId(interstitialId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Logger.d(GetChannel().GetName() + " : onAdClosed");
                // The reload is queued before completion and close are reported, but it runs only
                // after this callback returns because it goes through the main-looper handler.
                GetHandler().sendEmptyMessage(MSG_LOAD_AD);
                OnCompletion(OnlineShowData.PushType.AD);
                OnClose(OnlineShowData.PushType.AD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                Logger.d(GetChannel().GetName() + " : onAdFailedToLoad : " + errorCode );
                OnError(OnlineShowData.PushType.AD, "" + errorCode);
                // An invalid request also sends admobId and interstitialId with the failure report
                // so the configured ids can be checked.
                if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    OnLoadFailed(OnlineShowData.PushType.AD, "admob", errorCode, admobId + "," + interstitialId);//配置错误时附带 admobId,interstitialId
                } else {
                    OnLoadFailed(OnlineShowData.PushType.AD, "admob", errorCode);
                }
                // Internal, network and no-fill errors retry after 60 seconds while loadFailTimes is
                // below 3. On the second failure, other channels are started as well. Any other code
                // starts the other channels at once and does not retry.
                if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR || errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR || errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    ChannelStatus _status = GetStatus(OnlineShowData.PushType.AD);
                    if (_status.loadFailTimes < MAX_FAIL_TIME_ALLOW) {
                        GetHandler().sendEmptyMessageDelayed(MSG_LOAD_AD, 60000);
                    }
                    if(_status.loadFailTimes == 2){
                        OnlineChannelManager.StartInitOther();
                    }
                } else {
                    OnlineChannelManager.StartInitOther();
                }


            }

            @Override
            public void onAdLeftApplication() {
                Logger.d(GetChannel().GetName() + " : onAdLeftApplication");
                // Leaving the app is reported as a click, the same report onAdClicked makes.
                onClicked(OnlineShowData.PushType.AD,"admob");
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                Logger.d(GetChannel().GetName() + " : onAdLoaded");
                super.onAdLoaded();
                OnLoaded(OnlineShowData.PushType.AD,"admob");
            }

            @Override
            public void onAdOpened() {
                Logger.d(GetChannel().GetName() + " : onAdOpened");
                super.onAdOpened();
                OnStart(OnlineShowData.PushType.AD);
                hasShowAd(OnlineShowData.PushType.AD,"admob");
            }

            @Override
            public void onAdClicked() {
                onClicked(OnlineShowData.PushType.AD,"admob");
            }
        });
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);


    }

    /**
     * Same gating as the other Init methods, using "admobBanner". Unlike video and interstitial, a
     * stored bannerId only stops the call while bannerView exists, so after OnDestroyBanner the
     * view is rebuilt with the id already held.
     */
    @Override
    public void InitBanner() {
        super.InitBanner();

        boolean isReq = OnlineAdController.getInstance().isRequestAd(OnlineChannelType.admob,OnlineShowData.PushType.Banner);
        if(!isReq){
            Logger.d("AdmobAD根据配置，无需初始化");
            OnInitlized(OnlineShowData.PushType.Banner,false);
            return;
        }

        if("".equals(admobId)){
            admobId = OnlineDataCenter.GetStringFromConfig("admobId","");
            MobileAds.initialize(OnlineSDKAdApi.GetContext(), admobId);
        }
        if("".equals(admobId)){
            Logger.d("[InitAd]AdMob 插屏没有配置cha.chg");
            OnInitlized(OnlineShowData.PushType.Banner,false);
            return;
        }

        if ("".equals(bannerId)) {
            bannerId = OnlineDataCenter.GetStringFromConfig("admobBanner","");
            Logger.d("AdMob Banner开始初始化 :" + bannerId);
        } else if (bannerView != null) {
            // 横幅重复加载
            return;
        }

        if ("".equals(bannerId)) {
            Logger.d("[InitAd]AdMob 插屏没有配置cha.chg");
            OnInitlized(OnlineShowData.PushType.Banner,false);
            return;
        }

        // The view is built on the main looper through MSG_DO_INIT_BANNER, because DoInitBanner
        // creates and attaches an Android view.
        GetHandler().sendEmptyMessage(MSG_DO_INIT_BANNER);
    }

    /**
     * Builds a standard-size banner view with a reporting listener, works out its placement from
     * config and hands it to VideoIconBiz to display. It runs only from the handler.
     */
    private void DoInitBanner(){
        // A second queued build (InitBanner ran again before the first was handled) is dropped.
        if (bannerView != null) {
            return;
        }
        bannerView = new PublisherAdView(OnlineSDKAdApi.GetContext());
        bannerView.setAdSizes(AdSize.BANNER);
        bannerView.setAdUnitId(bannerId);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                onClicked(OnlineShowData.PushType.Banner,"admob");
            }

            @Override
            public void onAdClosed() {
                Logger.d(GetChannel().GetName() + " Banner onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.d(GetChannel().GetName() + " Banner onAdFailedToLoad : " + errorCode);

                OnError(OnlineShowData.PushType.Banner, "" + errorCode);
                OnLoadFailed(OnlineShowData.PushType.Banner, "admob", errorCode);

                // Banner retries use the same error codes and fail-count limit as the other types,
                // but wait 30 seconds instead of 60.
                if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR || errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR || errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    ChannelStatus _status = GetStatus(OnlineShowData.PushType.Banner);
                    if (_status.loadFailTimes < MAX_FAIL_TIME_ALLOW) {
                        GetHandler().sendEmptyMessageDelayed(MSG_LOAD_BANNER, 30000);
                    }
                }
            }

            @Override
            public void onAdLeftApplication() {
                Logger.d(GetChannel().GetName() + " Banner onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Logger.d(GetChannel().GetName() + " Banner onAdOpened");

                // Opening the banner is counted both as a shown ad and as a click.
                hasShowAd(OnlineShowData.PushType.Banner, "admob");
                onClicked(OnlineShowData.PushType.Banner,"admob");

            }

            @Override
            public void onAdLoaded() {
                Logger.d(GetChannel().GetName() + " Banner onAdLoaded");
                OnLoaded(OnlineShowData.PushType.Banner, "admob");
                // Each successful banner load is also reported as completion, because a banner has
                // no separate close or finish event.
                OnCompletion(OnlineShowData.PushType.Banner);
            }
        });

        Activity act = OnlineSDKAdApi.GetContext();
        float density = act.getResources().getDisplayMetrics().density;
        // "bannerWidth" must be an integer string in dp. Integer.parseInt throws
        // NumberFormatException on anything else, including the empty default.
        String banner_width = OnlineDataCenter.GetStringFromConfig("bannerWidth","");
        int width = Integer.parseInt(banner_width);
        // Height keeps the 320:50 banner ratio with integer division: width 320 gives 50, and
        // width 360 gives 18000 / 320 = 56.
        int height = width * 50 / 320;

        // Sizes are scaled by display density: width 360 at density 2.0 gives 720 by 112 pixels.
        // Only the gravity from these params is passed on to showPopBan.
        android.widget.FrameLayout.LayoutParams bannerLayoutParams = new android.widget.FrameLayout.LayoutParams((int) (width * density), (int) (height * density));

        // "bannerPos" defaults to "8" and is turned into a gravity by getBannerGravity.
        int pos = Integer.parseInt(OnlineDataCenter.GetStringFromConfig("bannerPos","8"));
        bannerLayoutParams.gravity = getBannerGravity(pos);
        VideoIconBiz.getInstance(OnlineSDKAdApi.GetContext()).showPopBan(bannerView, 0, 0, 0, 0, bannerLayoutParams.gravity);
    }

    /**
     * Scales by the display density. For example, 100 px at density 2.0 gives 100 / 2 = 50.
     */
    public int px2dp(int pxValue) {
        DisplayMetrics dm = OnlineSDKAdApi.GetContext().getResources().getDisplayMetrics();

        float density = dm.density;

        // Float division followed by Math.round rounds to the nearest dp: 101 px at density 2.0 is
        // 50.5, which gives 51.
        int dp = Math.round(pxValue / density);
        return dp;
    }

    /**
     * Loads a new interstitial now only when OnlineChannelManager.maps holds no entries for AD.
     * Otherwise it queues MSG_LOAD_AD again after 10 seconds and checks again then.
     */
    private void RequestNewInterstitial() {
        try {
            if(OnlineChannelManager.maps.get(OnlineShowData.PushType.AD).size() == 0){
                if (mInterstitialAd != null) {
                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            } else {
                GetHandler().sendEmptyMessageDelayed(MSG_LOAD_AD, 10000);
            }
        } catch(Exception exp) {
            Logger.printStackTrace(exp);
            if (mInterstitialAd != null) {
                PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * Same deferral rule as RequestNewInterstitial, for the rewarded video: it loads now when maps
     * holds no Video entries and otherwise checks again in 10 seconds.
     */
    private void RequestNewVideo() {
        try{
            if(OnlineChannelManager.maps.get(OnlineShowData.PushType.Video).size() == 0){
                if (mVideo != null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mVideo.loadAd(videoId, adRequest);
                }
            } else {
                GetHandler().sendEmptyMessageDelayed(MSG_LOAD_VIDEO, 10000);
            }
        } catch(Exception exp) {
            Logger.printStackTrace(exp);
            if (mVideo != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mVideo.loadAd(videoId, adRequest);
            }
        }
    }

    /**
     * Always sends the request log. The video is shown only when the SDK reports it loaded;
     * otherwise nothing is displayed and no callback follows.
     */
    @Override
    public void ShowVideo(int position) {
        super.ShowVideo(position);
        sendLog(OnlineBaseLog.REQ_LOG, OnlineShowData.PushType.Video, "admob");
        if(mVideo.isLoaded()){
            mVideo.show();
        }
    }

    /**
     * Same as ShowVideo for the interstitial: request log first, then show only if loaded.
     */
    @Override
    public void ShowAd(int position) {
        super.ShowAd(position);
        sendLog(OnlineBaseLog.REQ_LOG, OnlineShowData.PushType.AD, "admob");
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Either starts building the banner through InitBanner or re-displays the existing view with a
     * freshly computed gravity. In both cases a banner reload is queued.
     */
    @Override
    public void ShowBanner(int position) {
        super.ShowBanner(position);
        sendLog(OnlineBaseLog.REQ_LOG, OnlineShowData.PushType.Banner, "admob");
        if(bannerView == null){
            InitBanner();
        } else {
            Activity act = OnlineSDKAdApi.GetContext();
            float density = act.getResources().getDisplayMetrics().density;
            String banner_width = OnlineDataCenter.GetStringFromConfig("bannerWidth","");
            int width = Integer.parseInt(banner_width);
            int height = width * 50 / 320;

            android.widget.FrameLayout.LayoutParams bannerLayoutParams = new android.widget.FrameLayout.LayoutParams((int) (width * density), (int) (height * density));
            int pos = Integer.parseInt(OnlineDataCenter.GetStringFromConfig("bannerPos","8"));
            bannerLayoutParams.gravity = getBannerGravity(pos);

            // Any popup window that is still showing is dismissed first, so showPopBan does not
            // stack a second banner window over it.
            if (PopWindowSet.getInstance().mPopWindow != null && PopWindowSet.getInstance().mPopWindow.isShowing()) {
                PopWindowSet.getInstance().mPopWindow.dismiss();
            }
            VideoIconBiz.getInstance(OnlineSDKAdApi.GetContext()).showPopBan(bannerView, 0, 0, 0, 0, bannerLayoutParams.gravity);
        }
        // Queued 10 ms later than the MSG_DO_INIT_BANNER that InitBanner sends immediately. On the
        // same looper the build is therefore handled first, and RequestNewBanner finds bannerView
        // set.
        GetHandler().sendEmptyMessageDelayed(MSG_LOAD_BANNER, 10);

    }

    /**
     * Destroys the view and clears the field, which is the state InitBanner and ShowBanner check
     * to rebuild the banner.
     */
    @Override
    public void OnDestroyBanner() {
        super.OnDestroyBanner();
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * Does nothing while no banner view exists, so a reload queued before DoInitBanner runs or
     * after OnDestroyBanner is dropped.
     */
    private void RequestNewBanner() {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        if (bannerView != null) {
            bannerView.loadAd(adRequest);
        }
    }

    @Override
    public OnlineChannelType GetChannel() {
        return OnlineChannelType.admob;
    }

    /**
     * Reports support for exactly the AD, Video and Banner types; any other type returns false.
     */
    @Override
    public boolean HasAdType(OnlineShowData.PushType type) {
        boolean hasad = false;
        switch (type) {
            case AD:
            case Video:
            case Banner:
                hasad = true;
                break;
            default:
                break;
        }
        return hasad;
    }

    /**
     * Interstitial and video need a configured id, the error limit not reached, an existing SDK
     * object and a loaded ad. Banner needs only the id and the error limit, since the view is
     * built and loaded on show.
     */
    @Override
    public boolean CanPlay(OnlineShowData.PushType _type) {
        boolean ret = false;
        switch (_type) {
            case AD:
                ret = !"".equals(interstitialId) && !IsErrorMax(_type) && mInterstitialAd != null &&
                        mInterstitialAd.isLoaded();
                break;
            case Video:
                ret = !"".equals(videoId) && !IsErrorMax(_type) && mVideo !=null &&
                        mVideo.isLoaded();
                break;
            case Banner:
                ret = !"".equals(bannerId) && !IsErrorMax(_type);
                break;
            default:
                break;
        }
        return ret;
    }

    private Handler mHandler = null;
    /**
     * Created on first use with the main looper, so every reload, retry and banner build runs on
     * the UI thread in message order.
     */
    private Handler GetHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_LOAD_AD:
                            if(OnlineAdController.getInstance().isRequestAd(OnlineChannelType.admob,OnlineShowData.PushType.AD)){
                                RequestNewInterstitial();
                            }
                            break;
                        case MSG_LOAD_VIDEO:
                            if(OnlineAdController.getInstance().isRequestAd(OnlineChannelType.admob,OnlineShowData.PushType.Video)){
                                RequestNewVideo();
                            }
                            break;
                        case MSG_LOAD_BANNER:
                            if(OnlineAdController.getInstance().isRequestAd(OnlineChannelType.admob,OnlineShowData.PushType.Banner)) {
                                RequestNewBanner();
                            }
                            break;
                        case MSG_DO_INIT_BANNER:
                            DoInitBanner();
                            break;
                        // Calls InitAd again. Once interstitialId is set, InitAd returns after its
                        // checks without creating another interstitial.
                        case MSG_REFRESH_AD:
                            if(OnlineAdController.getInstance().isRequestAd(OnlineChannelType.admob,OnlineShowData.PushType.AD)) {
                                InitAd();
                            }
                            break;
                        default:
                            break;

                    }
                    super.dispatchMessage(msg);
                }
            };
        }
        return mHandler;
    }


    /**
     * Adds 0 through 202, which is 202 * 203 / 2 = 20503, and prints the sum to standard output.
     */
    public void OnlineAdMobManagerSkip() {
        int p=0;
        for (int i=0;i<203;i++){
            p+=i;
        }
        System.out.println(p);
    }

    /**
     * Assigns 90 to a local variable and returns; it touches no field and makes no other call.
     */
    public void OnlineAdMobManagerEnd() {
        int num = 90;
    }

}
