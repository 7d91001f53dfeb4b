/*
 * Connects a Unity game to the ad SDK for full-screen interstitial and rewarded video ads, keeping
 * all state in static fields. init sets up the SDK once with the calling activity and creates the
 * ad loader that both load methods use, so it must run before any load or show. Each load stores a
 * successful ad in its own field and reports the outcome to Unity. Each show takes that stored ad
 * out of its field and plays it on the UI thread. Ad lifecycle callbacks become text messages sent
 * to a single Unity object through fireEvent2Unity.
 */
package com.melvitix.shootingworld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.unity3d.player.UnityPlayer;

public class BytedanceAdProvider {
    @SuppressLint("StaticFieldLeak")
    private static Activity _context;
    /**
     * Set only after the SDK and ad loader exist, so a failed init leaves it false.
     */
    private static boolean _sdkInitialized;
    public static boolean isSdkInitialized() {
        return _sdkInitialized;
    }
    private static TTAdNative _adNative;

    public static void init(Activity activity, String appId) {
        // A repeated call returns here and keeps the first activity and configuration.
        if (isSdkInitialized()) return;
        _context = activity;

        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("Shooting World")
                .titleBarTheme(1)
                .allowShowPageWhenScreenLock(true)
                .debug(true) //测试阶段打开，可以通过日志排查问题
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build();

        TTAdSdk.init(_context, config);
        // The single loader shared by both load methods; it is null until init has run.
        _adNative = TTAdSdk.getAdManager().createAdNative(_context);
        _sdkInitialized = true;
    }

    private static String _interstitialAdId;
    /**
     * Holds at most one loaded interstitial; a later successful load replaces one that was never
     * shown.
     */
    private static TTFullScreenVideoAd _interstitialAd;
    /**
     * The adId argument is not read; whatever interstitial is stored is the one shown.
     */
    public static void showInterstitialAd(String adId) {
        // 如果 ad loaded 就 show
        if (_interstitialAd == null) {
            // 没准备好，提示一下
            Log.e(BytedanceAdProvider.class.getSimpleName(), "showInterstitialAd: Please load the ad first !");
            return;
        }

        //在获取到广告后展示
        // Taken and cleared at once, so each loaded ad plays once, a second show before the first
        // runs finds nothing, and a new load is needed before the next show.
        final TTFullScreenVideoAd ad = _interstitialAd;
        _interstitialAd = null;
        // The ad is captured in a local before posting, because the field is already null when the
        // Runnable runs.
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.showFullScreenVideoAd(_context);
            }
        });
    }
    public static void loadInterstitialAd(String codeId) {
        // The last code id asked for; the callbacks below report the code id of their own request,
        // even when a later load has another.
        _interstitialAdId = codeId;

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();

        //请求广告
        _adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener(){

            @Override
            public void onError(int code, String message) {
                logError("onError: " + message);
                // Failure detail is appended after a pipe; for example, code id i1 and message
                // timeout produce the parameters i1|timeout.
                fireEvent2Unity("InvokeInterstitialFailedEvent", codeId + "|" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                Log.i(BytedanceAdProvider.class.getSimpleName(), "onFullScreenVideoAdLoad: Interstitial ad loaded");
                // Storing the ad here is what lets showInterstitialAd find it.
                _interstitialAd = ad;
                _interstitialAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        log("Interstitial ad show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        log("Interstitial ad bar click");
                    }

                    @Override
                    public void onAdClose() {
                        log("Interstitial ad close");
                        // Closing the ad sends the dismissed event, separately from completion.
                        fireEvent2Unity("InvokeInterstitialDismissedEvent", codeId);
                    }

                    @Override
                    public void onVideoComplete() {
                        log("Interstitial ad complete");
                        // The shown event is sent only when the video plays to the end, so a
                        // skipped video sends no shown event.
                        fireEvent2Unity("InvokeInterstitialShownEvent", codeId);
                    }

                    @Override
                    public void onSkippedVideo() {
                        log("Interstitial ad skipped");
                    }
                });

                // Sent after the listener is attached, so Unity hears of the load only once the ad
                // is ready to show.
                fireEvent2Unity("InvokeInterstitialLoadedEvent", codeId);
            }
            @Override
            public void onFullScreenVideoCached() {
                log("Interstitial ad video cached");
            }
        });
    }


    private static String _rewardedAdId;
    private static TTRewardVideoAd _rewardedAd;
    /**
     * The adId argument is not read; the result is true only while a loaded rewarded ad is waiting
     * to be shown.
     */
    public static boolean hasRewardedVideo(String adId) {
        return _rewardedAd != null;
    }
    public static void showRewardedAd(String adId) {
        // The argument passed here has no effect because hasRewardedVideo ignores it.
        if (!hasRewardedVideo("")) {
            logError("showRewardedAd: Please load the rewarded ad first !");
            return;
        }

        final TTRewardVideoAd ad = _rewardedAd;
        // As with interstitials, clearing the field means each rewarded ad plays only once and
        // must be loaded again.
        _rewardedAd = null;
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.showRewardVideoAd(_context);
            }
        });
    }
    public static void loadRewardedAd(String codeId) {
        _rewardedAdId = codeId;

        // The reward name and amount requested here may differ from what the SDK later reports in
        // onRewardVerify.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("bullets") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1)
                .build();

        //请求广告
        _adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(BytedanceAdProvider.class.getSimpleName(), "onError: " + message);
                // Uses the same code id|message parameter form as interstitial failures.
                fireEvent2Unity("InvokeRewardedVideoFailedEvent", codeId + "|" + message);
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(BytedanceAdProvider.class.getSimpleName(), "onRewardVideoCached: rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                Log.i(BytedanceAdProvider.class.getSimpleName(), "onRewardVideoAdLoad: rewardVideoAd loaded");
                // Replaces any rewarded ad that was loaded earlier but never shown.
                _rewardedAd = ad;
                _rewardedAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.i(BytedanceAdProvider.class.getSimpleName(), "onAdShow: rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i(BytedanceAdProvider.class.getSimpleName(), "onAdVideoBarClick: rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.i(BytedanceAdProvider.class.getSimpleName(), "onAdClose: rewardVideoAd close");
                        // Unity receives a close event whether or not a reward was granted.
                        fireEvent2Unity("InvokeRewardedVideoClosedEvent", codeId);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i(BytedanceAdProvider.class.getSimpleName(), "onVideoComplete: rewardVideoAd complete");
                        fireEvent2Unity("InvokeRewardedVideoShownEvent", codeId);
                    }

                    @Override
                    public void onVideoError() {
                        Log.i(BytedanceAdProvider.class.getSimpleName(), "onVideoError: rewardVideoAd error");
                        // Playback errors send a fixed message text instead of one supplied by the
                        // SDK.
                        fireEvent2Unity("InvokeRewardedVideoFailedToPlayEvent", codeId + "|" + "rewardVideoAd play error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.i(BytedanceAdProvider.class.getSimpleName(), "onRewardVerify: "
                                + "verify:" + rewardVerify + " amount:" +  rewardAmount + " name:" + rewardName);
                        // Only a verified reward reaches the game.
                        if (rewardVerify) {
                            // The name and amount come from this callback, not from the ad slot;
                            // for example, code id r1 with bullets and 3 sends r1|bullets|3.
                            fireEvent2Unity("InvokeRewardedVideoReceivedRewardEvent", codeId + "|" + rewardName + "|" + rewardAmount);
                        }
                    }

                });


                // Sent after the interaction listener is attached, so later callbacks for this ad
                // are already wired up.
                fireEvent2Unity("InvokeRewardedVideoLoadedEvent", codeId);
            }
        });
    }


    /**
     * Posts to the UI thread and builds one pipe-joined string, so Unity must split it. For
     * example, a successful rewarded load of r1 sends
     * BytedanceAdProvider|InvokeRewardedVideoLoadedEvent|r1 to OnNativeCall on the
     * _NATIVE_INTERFACE_ object.
     */
    private static void fireEvent2Unity(final String evtFuncName, final String fmtParams) {
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("_NATIVE_INTERFACE_", "OnNativeCall", "BytedanceAdProvider|" + evtFuncName + "|" + fmtParams );
            }
        });
    }


    /**
     * Both logging helpers tag their entries with the simple class name.
     */
    private static void log(String msg)
    {
        Log.i(BytedanceAdProvider.class.getSimpleName(), msg);
    }
    private static void logError(String msg)
    {
        Log.e(BytedanceAdProvider.class.getSimpleName(), msg);
    }
}
