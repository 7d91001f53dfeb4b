/*
 * Connects the Vungle SDK to the shared ad channel framework for two push types: AD, which is
 * interstitial, and Video. Whichever of InitAd or InitVideo runs first reads the app ID and
 * placement IDs from config and starts the SDK. On success, a main-thread handler loads every
 * placement, and each load result is reported through the base-class callbacks under the type that
 * placementType picks. ShowAd and ShowVideo choose a ready placement, record curType and showId,
 * and play it. The play callback then reports start, completion or skip, click and close for
 * curType, and reloads only showId.
 */
package com.obdetix.goply.letag.ad.channeltype.advungle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;
import com.belviLor.UnityApiNovAccumulate;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Single shared channel object; all state below lives on this one instance and is shared between
 * the AD and Video paths.
 */
public class OnlineVungleManager extends OnlineBaseChannel {
    private OnlineVungleManager()
    {

    }
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static OnlineVungleManager Instance=new OnlineVungleManager();

    public static OnlineVungleManager getInstance()
    {
        return Instance;
    }

    /**
     * Set by ShowAd or ShowVideo just before playAd; the play callback ignores placementId and
     * uses this to decide which type the events belong to.
     */
    private OnlineShowData.PushType curType;
    /**
     * Empty until initVungleAd reads config; an empty value makes CanPlay false for both types.
     */
    private String vungleId="";
    /**
     * Interstitial (ReferenceID) placements only; null when ReferenceID is empty, which makes
     * ShowAd and CanPlay(AD) do nothing.
     */
    private List<String> placementList=null;
    /**
     * Rewarded placements first, then interstitial ones; stays null when config lists none, so
     * Video checks return false.
     */
    private String[] allPlacementList=null;

    /**
     * Shared by InitAd and InitVideo so the SDK is started once; error callbacks clear it to allow
     * a restart.
     */
    private boolean isInitVungle=false;
    private OnlineShowData.PushType type=null;

    /**
     * When config says AD should not be requested, AD is still reported as loaded after a
     * 20-second delay on a background thread rather than being initialized.
     */
    @Override
    public void InitAd() {
        super.InitAd();
        //判断是否需要请求广告
        boolean isReq= OnlineAdController.getInstance().isRequestAd(OnlineChannelType.vungle, OnlineShowData.PushType.AD);
        if(!isReq){
            Logger.d("VungleAD根据配置，无需初始化");
            OnlineSDKAdApi.GetContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Thread(){
                        public void run(){
                            try {
                                Thread.sleep(20000);
                                OnLoaded(OnlineShowData.PushType.AD,"vungle");
                            }
                            catch (Exception ex){
                                Logger.printStackTrace(ex);
                            }
                        }
                    }.start();
                }
            });

        }
        else if(!isInitVungle){
            isInitVungle=true;
            type = OnlineShowData.PushType.AD;
            initVungleAd();

        }
        else if(CanPlay(OnlineShowData.PushType.AD)){
            // Vungle was started by InitVideo and an interstitial placement is already loaded.
            OnLoaded(OnlineShowData.PushType.AD,"vungle");
        }
    }

    /**
     * Parses both comma-separated ID lists from config, then starts the SDK. Example:
     * RewardedReferenceID "r1, r2" and ReferenceID "i1" give allPlacementList [r1, r2, i1] and
     * placementList [i1].
     */
    private void initVungleAd(){
        vungleId = OnlineDataCenter.GetStringFromConfig("vungleId", "");
        List<String> allPlacement = new ArrayList<String>();
        String ReferenceID = OnlineDataCenter.GetStringFromConfig("ReferenceID", "");
        String RewardedReferenceID = OnlineDataCenter.GetStringFromConfig("RewardedReferenceID", "");
        try {
            // A single ID without a comma is added as-is, without trimming.
            if (!"".equals(RewardedReferenceID)){
                if (RewardedReferenceID.contains(",")) {
                    String[] ss = RewardedReferenceID.split(",");
                    for (String s : ss) {
                        allPlacement.add(s.trim());
                    }
                } else {
                    allPlacement.add(RewardedReferenceID);
                }
            }
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
            Logger.e("Vungle ReferenceID 配置错误");
        }

        try {
            // A fresh list is made on each call, so a re-initialization replaces the previous
            // interstitial IDs.
            if (!"".equals(ReferenceID)){
                placementList = new ArrayList<String>();
                if (ReferenceID.contains(",")) {
                    String[] ss = ReferenceID.split(",");
                    for (String s : ss) {
                        allPlacement.add(s.trim());
                        placementList.add(s.trim());
                    }
                } else {
                    allPlacement.add(ReferenceID);
                    placementList.add(ReferenceID);
                }
            }
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
            Logger.e("Vungle ReferenceID 配置错误");
        }
        // The array is rebuilt only when at least one ID was found; otherwise the value from any
        // earlier run is kept.
        if (allPlacement!=null&&allPlacement.size()>0){
            allPlacementList = new String[allPlacement.size()];
            for (int i=0;i<allPlacement.size();i++){
                allPlacementList[i] = allPlacement.get(i);
            }
        }
        Logger.e("Vungle-vungleId : " + vungleId);
        // A missing app ID or empty placement config is reported as a failed Video initialization
        // and Vungle.init is not called.
        if("".equals(vungleId)) {
            Logger.d("[InitVideo]Vungle没有配置cha.chg");
            OnInitlized(OnlineShowData.PushType.Video, false);
            return;
        }
        else if (allPlacement.size()==0){
            Logger.d("[InitVideo]Vungle ReferenceID没有配置");
            OnInitlized(OnlineShowData.PushType.Video, false);
            return;
        }
        Vungle.init(vungleId, OnlineSDKAdApi.GetContext().getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                Logger.i("vungleinit success:");
                // Loading is deferred to the main-thread handler rather than run inside the SDK
                // callback.
                GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);

            }

            @Override
            public void onError(Throwable throwable) {
                Logger.i("vungle error:" + throwable.toString());
                // An init failure is reported under Video whichever method started initialization.
                OnError(OnlineShowData.PushType.Video, String.valueOf(throwable));
                OnLoadFailed(OnlineShowData.PushType.Video, "vungle", -1234);

            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                Logger.i("vungle CacheAd:" + placementId);
            }

        });
    }

    /**
     * Unlike InitAd, a Video that is not requested is reported at once as a failed initialization,
     * with no delayed load.
     */
    @Override
    public void InitVideo() {
        super.InitVideo();

        //判断是否需要请求广告
        boolean isReq= OnlineAdController.getInstance().isRequestAd(OnlineChannelType.vungle, OnlineShowData.PushType.Video);
        if(!isReq){
            Logger.d("VungleVideo根据配置，无需初始化");
            OnInitlized(OnlineShowData.PushType.Video, false);
        }
        else if(!isInitVungle){
            isInitVungle=true;
            type = OnlineShowData.PushType.Video;
            initVungleAd();

        }
        else if(CanPlay(OnlineShowData.PushType.Video)){
            // Vungle was started by InitAd and a placement is already loaded.
            OnLoaded(OnlineShowData.PushType.Video,"vungle");
        }
    }

    @Override
    public OnlineChannelType GetChannel() {
        return OnlineChannelType.vungle;
    }

    /**
     * Plays the first interstitial placement that is both loaded and backed by an initialized SDK;
     * if none is ready, nothing is played and no callback fires.
     */
    @Override
    public void ShowAd(int index) {
        super.ShowAd(index);
        curType=OnlineShowData.PushType.AD;
        if (placementList!=null&&placementList.size()>0){
            for (String PLACEMENT_ID : placementList) {
                if (Vungle.canPlayAd(PLACEMENT_ID)&&Vungle.isInitialized()){
                    showId = PLACEMENT_ID;
                    Vungle.playAd(PLACEMENT_ID,mGlobalAdConfig,vunglePlayAdCallback);
                    break ;
                }
            }
        }
    }
    /**
     * Static and shared by both show paths; after an ad closes, the handler reloads only this
     * placement.
     */
    private static String showId = "";
    /**
     * Video may play any placement, interstitial ones included, chosen in rotation by
     * getPlacementId.
     */
    @Override
    public void ShowVideo(int index) {
        super.ShowVideo(index);
        curType=OnlineShowData.PushType.Video;
        try {
            if (allPlacementList!=null&& allPlacementList.length>0){
                if (Vungle.isInitialized()){
                    String PLACEMENT_ID = getPlacementId();
                    if (!"".equals(PLACEMENT_ID)) {
                        Logger.i("Vungle PLACEMENT_ID=" + PLACEMENT_ID);
                        showId = PLACEMENT_ID;
                        Vungle.playAd(PLACEMENT_ID, mGlobalAdConfig, vunglePlayAdCallback);
                    }
                    // The loading indicator is hidden whenever the SDK is initialized, even when
                    // no placement was ready and nothing is played.
                    OnlineSDKAdApi.HideLoading(OnlineChannelType.vungle, OnlineShowData.PushType.Video);
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Remembers the placements used in the current rotation; null until the first Video show.
     */
    private ArrayList<String> playedVideoList=null;
    private String getPlacementId(){
        // Starts a new round once every placement has been played. Example: with [r1, r2, i1],
        // after three picks the list holds all 3, so it is cleared. A placement listed twice
        // counts once.
        if (playedVideoList==null||playedVideoList.containsAll(Arrays.asList(allPlacementList))){
            playedVideoList = new ArrayList<String>();
        }
        for (String s : allPlacementList) {
            if (!playedVideoList.contains(s)&&Vungle.canPlayAd(s)&&Vungle.isInitialized()){
                playedVideoList.add(s);
                return s;
            }
        }
        // Fallback when every unplayed placement is not ready. Example: list [r1, r2], played
        // [r1], r2 not loaded and r1 loaded; the first loop skips both, and this loop returns r1
        // again.
        for (String s : allPlacementList){
            if (Vungle.canPlayAd(s)&&Vungle.isInitialized()){
                if (!playedVideoList.contains(s)){
                    playedVideoList.add(s);
                }
                return s;
            }
        }
        // Empty tells ShowVideo that nothing is ready, so it skips playAd.
        return "";
    }

    /**
     * Both types are offered by this channel; readiness is decided separately by CanPlay.
     */
    @Override
    public boolean HasAdType(OnlineShowData.PushType _type) {
        switch (_type){
            case AD:
            case Video:
                return true;
            default:
                return false;
        }
    }

    /**
     * Both cases fail fast on a missing app ID or on the base class's error limit before asking
     * the SDK whether any placement is loaded.
     */
    @Override
    public boolean CanPlay(OnlineShowData.PushType _type) {
        switch (_type) {
            case AD:
                if ("".equals(vungleId))
                    return false;
                else if (IsErrorMax(_type))
                    return false;
                else if (placementList==null||placementList.size()==0){
                    return false;
                } else {
                    for (String PLACEMENT_ID : placementList) {
                        Logger.i("vungle PLACEMENT_ID:" + PLACEMENT_ID);
                        if (Vungle.canPlayAd(PLACEMENT_ID)&&Vungle.isInitialized()){
                            return true ;
                        }
                    }
                    return false;
                }
            case Video:
                if ("".equals(vungleId))
                    return false;
                else if (IsErrorMax(_type))
                    return false;
                else if (allPlacementList==null||allPlacementList.length==0){
                    return false;
                } else {
                    // Video is ready if any placement of either list is loaded, matching the pool
                    // that getPlacementId draws from.
                    for (String PLACEMENT_ID : allPlacementList) {
                        if (Vungle.canPlayAd(PLACEMENT_ID)&&Vungle.isInitialized()){
                            return true ;
                        }
                    }
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * Sent once after a successful init to load every placement.
     */
    private static final int MSG_LOAD_VIDEO = 1;
    /**
     * Sent after each ad closes to reload just the placement that was shown.
     */
    private static final int MSG_LOAD_VIDEO_AD = 2;

    /**
     * Shared by RequestVungleAds and RequestNextVideo, so every load result passes through the
     * routing below.
     */
    private final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            Logger.i("vungle id" + placementId);
            // The result is routed by the placement ID: an interstitial (ReferenceID) placement
            // is loaded for AD, any other for Video. A type whose initialization has not begun
            // hears of it when InitAd or InitVideo runs.
            if (!NeedInitialize(placementType(placementId))) {
                OnLoaded(placementType(placementId), "vungle");
            }
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            Logger.i("vungle error:" + throwable.toString());
            // Failure is reported under the type of the failed placement; the retry below restarts
            // through InitVideo, which starts the SDK only if Video is requested.
            OnError(placementType(placementId),String.valueOf(throwable));
            OnLoadFailed(placementType(placementId), "vungle", -1234);
            // When Vungle reports it is not initialized, it is initialized again. A throwable of
            // another type fails the cast and is only logged.
            try{
                VungleException vungleException = (VungleException)throwable;
                if(vungleException.getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED){
                    isInitVungle = false;
                    InitVideo();
                }
            }catch(ClassCastException e){
                Logger.i(e.getMessage());
            }
        }
    };
    /**
     * Shared by both show paths; it depends on curType being set before playAd is called.
     */
    private final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {
            Logger.i("vungle changeIcon");
            if (curType== OnlineShowData.PushType.Video){
                OnStart(OnlineShowData.PushType.Video);
                hasShowAd(OnlineShowData.PushType.Video,"vungle");
            }else {
                OnStart(OnlineShowData.PushType.AD);
                hasShowAd(OnlineShowData.PushType.AD,"vungle");
            }
        }

        @Override
        public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            // For AD, a view that was not successful is reported the same way as a successful one,
            // and both record the ad time.
            if (wasSuccessfulView){
                if (curType==OnlineShowData.PushType.Video){
                    OnVideoComplete(OnlineShowData.PushType.Video, "vungle");
                    OnCompletion(OnlineShowData.PushType.Video);
                }else{
                    OnVideoComplete(OnlineShowData.PushType.AD, "vungle");
                    OnCompletion(OnlineShowData.PushType.AD);
                    Logger.i("Vungle插屏视频播放成功，设置广告时间");
                    UnityApiNovAccumulate.adStartTime = System.currentTimeMillis();
                }
            }
            else{
                if (curType==OnlineShowData.PushType.Video){
                    OnVideoSkip(OnlineShowData.PushType.Video);
                }else{
                    OnVideoComplete(OnlineShowData.PushType.AD, "vungle");
                    OnCompletion(OnlineShowData.PushType.AD);
                    Logger.i("Vungle插屏视频播放成功，设置广告时间");
                    UnityApiNovAccumulate.adStartTime = System.currentTimeMillis();
                }
            }

            // A click is reported before the close, for whichever type was playing.
            if (wasCallToActionClicked) {
                onClicked(curType, "vungle");
            }
            OnClose(curType);
            // Closing triggers a reload of showId through the handler, so the played placement
            // becomes ready again.
            GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO_AD);
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            Logger.i("vungle error:" + throwable.toString());
            // Play errors are reported under curType and follow the same not-initialized restart
            // as load errors.
            OnError(curType,String.valueOf(throwable));
            OnLoadFailed(curType, "vungle", -1234);
            try{
                VungleException vungleException = (VungleException)throwable;
                if(vungleException.getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED){
                    isInitVungle = false;
                    InitVideo();
                }
            }catch(ClassCastException e){
                Logger.i(e.getMessage());
            }
        }
    };
    /**
     * Null until the first successful init, when RequestVungleAds builds it; both show paths pass
     * it to playAd.
     */
    private AdConfig mGlobalAdConfig = null;
    /**
     * Builds the muted play config, then requests every placement from both lists, with results
     * arriving in vungleLoadAdCallback.
     */
    private void  RequestVungleAds(){
        mGlobalAdConfig = new AdConfig();
        if (mGlobalAdConfig!=null){
            mGlobalAdConfig.setMuted(true);
        }
        for (String id : allPlacementList) {
            Vungle.loadAd(id, vungleLoadAdCallback);
        }
    }
    /** AD for an interstitial (ReferenceID) placement, Video for any other. */
    private OnlineShowData.PushType placementType(String id){
        return placementList != null && placementList.contains(id) ? OnlineShowData.PushType.AD : OnlineShowData.PushType.Video;
    }
    /**
     * Ignores an empty ID, which is showId's value before any ad has played.
     */
    private void RequestNextVideo(String id){
        if (!"".equals(id))
            Vungle.loadAd(id, vungleLoadAdCallback);
    }

    private int index = 0;
    private Handler mHandler = null;

    /**
     * Created lazily on the main looper, so handled messages run on the UI thread wherever they
     * are sent from.
     */
    private Handler GetHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_LOAD_VIDEO:
                            // Both messages are gated on the Video request config, so when only AD
                            // is requested no placement is loaded through this handler.
                            if (OnlineAdController.getInstance().isRequestAd(OnlineChannelType.vungle, OnlineShowData.PushType.Video))
                                RequestVungleAds();
                            break;
                        case MSG_LOAD_VIDEO_AD:
                            if (OnlineAdController.getInstance().isRequestAd(OnlineChannelType.vungle, OnlineShowData.PushType.Video)) {
                                RequestNextVideo(showId);
                            }
                            break;

                    }
                    // The messages are handled first and the call is then passed on to the normal
                    // Handler dispatch.
                    super.dispatchMessage(msg);
                }

            };
        }

        return mHandler;
    }
    public void OnlineVungleManagerSkip(){
        int i, m = 0;
        for( i = 0; i < 205; i++) m += i;
        System.out.println(m);
    }

    public void OnlineVungleManagerError(){
        System.out.println("Bonjour tout le monde");
        for (int j = 0; j < 20; j++){
            System.out.print("aaaa");
        }
        System.out.println();
    }

    public void OnlineVungleManagerTest(){
        int mWidth = 20;
        System.out.println(mWidth);
    }
}
