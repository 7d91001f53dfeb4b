/*
 * Wraps the Facebook Audience Network SDK as one ad channel for interstitial, rewarded video and
 * banner ads, held in a single instance created when the class loads. Each Init method checks the
 * controller's request flag and reads a placement id from config, reporting a missing id through
 * OnInitlized with false. Interstitial and video objects load at once, while the banner view is
 * built on the handler and loaded when shown. SDK listeners pass load, display, click, close and
 * error events to the base channel callbacks and queue reloads as messages on a lazily made
 * main-looper Handler, which rechecks the request flag before each step. Show methods drop repeat
 * calls for two seconds, and CanPlay reports whether a ready ad exists.
 */
package com.obdetix.goply.letag.ad.channeltype.adfacebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InstreamVideoAdListener;
import com.facebook.ads.InstreamVideoAdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.log.OnlineBaseLog;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;
import com.obdetix.goply.letag.ad.util.Tools;
import com.belviLor.UnityApiNovAccumulate;

/**
 * desc : Facebook
 */
public class OnlineFacebookManager extends OnlineBaseChannel {


    /**
     * Message codes read by GetHandler's dispatchMessage; each one picks an init, load or refresh
     * step that then runs on the main thread.
     */
    private static final int MSG_LOAD_AD = 1;
    private static final int MSG_LOAD_BANNER = 2;
    private static final int MSG_DO_INIT_BANNER = 3;

    /**
     * MSG_LOAD_VIDEO_SUC is posted when a video closes and MSG_LOAD_VIDEO_FAI after a retriable
     * load error; the handler runs both reload paths for the first and only the queue-aware one
     * for the second.
     */
    private static final int MSG_LOAD_VIDEO_SUC = 4;//视频播放完毕
    private static final int MSG_REFRESH_AD = 5;//刷新广告
    private static final int MSG_LOAD_VIDEO_FAI = 6; //视频加载失败

    /**
     * Built while the class initializes, so the constructor runs then and needs
     * OnlineSDKAdApi.GetContext() to already return a usable context.
     */
    private static OnlineFacebookManager _instance = new OnlineFacebookManager();

    public static OnlineFacebookManager getInstance() {
        return _instance;
    }

    /**
     * True when any one of the three package names checked in the constructor is installed;
     * together with isGp it gates interstitial and video.
     */
    public boolean hasFB = false;
    /**
     * Starts false, so a failed installer lookup in the constructor leaves it false unless logging
     * is on.
     */
    public boolean isGp = false;

    private OnlineFacebookManager() {
        // Set only here; if none of the three packages is installed, hasFB stays false, InitAd and
        // InitVideo report failure, and HasAdType denies AD and Video.
        if (Tools.isInstall(OnlineSDKAdApi.GetContext(), "com.facebook.katana")
                || Tools.isInstall(OnlineSDKAdApi.GetContext(), "com.instagram.android") ||
                Tools.isInstall(OnlineSDKAdApi.GetContext(), "com.facebook.orca")
        ) {
            // 已安装 Facebook 客户端
            hasFB = true;
        }
        // With check_install equal to 1 the installer of this app decides isGp, true only when it
        // is com.android.vending; any other value skips the lookup and sets isGp to true.
        if (UnityApiNovAccumulate.check_install == 1) {
            try {
                String installerPackageName = OnlineSDKAdApi.GetContext().getPackageManager().getInstallerPackageName(OnlineSDKAdApi.GetContext().getPackageName());
                if (installerPackageName != null && installerPackageName.equals("com.android.vending")) {
                    Logger.d("google play");
                    isGp = true;
                } else {
                    Logger.d("not google play");
                    isGp = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isGp = true;
        }
        // Logging on overrides both branches above and forces isGp to true.
        if (Logger.openLog) {
            isGp = true;
        }
    }

    /**
     * Starts empty; the first InitAd call with the flag and the gates passing reads it from the
     * fbPlacementId key, and once set later InitAd calls skip creating another interstitial.
     */
    String placementId = "";
    private AdView bannerView;

    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    private InstreamVideoAdView adView;
    /**
     * These three flags are set by the Show methods and cleared by a thread two seconds later, so
     * calls inside that window return early.
     */
    private boolean isShowAd = false;
    private boolean isShowVideo = false;
    private boolean isShowBanner = false;

    @Override
    public void InitVideo() {
        super.InitVideo();

        // When the controller disallows video for this channel, init is reported failed and no SDK
        // object is made.
        boolean isReq = OnlineAdController.getInstance().isRequestAd(OnlineChannelType.facebook, OnlineShowData.PushType.Video);
        if (!isReq) {
            Logger.d("FacebookVideo根据配置，无需初始化");
            OnInitlized(OnlineShowData.PushType.Video, false);
            return;
        }
        // Only runs while fbVideoId is empty; a set id makes a repeat call do nothing beyond the
        // base class and the request check.
        if ("".equals(fbVideoId)) {
            if (hasFB && isGp) {
                fbVideoId = OnlineDataCenter.GetStringFromConfig("fbVideoId", "");
                Logger.d("Facebook 开始初始化:" + fbVideoId);
                if ("".equals(fbVideoId)) {
                    Logger.d("[InitVideo]Facebook 插屏没有配置cha.chg");
                    OnInitlized(OnlineShowData.PushType.Video, false);
                } else {
                    // The listener is attached before loadAd so the first result reaches
                    // videoAdListener, which reports OnLoaded or queues a retry.
                    rewardedVideoAd = new RewardedVideoAd(OnlineSDKAdApi.GetContext(), fbVideoId);
                    rewardedVideoAd.setAdListener(videoAdListener);
                    rewardedVideoAd.loadAd();
                }
            } else {
                Logger.d("[InitVideo]Facebook 没有安装客户端或不是从谷歌下载的");
                OnInitlized(OnlineShowData.PushType.Video, false);
            }
        }
    }


    @Override
    public void InitAd() {
        super.InitAd();

        boolean isReq = OnlineAdController.getInstance().isRequestAd(OnlineChannelType.facebook, OnlineShowData.PushType.AD);
        if (!isReq) {
            Logger.d("FacebookAd根据配置，无需初始化");
            // A disallowed interstitial is not reported failed like the other types; instead
            // OnLoaded is reported from a background thread 20 seconds later.
            OnlineSDKAdApi.GetContext().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        // Sleeping on a new Thread keeps the UI thread free, so
                                        // OnLoaded here is called off the main thread.
                                        Thread.sleep(20 * 1000);
                                        OnLoaded(OnlineShowData.PushType.AD, "facebook");
                                    } catch (Exception e) {
                                        Logger.printStackTrace(e);
                                    }
                                }
                            }.start();
                        }
                    });
            return;
        }
        if ("".equals(placementId)) {
            if (hasFB && isGp) {
                placementId = OnlineDataCenter.GetStringFromConfig("fbPlacementId", "");
                Logger.d("Facebook 开始初始化:" + placementId);
                if ("".equals(placementId)) {
                    Logger.d("[InitAd]Facebook 插屏没有配置cha.chg");
                    OnInitlized(OnlineShowData.PushType.AD, false);
                } else {
                    // The listener must be set before loadAd; its callbacks drive reloads,
                    // CanPlay's isCanShowAd and the fallback to other channels.
                    interstitialAd = new InterstitialAd(OnlineSDKAdApi.GetContext(), placementId);
                    interstitialAd.setAdListener(interstitialAdListener);
                    interstitialAd.loadAd();
                }
            } else {
                Logger.d("[InitAd]Facebook 没有安装客户端或不是从谷歌下载的");
                OnInitlized(OnlineShowData.PushType.AD, false);
            }
        }
    }


    @Override
    public void InitBanner() {
        super.InitBanner();

        boolean isReq = OnlineAdController.getInstance()
                .isRequestAd(OnlineChannelType.facebook, OnlineShowData.PushType.Banner);
        if (!isReq) {
            Logger.d("FacebookBanner根据配置，无需初始化");
            OnInitlized(OnlineShowData.PushType.Banner, false);
            return;
        }
        // Unlike interstitial and video, the banner needs neither hasFB nor isGp, and a set id
        // still posts a new build message, which DoInitBanner ignores while a view exists.
        if ("".equals(bannerId)) {
            bannerId = OnlineDataCenter.GetStringFromConfig("facebookBanner", "");
            Logger.d("Facebook 横幅开始初始化 :" + bannerId);
            if ("".equals(bannerId)) {
                Logger.d("[InitBanner]Facebook 插屏没有配置cha.chg");
                OnInitlized(OnlineShowData.PushType.Banner, false);
                return;
            }
        }
        // Building is left to the main-looper handler, which runs DoInitBanner only if the banner
        // request flag still holds when the message is handled.
        GetHandler().sendEmptyMessage(MSG_DO_INIT_BANNER);
    }


    /**
     * Rounds to the nearest dp, while pxToDP below truncates: 101 px at density 2.0 gives 50.5, so
     * 51 here and 50 there.
     */
    public int px2dp(int px) {
        // 得到屏幕的分辨率
        DisplayMetrics dm = OnlineSDKAdApi.GetContext().getResources().getDisplayMetrics();
        // Divides by the display density. Example: density 2.0 turns 100 px into 50 dp.
        return Math.round(px / dm.density);
    }


    private void DoInitBanner() {
        // A second queued build (ShowBanner ran InitBanner again before the first was handled) is
        // dropped, so only one view is ever added.
        if (bannerView != null) {
            return;
        }
        // Converts a 320 by 50 dp frame to pixels; at density 3.0 that is 960 by 150 px.
        Activity act = OnlineSDKAdApi.GetContext();
        float density = act.getResources().getDisplayMetrics().density;
        int height = (int) (50 * density);
        int width = (int) (320 * density);
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
                width, height);
        // bannerPos defaults to 9 and getBannerGravity turns it into a gravity; a non-numeric
        // value makes parseInt throw here, before any view is created.
        int pos = Integer.parseInt(OnlineDataCenter.GetStringFromConfig("bannerPos", "9"));
        bannerLayoutParams.gravity = getBannerGravity(pos);

        // The view is created but not loaded here; ShowBanner's MSG_LOAD_BANNER message leads to
        // RequestBanner, which calls loadAd.
        bannerView = new AdView(OnlineSDKAdApi.GetContext(), bannerId, AdSize.BANNER_HEIGHT_50);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.d(GetChannel().GetName() + " Banner onError : " + ad.getPlacementId() + " , " + adError.getErrorCode() + " , " + adError.getErrorMessage());
                OnError(OnlineShowData.PushType.Banner, adError.getErrorMessage());
                OnLoadFailed(OnlineShowData.PushType.Banner, "facebook", adError.getErrorCode());
                // The banner retries a load-too-frequently error as well as network, no-fill,
                // server and internal errors. Video and interstitial do not retry it. The retry
                // waits 60 s and is skipped once loadFailTimes reaches 3.
                if (adError.getErrorCode() == AdError.NETWORK_ERROR_CODE
                        || adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE
                        || adError.getErrorCode() == AdError.SERVER_ERROR_CODE
                        || adError.getErrorCode() == AdError.INTERNAL_ERROR_CODE
                        || adError.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
                    ChannelStatus cs = GetStatus(OnlineShowData.PushType.Banner);
                    if (cs.loadFailTimes < 3) {
                        GetHandler().sendEmptyMessageDelayed(MSG_LOAD_BANNER, 1 * 60 * 1000);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.d(GetChannel().GetName() + " Banner onAdLoaded : " + ad.getPlacementId());
                // A banner load is reported as loaded, shown and completed in one go, because the
                // view is already in the container when it loads.
                OnLoaded(OnlineShowData.PushType.Banner, "facebook");
                hasShowAd(OnlineShowData.PushType.Banner, "facebook");
                OnCompletion(OnlineShowData.PushType.Banner);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                onClicked(OnlineShowData.PushType.Banner, "facebook");
                Logger.d(GetChannel().GetName() + " Banner onAdClicked : " + ad.getPlacementId());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.d(GetChannel().GetName() + " Banner onLoggingImpression : " + ad.getPlacementId());
            }
        });
        // Added to the shared banner container straight away, before any ad has loaded.
        GetBannerContainer().addView(bannerView, bannerLayoutParams);
    }

    private int pxToDP(int px) {
        float density = OnlineSDKAdApi.GetContext().getResources().getDisplayMetrics().density;
        return (int) (px / density);
    }


    /**
     * A no-fill error goes to OnNoFill, any other to OnError with its numeric code, and both then
     * go to OnLoadFailed.
     */
    RewardedVideoAdListener videoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError error) {
            Logger.d("onError:" + error.getErrorMessage());
            if (AdError.NO_FILL.getErrorCode() == error.getErrorCode()) {
                OnNoFill(OnlineShowData.PushType.Video);
            } else {
                OnError(OnlineShowData.PushType.Video, error.getErrorCode() + "");
            }
            OnLoadFailed(OnlineShowData.PushType.Video, "facebook", error.getErrorCode());
            // Only network, no-fill, server and internal errors queue MSG_LOAD_VIDEO_FAI after 60
            // s, and only while loadFailTimes is below 3; other codes queue nothing.
            if (error.getErrorCode() == AdError.NETWORK_ERROR_CODE
                    || error.getErrorCode() == AdError.NO_FILL_ERROR_CODE
                    || error.getErrorCode() == AdError.SERVER_ERROR_CODE
                    || error.getErrorCode() == AdError.INTERNAL_ERROR_CODE) {
                ChannelStatus cs = GetStatus(OnlineShowData.PushType.Video);
                if (cs.loadFailTimes < 3) {
                    GetHandler().sendEmptyMessageDelayed(MSG_LOAD_VIDEO_FAI, 1 * 60 * 1000);
                }
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Logger.d("onAdLoaded:" + ad.getPlacementId());
            OnLoaded(OnlineShowData.PushType.Video, "facebook");
        }

        @Override
        public void onAdClicked(Ad ad) {
            Logger.d("onAdClicked:" + ad.getPlacementId());
            onClicked(OnlineShowData.PushType.Video, "facebook");
        }


        // The impression callback is where video playback counts as started and shown.
        @Override
        public void onLoggingImpression(Ad ad) {
            Logger.d("onInterstitialDisplayed:" + ad.getPlacementId());
            OnStart(OnlineShowData.PushType.Video);
            hasShowAd(OnlineShowData.PushType.Video, "facebook");
        }

        @Override
        public void onRewardedVideoCompleted() {
            OnVideoComplete(OnlineShowData.PushType.Video, "facebook");
            OnCompletion(OnlineShowData.PushType.Video);
        }

        // Closing posts MSG_LOAD_VIDEO_SUC with no delay; the handler runs RequestVideo(true) and
        // then, by falling through, RequestVideo(false).
        @Override
        public void onRewardedVideoClosed() {
            OnClose(OnlineShowData.PushType.Video);
            GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO_SUC);
        }
    };

    /**
     * False from display until dismissal, so CanPlay and ShowAd refuse another interstitial while
     * one is on screen.
     */
    private boolean isCanShowAd = true;

    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // Cleared as soon as the ad is displayed, before the SDK reports dismissal.
            isCanShowAd = false;
            Logger.d("onInterstitialDisplayed:" + ad.getPlacementId());
            OnStart(OnlineShowData.PushType.AD);
            hasShowAd(OnlineShowData.PushType.AD, "facebook");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            Logger.d("onInterstitialDismissed:" + ad.getPlacementId());
            isCanShowAd = true;
            OnCompletion(OnlineShowData.PushType.AD);
            OnClose(OnlineShowData.PushType.AD);
            // Dismissal reports completion before close, then queues MSG_LOAD_AD with no delay to
            // fetch the next interstitial.
            GetHandler().sendEmptyMessage(MSG_LOAD_AD);
        }

        @Override
        public void onError(Ad ad, AdError error) {
            Logger.d("onError:" + ad.getPlacementId() + " , " + error.getErrorCode() + " , " + error.getErrorMessage());
            if (AdError.NO_FILL.getErrorCode() == error.getErrorCode()) {
                OnNoFill(OnlineShowData.PushType.AD);
            } else {
                OnError(OnlineShowData.PushType.AD, error.getErrorCode() + "");
            }
            OnLoadFailed(OnlineShowData.PushType.AD, "facebook", error.getErrorCode());
            // Retriable codes queue a reload after 60 s while loadFailTimes is below 3, and at
            // exactly 2 also start other channels; for example loadFailTimes 2 does both. Any
            // other code starts other channels at once and queues no reload.
            if (error.getErrorCode() == AdError.NETWORK_ERROR_CODE
                    || error.getErrorCode() == AdError.NO_FILL_ERROR_CODE
                    || error.getErrorCode() == AdError.SERVER_ERROR_CODE
                    || error.getErrorCode() == AdError.INTERNAL_ERROR_CODE) {
                ChannelStatus cs = GetStatus(OnlineShowData.PushType.AD);
                if (cs.loadFailTimes < 3) {
                    GetHandler().sendEmptyMessageDelayed(MSG_LOAD_AD, 1 * 60 * 1000);
                }
                if (cs.loadFailTimes == 2) {
                    OnlineChannelManager.StartInitOther();
                }
            } else {
                OnlineChannelManager.StartInitOther();
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Logger.d("onAdLoaded:" + ad.getPlacementId());
            OnLoaded(OnlineShowData.PushType.AD, "facebook");
        }

        @Override
        public void onAdClicked(Ad ad) {
            Logger.d("onAdClicked:" + ad.getPlacementId());
            onClicked(OnlineShowData.PushType.AD, "facebook");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Logger.d("onLoggingImpression:" + ad.getPlacementId());
        }
    };

    /**
     * Builds an instream video view sized and placed like the banner; when it loads it replaces
     * everything in the banner container and shows itself.
     */
    public void initInstreamVideo() {
        Activity act = OnlineSDKAdApi.GetContext();
        float density = act.getResources().getDisplayMetrics().density;
        int height = (int) (50 * density);
        int width = (int) (320 * density);
        FrameLayout.LayoutParams instreamLayoutParams = new FrameLayout.LayoutParams(
                width, height);
        int pos = Integer.parseInt(OnlineDataCenter.GetStringFromConfig("bannerPos", "9"));
        instreamLayoutParams.gravity = getBannerGravity(pos);


        adView = new InstreamVideoAdView(OnlineSDKAdApi.GetContext(),
                "YOUR_PLACEMENT_ID",
                new AdSize((int) (320 * density), (int) (50 * density)));
        // Set the listener to get callbacks on videos ad loading, completing, and on error
        adView.setAdListener(new InstreamVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Instream video ad failed to load
                Logger.e("Instream video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Instream video ad is loaded and ready to be displayed
                Logger.e("Instream video ad is loaded and ready to be displayed!");
                // Both checks stop the view being attached when it is gone or not reported loaded.
                if (adView == null) {
                    return;
                }
                if (!adView.isAdLoaded()) {
                    return;
                }

                // removeAllViews also takes out any banner view, so the container then holds only
                // this view.
                GetBannerContainer().removeAllViews();
                GetBannerContainer().addView(adView, instreamLayoutParams);

                // Render the InstreamVideoAdView
                adView.show();
            }

            @Override
            public void onAdVideoComplete(Ad ad) {
                // InstreamVideoAdView playback ended
                Logger.e("Instream video completed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Instream video ad clicked
                Logger.e("Instream video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Instream video ad impression
                Logger.e("Instream video ad impression logged!");
            }
        });

        adView.loadAd();
    }


    @Override
    public void ShowAd(final int position) {
        super.ShowAd(position);

        // The first call sets isShowAd; any call before the timer thread clears it two seconds
        // later returns without logging or showing.
        if (!isShowAd) {
            isShowAd = true;
        } else {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2 * 1000);
                    isShowAd = false;
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }.start();
        // The request log is sent even when nothing is shown below.
        sendLog(OnlineBaseLog.REQ_LOG, OnlineShowData.PushType.AD, "facebook");
        Logger.i("" + isCanShowAd);
        try {
            // Shows only while no interstitial is on screen and the SDK reports one loaded;
            // otherwise the call ends after the log with no callback.
            if (isCanShowAd) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }


    @Override
    public void ShowVideo(int position) {
        super.ShowVideo(position);

        // A repeat call within the two-second window hides the loading indicator before returning,
        // so the caller is not left waiting.
        if (isShowVideo) {

            OnlineSDKAdApi.HideLoading(OnlineChannelType.unity, OnlineShowData.PushType.Video);
            return;
        } else {
            isShowVideo = true;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2 * 1000);
                    isShowVideo = false;
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }.start();
        sendLog(OnlineBaseLog.REQ_LOG, OnlineShowData.PushType.Video, "facebook");
        // With no loaded video nothing is shown and no callback fires from here.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            try {
                rewardedVideoAd.show();
            } catch (Exception ex) {
                Logger.printStackTrace(ex);
            }
        }
    }


    @Override
    public void ShowBanner(int position) {
        super.ShowBanner(position);
        if (!isShowBanner) {
            isShowBanner = true;
        } else {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2 * 1000);
                    isShowBanner = false;
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }.start();
        sendLog(OnlineBaseLog.REQ_LOG, OnlineShowData.PushType.Banner, "facebook");
        // A null view means this is the first show or the banner was destroyed; InitBanner queues
        // a new build.
        if (bannerView == null) {
            InitBanner();
        }
        // InitBanner posts MSG_DO_INIT_BANNER with no delay before this 10 ms message, so on the
        // main looper the view is built before RequestBanner runs.
        GetHandler().sendEmptyMessageDelayed(MSG_LOAD_BANNER, 10);
    }

    @Override
    public void OnDestroyBanner() {
        super.OnDestroyBanner();
        // Clearing bannerView lets ShowBanner call InitBanner again, which builds a new view.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * Loads at once only when the AD list in OnlineChannelManager.maps is empty; otherwise it
     * tries again 10 s later through MSG_LOAD_AD. Any exception falls back to a direct load.
     */
    private void RequestAd() {

        try {
            if (OnlineChannelManager.maps.get(OnlineShowData.PushType.AD).size() == 0) {
                if (interstitialAd != null)
                    interstitialAd.loadAd();
            } else {
                GetHandler().sendEmptyMessageDelayed(MSG_LOAD_AD, 10 * 1000);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
            if (interstitialAd != null)
                interstitialAd.loadAd();
        }
    }

    /**
     * complete true loads directly; false waits for the Video list in maps to be empty, checking
     * again every 10 s through MSG_LOAD_VIDEO_FAI.
     */
    private void RequestVideo(boolean complete) {
        if (complete) {
            try {
                if (rewardedVideoAd != null)
                    rewardedVideoAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
                if (rewardedVideoAd != null)
                    rewardedVideoAd.loadAd();
            }
        } else {
            try {
                if (OnlineChannelManager.maps.get(OnlineShowData.PushType.Video).size() == 0) {
                    if (rewardedVideoAd != null)
                        rewardedVideoAd.loadAd();
                } else {
                    GetHandler().sendEmptyMessageDelayed(MSG_LOAD_VIDEO_FAI, 10 * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (rewardedVideoAd != null)
                    rewardedVideoAd.loadAd();
            }
        }


    }

    /**
     * Relies on DoInitBanner having built bannerView; a null view throws inside the try and is
     * only logged.
     */
    private void RequestBanner() {
        try {
            bannerView.loadAd();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Filled from the facebookBanner config key by InitBanner and checked by CanPlay for banner
     * readiness.
     */
    private String bannerId = "";
    private Handler mHandler = null;
    /**
     * Starts empty; the first InitVideo call with the gates passing reads it from the fbVideoId
     * config key.
     */
    private String fbVideoId = "";

    /**
     * Created on first use and bound to the main looper, so every queued init and load step runs
     * on the UI thread whichever thread posted it.
     */
    private Handler GetHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_LOAD_AD:
                            if (OnlineAdController.getInstance()
                                    .isRequestAd(OnlineChannelType.facebook, OnlineShowData.PushType.AD)) {
                                RequestAd();
                            }
                            break;
                        case MSG_LOAD_BANNER:
                            if (OnlineAdController.getInstance()
                                    .isRequestAd(OnlineChannelType.facebook, OnlineShowData.PushType.Banner)) {
                                RequestBanner();
                            }
                            break;
                        case MSG_DO_INIT_BANNER:
                            if (OnlineAdController.getInstance()
                                    .isRequestAd(OnlineChannelType.facebook, OnlineShowData.PushType.Banner)) {
                                DoInitBanner();
                            }
                            break;
                        case MSG_LOAD_VIDEO_SUC:
                            if (OnlineAdController.getInstance()
                                    .isRequestAd(OnlineChannelType.facebook, OnlineShowData.PushType.Video)) {
                                RequestVideo(true);
                            }
                            // falls through
                        case MSG_LOAD_VIDEO_FAI:
                            if (OnlineAdController.getInstance()
                                    .isRequestAd(OnlineChannelType.facebook, OnlineShowData.PushType.Video)) {
                                RequestVideo(false);
                            }
                            break;
                        // Reruns InitAd without a request check here, since InitAd makes its own.
                        case MSG_REFRESH_AD:
                            InitAd();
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


    @Override
    public OnlineChannelType GetChannel() {
        return OnlineChannelType.facebook;
    }

    /**
     * Banner is always offered; interstitial and video only when both hasFB and isGp hold, the
     * same gates InitAd and InitVideo use.
     */
    @Override
    public boolean HasAdType(OnlineShowData.PushType type) {
        switch (type) {
            case Banner:
                return true;
            case AD:
            case Video:
                if (hasFB && isGp)
                    return true;
                else return false;

            default:
                return false;
        }
    }


    @Override
    public boolean CanPlay(OnlineShowData.PushType _type) {
        boolean res = false;
        switch (_type) {
            case AD:
                // An interstitial needs no ad on screen, a set id, the error limit not reached and
                // a loaded ad.
                res = isCanShowAd && !"".equals(placementId) && !IsErrorMax(_type) && interstitialAd != null && interstitialAd.isAdLoaded();

                if (res) {
                    // A loaded but invalidated ad counts as unplayable and a reload is queued, so
                    // a later CanPlay call can succeed.
                    if (interstitialAd.isAdInvalidated()) {
                        GetHandler().sendEmptyMessage(MSG_LOAD_AD);
                        res = false;
                    }
                }
                break;
            case Video:
                res = !"".equals(fbVideoId) && !IsErrorMax(_type) && rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
                break;
            case Banner:
                // Banner readiness needs only an id and the error limit; whether the view has
                // loaded is not checked.
                res = !"".equals(bannerId) && !IsErrorMax(_type);
                break;
        }
        return res;
    }

}
