/*
 * Adapts the Unity Ads SDK to the OnlineBaseChannel interface through one shared instance, serving
 * interstitials as type AD and rewarded videos as type Video. Whichever of InitAd or InitVideo
 * runs first reads the app id and placement ids from the config and starts Unity Ads; the later
 * one only checks readiness. ShowAd and ShowVideo set curType before calling UnityAds.show, and
 * the single listener passed to initialize uses curType to choose the type its start, finish and
 * close events are reported under. CanPlay and getPlacementId poll UnityAds.isReady over the
 * parsed placement lists.
 */
package com.obdetix.goply.letag.ad.channeltype.adunity;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.log.OnlineBaseLog;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.models.OnlineShowData.PushType;
import com.obdetix.goply.letag.ad.toolbiz.ErrorCodeBiz;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;
import com.belviLor.UnityApiNovAccumulate;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OnlineUnityManager extends OnlineBaseChannel {

    /**
     * Empty until initUnityAd reads it from the config; while it is empty, CanPlay returns false
     * for both types.
     */
    static String       appId = "";

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static OnlineUnityManager Manager = new OnlineUnityManager();
    /**
     * One flag covers both InitAd and InitVideo, so UnityAds.initialize runs at most once. The
     * type of whichever call comes first is the one the listener later reports SDK errors under.
     */
    private boolean isInitUnity = false;
    /**
     * Every placement from unityPlacementId and unityReferenceID, all of which Video may show;
     * null until an app id is found.
     */
    private List<String> allPlacementList = null;
    /**
     * Only the unityReferenceID placements, used for AD; stays null when that key is empty.
     */
    private List<String> placementList = null;
    /**
     * Placements already served by ShowVideo in the current rotation, read and reset only by
     * getPlacementId.
     */
    private ArrayList<String> playedVideoList = null;
    /**
     * Type of the latest ShowAd or ShowVideo call; null until one of them runs. The listener's
     * start and finish callbacks route by it.
     */
    private OnlineShowData.PushType curType;

    private OnlineUnityManager() {
    }

    public static OnlineUnityManager getInstance() {
        return Manager;
    }

    @Override
    public void InitAd() {
        super.InitAd();

        // 此处需要先在根据配置判断是否需要进行当前渠道广告初始化
        boolean isReq = OnlineAdController.getInstance().isRequestAd(OnlineChannelType.unity, PushType.AD);
        // When the config does not request this type, only that type is reported as not
        // initialized and isInitUnity stays unset, so a later InitVideo can still start Unity Ads.
        if (!isReq) {
            Logger.d("UnityAD根据配置，无需初始化");
            OnInitlized(OnlineShowData.PushType.AD, false);
            return;
        }
        if (!isInitUnity) {
            isInitUnity = true;
            initUnityAd(OnlineShowData.PushType.AD);
        } else if (CanPlay(PushType.AD)) {
            // Unity Ads was started by InitVideo and an interstitial placement is already ready.
            OnLoaded(OnlineShowData.PushType.AD, "unity");
        }
    }

    @Override
    public void InitVideo() {
        super.InitVideo();
        // 此处需要先在根据配置判断是否需要进行当前渠道广告初始化
        boolean isReq = OnlineAdController.getInstance().isRequestAd(OnlineChannelType.unity, PushType.Video);
        // Same config check as InitAd; skipping Video here leaves InitAd free to start Unity Ads.
        if (!isReq) {
            Logger.d("UnityAD根据配置，无需初始化");
            OnInitlized(OnlineShowData.PushType.Video, false);
            return;
        }
        if (!isInitUnity) {
            isInitUnity = true;
            initUnityAd(OnlineShowData.PushType.Video);
        } else if (CanPlay(PushType.Video)) {
            // Unity Ads was started by InitAd and a placement is already ready.
            OnLoaded(OnlineShowData.PushType.Video, "unity");
        }
    }

    private void initUnityAd(OnlineShowData.PushType type){
        // The config is read only while appId is empty; unityIdG is the fallback key when unityId
        // gives nothing.
        if ("".equals(appId)){
            appId = OnlineDataCenter.GetStringFromConfig("unityId", "");
            if("".equals(appId)){
                appId = OnlineDataCenter.GetStringFromConfig("unityIdG", "");
            }
            Logger.e("Unity Intialize : "+appId);
            // With no id, only the type that triggered initialization is told it failed.
            // isInitUnity is already set, so the other type's Init call goes to CanPlay, which
            // returns false while appId is empty.
            if("".equals(appId)){
                Logger.d("[InitAd]Unity 视频没有配置cha.chg");
                if (PushType.Video == type) {
                    this.OnInitlized(OnlineShowData.PushType.Video, false);
                } else if (PushType.AD == type) {
                    this.OnInitlized(OnlineShowData.PushType.AD, false);
                }
            }else{
                // Example: unityPlacementId "v1, v2" and unityReferenceID "i1" give
                // allPlacementList [v1, v2, i1] and placementList [i1]. Entries split on commas
                // are trimmed; a single value is kept exactly as written.
                allPlacementList = new ArrayList<>();
                String ReferenceID = OnlineDataCenter.GetStringFromConfig("unityReferenceID", "");
                String RewardedReferenceID = OnlineDataCenter.GetStringFromConfig("unityPlacementId", "");
                try {
                    if (!"".equals(RewardedReferenceID)) {
                        if (RewardedReferenceID.contains(",")) {
                            String[] placements = RewardedReferenceID.split(",");
                            for (String s : placements) {
                                allPlacementList.add(s.trim());
                            }
                        } else {
                            allPlacementList.add(RewardedReferenceID);
                        }
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                    Logger.e("Unity ReferenceID 配置错误");
                }
                // Reference ids are appended after the rewarded ids, so rewarded placements come
                // first in allPlacementList and getPlacementId tries them first.
                try {
                    if (!"".equals(ReferenceID)) {
                        placementList = new ArrayList<>();
                        if (ReferenceID.contains(",")) {
                            String[] placements = ReferenceID.split(",");
                            for (String s : placements) {
                                allPlacementList.add(s.trim());
                                this.placementList.add(s.trim());
                            }
                        } else {
                            allPlacementList.add(ReferenceID);
                            this.placementList.add(ReferenceID);
                        }
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                    Logger.e("Unity ReferenceID 配置错误");
                }

                // The listener is registered only here, once, and serves both types.
                UnityAds.initialize(OnlineSDKAdApi.GetContext(), appId, new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsStart(String placementId) {
                        Logger.i("Unity onUnityAdsStart="+placementId);
                        // A start with no earlier show call leaves curType null and is reported as
                        // AD.
                        if(curType == OnlineShowData.PushType.Video){
                            OnlineUnityManager.this.OnStart(OnlineShowData.PushType.Video);
                            hasShowAd(OnlineShowData.PushType.Video,"unity");
                        }else{
                            OnlineUnityManager.this.OnStart(OnlineShowData.PushType.AD);
                            hasShowAd(OnlineShowData.PushType.AD,"unity");
                        }
                    }

                    @Override
                    public void onUnityAdsReady(String placementId) {
                        Logger.i("Unity onUnityAdsReady="+placementId);
                        // An interstitial placement (unityReferenceID) is ready for AD, any other
                        // for Video. A type whose initialization has not begun hears of it when
                        // InitAd or InitVideo runs.
                        PushType readyType = placementList != null && placementList.contains(placementId) ? PushType.AD : PushType.Video;
                        if (!NeedInitialize(readyType)){
                            OnlineUnityManager.this.OnLoaded(readyType,"unity");
                        }
                    }

                    @Override
                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                        Logger.i("Unity onUnityAdsFinish="+finishState);
                        // The timestamp is recorded for every finish state, including ERROR and
                        // SKIPPED.
                        if(curType == OnlineShowData.PushType.AD){
                            Logger.i("Unity插屏视频播放成功，设置广告时间");
                            UnityApiNovAccumulate.adStartTime = System.currentTimeMillis();
                        }else if (curType == PushType.Video) {
                            Logger.i("Unity视频播放成功，设置广告时间");
                            UnityApiNovAccumulate.videoStartTime = System.currentTimeMillis();
                        }
                        switch (finishState) {
                            case ERROR:
                                OnError(curType, finishState.name());
                                break;
                            // A skipped interstitial is reported as completed; only a skipped
                            // Video goes through OnVideoSkip instead of completion.
                            case SKIPPED:
                                if(curType == OnlineShowData.PushType.Video){
                                    OnlineUnityManager.this.OnVideoSkip(OnlineShowData.PushType.Video);
                                }else{
                                    OnlineUnityManager.this.OnVideoComplete(OnlineShowData.PushType.AD,"unity");
                                    OnlineUnityManager.this.OnCompletion(OnlineShowData.PushType.AD);
                                }
                                break;
                            case COMPLETED:
                                if(curType == OnlineShowData.PushType.Video){
                                    OnlineUnityManager.this.OnVideoComplete(OnlineShowData.PushType.Video,"unity");
                                    OnlineUnityManager.this.OnCompletion(OnlineShowData.PushType.Video);
                                }else{
                                    OnlineUnityManager.this.OnVideoComplete(OnlineShowData.PushType.AD,"unity");
                                    OnlineUnityManager.this.OnCompletion(OnlineShowData.PushType.AD);
                                }
                                break;
                        }
                        // OnClose follows every finish state, after the type-specific event.
                        OnlineUnityManager.this.OnClose(curType);
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                        // ErrorCodeBiz maps the SDK error enum to the numeric code that
                        // OnLoadFailed receives.
                        int errorCode = ErrorCodeBiz.getInstance().getUnityCode(error);
                        Logger.i("Unity onUnityAdsError="+message+"errorCode :"+errorCode);
                        // Reported under the type that started Unity Ads.
                        OnlineUnityManager.this.OnError(type,error.name());
                        OnlineUnityManager.this.OnLoadFailed(type,"unity", errorCode);
                    }
                });

            }
        }
    }

    @Override
    public OnlineChannelType GetChannel() {
        return OnlineChannelType.unity;
    }

    @Override
    public void ShowAd(int pos) {
        super.ShowAd(pos);
        // Set before show, since the listener reads curType when the SDK reports start and finish.
        this.curType = OnlineShowData.PushType.AD;
        // The request log is sent even when no placement turns out to be ready.
        this.sendLog(OnlineBaseLog.REQ_LOG, OnlineShowData.PushType.AD,"unity");
        // Shows the first ready placement in config order; if none is ready, nothing is shown and
        // no callback follows.
        if (placementList!=null && placementList.size()>0){
            for (String id:placementList){
                if(UnityAds.isReady(id)){
                    Logger.i("Unity ad PLACEMENT_ID="+id);
                    UnityAds.show(OnlineSDKAdApi.GetContext(), id);
                    break;
                }
            }
        }
    }

    @Override
    public void ShowVideo(int pos) {
        super.ShowVideo(pos);
        this.curType = OnlineShowData.PushType.Video;

        try {
            // Returns without showing when no placements were configured. Exceptions from the SDK
            // are logged and swallowed, and curType stays Video.
            if (allPlacementList == null || allPlacementList.size() <= 0)
                return;

            String id = getPlacementId();
            // An empty id means no placement was ready, so nothing is shown.
            if (!"".equals(id)){
                Logger.i("Unity PLACEMENT_ID="+id);
                UnityAds.show(OnlineSDKAdApi.GetContext(), id);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);

        }
    }

    // 优先选择尚未播放过且已就绪的广告位，全部播放过后重新轮换
    private String getPlacementId(){
        // The played list starts fresh on the first call and again once every placement has been
        // served. With [a, b]: a, then b, then the list resets and a comes again. A placement
        // listed twice is counted once.
        if (playedVideoList == null || playedVideoList.containsAll(allPlacementList)){
            playedVideoList = new ArrayList<>();
        }
        // First pass takes the first ready placement not yet served in this rotation.
        for(String str : (allPlacementList)){
            if (!playedVideoList.contains(str) && UnityAds.isReady(str)){
                playedVideoList.add(str);
                return str;
            }
        }
        // Second pass runs only when every unserved placement is not ready, and reuses the first
        // ready one. With [a, b], a served and only a ready, a is returned again.
        for(String str : (allPlacementList)){
            if (UnityAds.isReady(str)){
                if (!playedVideoList.contains(str)){//兼容数组一个的case
                    playedVideoList.add(str);
                }
                return str;
            }
        }
        // Empty when no placement is ready at all.
        return "";
    }

    @Override
    public boolean HasAdType(OnlineShowData.PushType type) {
        // AD and Video are offered; any other type returns false.
        switch (type) {
            case AD:
            case Video:
                return true;
        }

        return false;
    }

    @Override
    public boolean CanPlay(OnlineShowData.PushType _type) {
        // AD checks only the interstitial placements and Video checks all of them. So, when
        // IsErrorMax is false for both types, CanPlay(Video) is true whenever CanPlay(AD) is.
        switch (_type) {
            case AD:
                // False before a successful init (empty appId or no interstitial list) or once
                // IsErrorMax reports true for AD.
                if ("".equals(appId) || IsErrorMax(_type) || placementList == null || placementList.size() <= 0)
                    return false;
                boolean isReady = false;
                for (String id:placementList){
                    if(UnityAds.isReady(id)){
                        isReady = true;
                        break;
                    }
                }
                return isReady;
            case Video:
                // Same guards as AD, but over allPlacementList, which includes interstitial
                // placements.
                if ("".equals(appId) || IsErrorMax(_type) || allPlacementList == null || allPlacementList.size() <= 0)
                    return false;
                boolean isReadyVideo = false;
                for (String id:allPlacementList){
                    if(UnityAds.isReady(id)){
                        isReadyVideo = true;
                        break;
                    }
                }
                return isReadyVideo;

        }
        return false;
    }

    public void OnlineUnityManagerSuccess() {
        int num = 90;
    }

    public void OnlineUnityManagerBiz() {
        int sum=0;
        int j=0;
        for(j=0;j<20;j++)
        {
            sum=sum+j;
        }
        System.out.println(sum);
    }

    public void OnlineUnityManagerStart() {
        int k=0;
        while(k<20)
        {
            System.out.print("aaaa");
            k=k+1;
        }
    }
}
