/*
 * Drives AppLovin interstitial, rewarded video and banner ads for the shared ad layer, through one
 * lazily created instance. Each Init method starts the SDK once, builds its ad object once, then
 * asks a main-looper handler to load. The handler turns message codes into the Request methods and
 * DoInitBanner, so loads and the banner view build run on the main thread. SDK listeners report
 * load, start, click, completion, close and error through the base channel's callbacks. The
 * interstitial and video listeners queue the next load after an ad is hidden, and the Show methods
 * log a request and display only when the ad reports ready.
 */
package com.obdetix.goply.letag.ad.channeltype.adapplovin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.log.OnlineBaseLog;
import com.obdetix.goply.letag.ad.models.OnlineShowData.PushType;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;

import java.util.Map;

/**
 * Keeps one ad object per format in adView, adDialog and myIncent; null means that format's Init
 * has not run yet, or, for the banner, that it was destroyed.
 */
public class OnlineApplovinManager extends OnlineBaseChannel{
        AppLovinAdView adView;
        AppLovinInterstitialAdDialog adDialog;
        AppLovinIncentivizedInterstitial myIncent;

        private static final int MSG_LOAD_AD = 1;
        private static final int MSG_LOAD_VIDEO = 2;
        private static final int MSG_LOAD_BANNER = 3;
        private static final int MSG_DO_INIT_BANNER = 4;
        private Handler mHandler = null;
        /**
         * Ad type reported by the interstitial listeners. ShowAd sets it to AD, and it starts as
         * AD, so callbacks from the preload started in InitAd are also reported as AD.
         */
        private PushType _curAdType = PushType.AD;

        private OnlineApplovinManager() {
        }

        /**
         * Created on first use and bound to the main looper, so every queued load or banner build
         * runs on the main thread, whatever thread sent the message.
         */
        private Handler GetHandler() {
                if (mHandler == null) {
                        mHandler = new Handler(Looper.getMainLooper()) {
                                @Override
                                public void dispatchMessage(Message msg) {
                                        switch (msg.what) {
                                                case MSG_LOAD_AD:
                                                        RequestNewInterstitial();
                                                        break;
                                                case MSG_LOAD_VIDEO:
                                                        RequestNewVideo();
                                                        break;
                                                case MSG_LOAD_BANNER:
                                                        RequestNewBanner();
                                                        break;
                                                case MSG_DO_INIT_BANNER:
                                                        DoInitBanner();
                                                        break;
                                                default:
                                                        break;
                                        }
                                        // After the switch, the default dispatch still runs and
                                        // reaches handleMessage or a posted callback; neither is
                                        // used here, so the switch does the work.
                                        super.dispatchMessage(msg);
                                }
                        };
                }
                return mHandler;
        }

        /**
         * Set by getInstance on its first call and kept afterwards; the private constructor leaves
         * getInstance as the only way to get an instance.
         */
        private static OnlineApplovinManager manager = null;

        @Override
	public OnlineChannelType GetChannel() {
		return OnlineChannelType.applovin;
	}

	@Override
	public boolean CanPlay(PushType _type) {
		boolean flag = false;

                switch (_type) {
                        case AD:
                                flag = (IsErrorMax(_type) || adDialog == null) ? false : adDialog.isAdReadyToDisplay();
                                break;
                        case Video:
                                flag = (IsErrorMax(_type) || myIncent == null) ? false : myIncent.isAdReadyToDisplay();
                                break;
                        case Banner:
                                flag = !IsErrorMax(_type);
                                break;
                        default:
                                flag = false;
                                break;
                }

		return flag;
	}

	@Override
	public boolean HasAdType(PushType type) {
		boolean flag = false;

		switch (type) {
		case AD:
		case Video:
                case Banner:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}

		return flag;
	}

    public static OnlineApplovinManager getInstance() {
        if (manager == null){
            manager = new OnlineApplovinManager();
        }

        return manager;
    }

    /**
     * Guards initSDK so initializeSdk runs once, whichever of InitAd, InitBanner or InitVideo is
     * called first.
     */
    private boolean isInit = false;

    private void initSDK(){
        if (!isInit){
            isInit = true;
            AppLovinSdk.initializeSdk(OnlineSDKAdApi.GetContext());
        }
    }

    @Override
	public void InitAd() {
		super.InitAd();
                initSDK();
                // Built once; later InitAd calls keep the existing dialog and its listeners.
                if (adDialog == null){
                    adDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(OnlineSDKAdApi.GetContext()), OnlineSDKAdApi.GetContext());

                    GetHandler().sendEmptyMessage(MSG_LOAD_AD);

                    adDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {
                            OnStart(_curAdType);
                            hasShowAd(_curAdType,"applovin");
                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            // Queues the next interstitial load before reporting completion and
                            // close, so a new ad is requested as soon as this one is hidden.
                            GetHandler().sendEmptyMessage(MSG_LOAD_AD);
                            OnCompletion(_curAdType);
                            OnClose(_curAdType);
                        }
                    });
                    adDialog.setAdClickListener(new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd appLovinAd) {
                            onClicked(_curAdType,"applovin");
                        }
                    });
                }

	}

        private void RequestNewInterstitial() {
                // Loads the next interstitial through the SDK ad service. A received ad is kept in
                // currentAd for ShowAd to render, and a failure passes the numeric SDK error code
                // on as text.
                AppLovinSdk.getInstance(OnlineSDKAdApi.GetContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL,  new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        currentAd = ad;
                        OnLoaded(_curAdType,"applovin");
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        OnError(_curAdType,""+errorCode);
                    }
                });
        }

    /**
     * Last interstitial received by RequestNewInterstitial; it is null until the first load
     * succeeds.
     */
    private AppLovinAd currentAd;

	@Override
	public void ShowAd(int position) {
                super.ShowAd(position);
                // Set before showing, so the shared dialog listeners report this display as an AD.
                _curAdType = PushType.AD;

                sendLog(OnlineBaseLog.REQ_LOG,PushType.AD,"applovin");
                // When the dialog is not ready, nothing is shown and no error or reload is
                // triggered here, unlike ShowVideo.
                if (adDialog != null && adDialog.isAdReadyToDisplay()){
                    adDialog.showAndRender(currentAd);
                }
	}

        @Override
        public void InitBanner() {
            super.InitBanner();
                initSDK();
            // Only queues the build; DoInitBanner creates the view later on the main looper.
            if (adView == null) {
                GetHandler().sendEmptyMessage(MSG_DO_INIT_BANNER);
            }
        }

        private void DoInitBanner(){
            // A second queued build (ShowBanner ran InitBanner again before the first was
            // handled) is dropped, so only one view is ever added.
            if (adView != null) {
                return;
            }
            adView = new AppLovinAdView(AppLovinAdSize.BANNER, OnlineSDKAdApi.GetContext());

                adView.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        // A received banner is reported as both loaded and completed; it is the
                        // click listener below that reports the banner as shown.
                        OnLoaded(PushType.Banner,"applovin");
                        OnCompletion(PushType.Banner);
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        OnError(PushType.Banner,""+errorCode);
                    }
                });

                adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {

                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        Logger.d(GetChannel().GetName() + "Banner onAdClosed");
                    }
                });

                adView.setAdClickListener(new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd appLovinAd) {
                        hasShowAd(PushType.Banner,"applovin");
                        onClicked(PushType.Banner,"applovin");
                    }
                });

                adView.loadNextAd();

                Activity act = OnlineSDKAdApi.GetContext();
                // The banner is 320 by 50 density-independent units converted to pixels: at
                // density 2.0 that gives 640 by 100, and at 1.5 it gives 480 by 75, with the casts
                // truncating any fraction.
                float density = act.getResources().getDisplayMetrics().density;
                FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams((int)(320*density),(int)(50*density));
            // bannerPos is read from config as text with default "9" and parsed as an integer, so
            // a non-numeric value throws NumberFormatException; getBannerGravity turns the number
            // into the view's gravity.
            int pos = Integer.parseInt(OnlineDataCenter.GetStringFromConfig("bannerPos","9"));
            bannerLayoutParams.gravity = getBannerGravity(pos);
                GetBannerContainer().addView(adView,bannerLayoutParams);
        }

        @Override
        public void ShowBanner(int position) {
            super.ShowBanner(position);
            sendLog(OnlineBaseLog.REQ_LOG, PushType.Banner,"applovin");
            if (adView == null){
                InitBanner();
            }

            // When the view was missing, InitBanner has only queued the build. Both messages go
            // through the same main-looper handler and the reload is due 10 ms later, so the build
            // runs first and RequestNewBanner finds the view.
            GetHandler().sendEmptyMessageDelayed(MSG_LOAD_BANNER,10);

        }

        private void RequestNewBanner(){
            // Skipped when the banner was destroyed before the delayed message was handled.
            if (adView != null){
                adView.loadNextAd();
            }
        }

        @Override
        public void OnDestroyBanner() {
            super.OnDestroyBanner();
            if (adView != null){
                adView.destroy();
                // Clearing the field lets a later InitBanner or ShowBanner build a new view.
                adView = null;
            }
        }

        private void RequestNewVideo(){
            // Nothing to load before InitVideo has created the video.
            if (myIncent == null) {
                return;
            }
            myIncent.preload(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    Logger.d("adReceived");
                    OnLoaded(PushType.Video,"applovin");
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    // Retries a failed preload after 60 seconds while the recorded fail count is
                    // below 3. With counts 0, 1 or 2 a retry is scheduled; from 3 on, no retry is
                    // scheduled here. The count is read before OnError runs.
                    ChannelStatus status = GetStatus(PushType.Video);
                    if (status.loadFailTimes < 3){
                        GetHandler().sendEmptyMessageDelayed(MSG_LOAD_VIDEO,60000);
                    }
                    OnError(PushType.Video,""+errorCode);
                }
            });
        }

	@Override
	public void InitVideo() {
		super.InitVideo();
                initSDK();
            // Created once and preloaded right away; later InitVideo calls change nothing.
            if (myIncent == null){
                myIncent = AppLovinIncentivizedInterstitial.create(OnlineSDKAdApi.GetContext());
                GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
            }
	}
	
	@Override
	public void ShowVideo(int position) {
                super.ShowVideo(position);
                sendLog(OnlineBaseLog.REQ_LOG, PushType.Video,"applovin");

                if (myIncent != null && myIncent.isAdReadyToDisplay()){
                    myIncent.show(OnlineSDKAdApi.GetContext(),new AppLovinAdRewardListener() {
                        @Override
                        public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {

                            // Only a verified reward reports completion and marks the video as
                            // shown. A rejected reward or a declined view reports nothing.
                            OnCompletion(PushType.Video);
                            OnVideoComplete(PushType.Video, "applovin");
                            hasShowAd(PushType.Video,"applovin");
                        }

                        @Override
                        public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
                            // Going over quota, like a failed reward validation, is reported as no
                            // fill rather than as an error.
                            OnNoFill(PushType.Video);
                        }

                        @Override
                        public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {

                        }

                        @Override
                        public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
                            OnNoFill(PushType.Video);
                        }

                        @Override
                        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {

                        }
                    },null,new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {
                            OnStart(PushType.Video);
                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            // Reports the close, then queues a fresh preload so the next ShowVideo
                            // can find a ready ad.
                            OnClose(PushType.Video);
                            GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
                        }
                    });
                }else{
                    Logger.d("applovin视频还没有加载成功");
                    // When the video is not ready, this hides the loading indicator, reports an
                    // error and queues a new preload after 10 ms. This retry does not check the
                    // fail-count limit used in RequestNewVideo.
                    OnlineSDKAdApi.HideLoading(OnlineChannelType.applovin,PushType.Video);
                    OnError(PushType.Video, "");
                    GetHandler().sendEmptyMessageDelayed(MSG_LOAD_VIDEO,10);
                }

	}


    public void OnlineApplovinManagerInit() {
        System.out.println("Hello world!");
    }

    public void OnlineApplovinManagerStart() {
        int m = 0;
        for (int i = 0; i < 230; i++) {
            m += i;
        }
    }

    public void OnlineApplovinManagerSkip() {
        int mWidth = 20;
        System.out.println(mWidth);
    }

    public void OnlineApplovinManagerShow() {
        for (int i = 0; i < 60; i++) {
            System.out.print("test");
        }
    }
}
