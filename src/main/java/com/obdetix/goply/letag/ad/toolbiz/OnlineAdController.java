/*
 * Picks which ad channel serves each ad, video or banner request, and reports the outcome back to
 * the caller. Configuration comes in as a JSON string, either fetched on a background thread by
 * loadNetData or read by loadLocalData from preferences or a decrypted asset file, and is parsed
 * into per-type OnlineShowData entries, reverse items and settings on UnityApiNovAccumulate. The
 * show methods store the request config and post messages to a main-looper Handler, which runs
 * TryShowAd; that calls getNextShowChannel to choose a channel using daily per-channel counters
 * kept in preferences, falls back from video to AD channels, and reports failures through
 * sendToServer. The channel callbacks OnPlaySuccess, OnPlayFailed and OnPlaying find the stored
 * config by type and position and pass the result through the same Handler to the config's
 * callback.
 */
package com.obdetix.goply.letag.ad.toolbiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenvodor.novflurry.FlurryApiNov;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.channeltype.adfacebook.OnlineFacebookManager;
import com.obdetix.goply.letag.ad.channeltype.adself.util.FileUtil;
import com.obdetix.goply.letag.ad.models.OnlineAdInfo;
import com.obdetix.goply.letag.ad.models.OnlinePushAdConfig;
import com.obdetix.goply.letag.ad.models.OnlineReverseItem;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.net.OnlineADNet;
import com.obdetix.goply.letag.ad.timelog.OnlineLogTimeBiz;
import com.obdetix.goply.letag.ad.util.JsonUtils;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;
import com.belviLor.UnityApiNovAccumulate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineAdController {
    /**
     * Public result codes. sendToServer sends one of them as error_type; in this class that is
     * SERVER_NO_AD, VIDEO_TO_AD_COOLING or PLAYFAILED.
     */
    public static final int SERVER_NO_AD = 1;// 服务没有配置
    public static final int AD_COOLING = 2; // 广告正在冷却中
    public static final int VIDEO_TO_AD_COOLING = 3;  // 视频转广告冷却中
    public static final int PLAYFAILED = 4;
    public static final int AD_PASS = 7;  // 广告通过
    public static final int AD_PASS_CLICK = 8;  // 广告通过响应点击

    /**
     * Private message kinds for the Handler built in GetHandler. Each one is dispatched in
     * handleMessage, where msg.obj is read as an OnlinePushAdConfig, or as null for messages sent
     * with sendEmptyMessage.
     */
    private static final int MSG_NO_DATA = 1; // 没有数据
    private static final int MSG_PLAY = 2; // 是否支持,HasData之后调用
    private static final int MSG_DATA_COMPLETED = 4; // 初始化渠道
    private static final int MSG_PLAY_FAILED = 5; // 播放失败
    private static final int MSG_PLAY_SUCCESS = 6; // 播放成功
    private static final int MSG_PLAY_PLAYING = 8; // 正在播放
    private static final int MSG_PLAY_MAX_LIMIT = 9; // 超出最大限制，特殊处理
    private static final int MSG_LOAD_NTE_DATA = 10;
    private static final int MSG_AD_INFO = 11; // 加载广告数据

    /**
     * Single shared instance, created lazily by getInstance. Every other call in this class
     * reaches its state through it.
     */
    private static OnlineAdController instance = null;
    /**
     * Maps a position to the reverse item parsed from the coverParam array. A later item with the
     * same position overwrites an earlier one.
     */
    private HashMap<Integer, OnlineReverseItem> ReverseList = new HashMap<Integer, OnlineReverseItem>();
    /**
     * One OnlineShowData per push type. It stays null until the first AddData, which is why
     * HasData checks for null before reading it.
     */
    private HashMap<OnlineShowData.PushType, OnlineShowData> Datas = null;
    /**
     * Holds the latest request config for each "type_position" key, so the play callbacks, which
     * only get a type and a position, can find the caller's callback again.
     */
    private HashMap<String, OnlinePushAdConfig> mConfigMap = new HashMap<String, OnlinePushAdConfig>();
    /**
     * Guards loadLocalData against running again. It is set before parsing starts.
     */
    private boolean isLoadingData = false;
    /**
     * Set as soon as a parsed payload has a status field, whatever that field's value. While it is
     * set, the MSG_NO_DATA handler no longer triggers OnlineSDKAdApi.LoadData.
     */
    private boolean isServerNoConfig = false;   // 服务器没有广告配置
    /**
     * Cooldown in milliseconds, taken from the AD entry's ad_cd (in seconds) times 1000.
     * lastReverseBanner is the time of the last successful AD converted from video.
     */
    private long ReverseBannerCD = 0;
    private long lastReverseBanner = 0;


    /**
     * Creates the instance on first use. The constructor is private, so this is the only way to
     * get one.
     */
    public static OnlineAdController getInstance() {
        if (instance == null)
            instance = new OnlineAdController();

        return instance;
    }

    private OnlineAdController() {
    }

    /**
     * Returns the reverse item for a position, or null when coverParam gave nothing for it.
     */
    public OnlineReverseItem CheckTypeOfPosition(int position) {
        OnlineReverseItem result = null;
        if (ReverseList.containsKey(position)) {
            result = ReverseList.get(position);
        }

        return result;
    }

    public HashMap<OnlineShowData.PushType, OnlineShowData> GetDatas() {
        return Datas;
    }

    public HashMap<Integer, OnlineReverseItem> GetReverts() {
        return ReverseList;
    }

    /**
     * Returns the stored config's position as a string for a "type_position" key, or an empty
     * string when no config has been stored under that key.
     */
    public String getPosition(String key) {
        String result = "";
        if (mConfigMap.containsKey(key)) {
            result = "" + mConfigMap.get(key).position;
        }
        return result;
    }

    /**
     * The key is built from the type and the position, for example AD_100, so each later request
     * for the same pair replaces the earlier config. A null config is ignored.
     */
    private void AddPushConfig(OnlinePushAdConfig config) {
        if (config != null) {
            String key = config.type + "_" + config.position;
            mConfigMap.put(key, config);
        }
    }

    /**
     * Builds its key the same way AddPushConfig does, so the play callbacks find the config the
     * show call stored. It returns null when that pair was never requested.
     */
    private OnlinePushAdConfig GetConfig(OnlineShowData.PushType type, int position) {
        String key = type + "_" + position;
        if (mConfigMap.containsKey(key)) {
            return mConfigMap.get(key);
        }

        return null;
    }

    /**
     * Remaining cooldown in milliseconds. For example, a 30000 ms cooldown with the last
     * conversion 10000 ms ago returns 20000; zero or a negative value means the cooldown has
     * passed.
     */
    public long GetReverseBannerInCD() {
        return ReverseBannerCD - (System.currentTimeMillis() - lastReverseBanner);
    }

    /**
     * Replaces any existing entry of the same type, so when a payload lists a type twice the last
     * one wins.
     */
    public void AddData(OnlineShowData data) {
        if (Datas == null)
            Datas = new HashMap<OnlineShowData.PushType, OnlineShowData>();

        Datas.put(data.getType(), data);
    }

    /**
     * PushType.Null acts as "any data at all": it returns true whenever Datas is non-empty. For a
     * real type, the entry must exist and have at least one ad info. Any exception yields false.
     */
    public boolean HasData(OnlineShowData.PushType type) {
        boolean result = false;
        try {
            if (Datas == null || Datas.isEmpty()) {
                result = false;
            } else if (type == OnlineShowData.PushType.Null) {
                result = true;
            } else if (Datas.containsKey(type) && Datas.get(type).getAdInfos().size() > 0) {
                result = true;
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }


        return result;
    }

    /**
     * Stores the config first so later callbacks can find it. If something is already playing, the
     * caller gets OnPlaying right away; otherwise the attempt is posted to the main-looper
     * Handler, so TryShowAd always runs on the main thread.
     */
    public void showAd(OnlinePushAdConfig config) {
        Logger.e("showAd : " + config.position + "=>" + config.isConvertFromVideo);
        AddPushConfig(config);

        if (OnlineDataCenter.isPlaying) {
            OnPlaying(config);
        } else {
            Message msg = new Message();
            msg.obj = config;
            if (HasData(OnlineShowData.PushType.AD)) {
                msg.what = MSG_PLAY;

                GetHandler().sendMessage(msg);
            } else {
                msg.what = MSG_NO_DATA;
                GetHandler().sendMessage(msg);
            }
        }
    }

    /**
     * Same flow as showAd, but checks Video data. The AD fallback for video happens later, inside
     * TryShowAd, not here.
     */
    public void showVideo(OnlinePushAdConfig config) {
        Logger.e("showVideo : " + config.position + "=>" + config.isConvertFromVideo);
        AddPushConfig(config);

        if (OnlineDataCenter.isPlaying) {
            OnPlaying(config);
        } else {
            Message msg = new Message();
            msg.obj = config;
            if (HasData(OnlineShowData.PushType.Video)) {
                msg.what = MSG_PLAY;

                GetHandler().sendMessage(msg);
            } else {
                msg.what = MSG_NO_DATA;
                GetHandler().sendMessage(msg);
            }
        }
    }

    /**
     * Unlike showAd and showVideo, this does not check OnlineDataCenter.isPlaying, so a banner
     * request goes through even while another ad is playing.
     */
    public void showBanner(OnlinePushAdConfig config) {
        Logger.e("showBanner : " + config.position + "=>" + config.isConvertFromVideo);
        AddPushConfig(config);

        Message msg = new Message();
        msg.obj = config;
        if (HasData(OnlineShowData.PushType.Banner)) {
            msg.what = MSG_PLAY;
            GetHandler().sendMessage(msg);

        } else {
            msg.what = MSG_NO_DATA;
            GetHandler().sendMessage(msg);
        }
    }

    /**
     * Reports whether a video, or an AD as fallback, could play right now. It returns true at the
     * first Video channel with a known channel type, under its daily maximum and with CanPlay
     * true. If none qualifies, it returns false while the reward cooldown (next_show_time seconds
     * since rewardAdStartTime) is running. Otherwise it scans AD channels with the same checks,
     * skipping sprinkle and skipping admob or facebook when their switch field is 0. A missing
     * Video or AD entry throws inside the try and yields false.
     */
    public boolean checkVideoIsReadyToPlay() {
        try {
            // 播放Video
            OnlineShowData showData = Datas.get(OnlineShowData.PushType.Video);
            // Dereferences the Video entry directly; if it is absent, the exception is caught
            // below and the method returns false.
            ArrayList<OnlineAdInfo> adInfoList = showData.getAdInfos();
            for (OnlineAdInfo adInfo : adInfoList) {
                OnlineChannelType _channel = adInfo.GetChannel();
                if (_channel == OnlineChannelType.Null) continue;

                int adShowTimes = getChannelTimes(_channel, OnlineShowData.PushType.Video);
                if (adShowTimes >= adInfo.getMaxTimes())
                    continue; // 超过最大次数
                if (!OnlineChannelManager.GetChannel(_channel).CanPlay(OnlineShowData.PushType.Video))
                    continue; // 广告准备失败
                return true;
            }
            // 如果视频播放失败则去播放广告
            if (System.currentTimeMillis() - UnityApiNovAccumulate.rewardAdStartTime < UnityApiNovAccumulate.next_show_time * 1000) {
                Logger.i("广告冷却中,冷却时间" + UnityApiNovAccumulate.next_show_time);
                return false;
            }

            // Past the cooldown check, this is the video-to-AD fallback scan. It mirrors the one
            // in TryShowAd, so a change to the filters should be made in both places.
            OnlineShowData adShowData = Datas.get(OnlineShowData.PushType.AD);
            for (OnlineAdInfo adInfo : adShowData.getAdInfos()) {
                OnlineChannelType _channel = adInfo.GetChannel();
                if (_channel == OnlineChannelType.Null) continue;
                if (_channel == OnlineChannelType.admob && admob_is_show == 0) continue;
                if (_channel == OnlineChannelType.facebook && fb_is_show == 0) continue;
                if (_channel == OnlineChannelType.sprinkle) continue;
                int adShowTimes = getChannelTimes(_channel, OnlineShowData.PushType.AD);
                if (adShowTimes >= adInfo.getMaxTimes())
                    continue; // 超过最大次数
                if (!OnlineChannelManager.GetChannel(_channel).CanPlay(OnlineShowData.PushType.AD))
                    continue; // 广告准备失败
                return true;
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return false;
    }

    /**
     * Runs on the main thread, from MSG_PLAY. It first resets isFullToVideo, because the value is
     * only meaningful for the current attempt.
     */
    private void TryShowAd(OnlinePushAdConfig config) {
        isFullToVideo = false;
        if (config != null) {
            // Becomes true once a cooldown result has been sent to the server, so the more
            // detailed PLAYFAILED report is skipped for the same attempt.
            boolean isSendLog = false;
            // 获取渠道,
            PushData data = getInstance().getNextShowChannel(config.type, config.position, config.signChannel);
            // getNextShowChannel never returns a null channel; "nothing available" comes back as
            // OnlineChannelType.Null, so reading GetName here is safe to rely on.
            Logger.d(data.channel.GetName());
            // 如果没有一个可以播放的
            ArrayList<String> adList = new ArrayList<String>();
            // Collects one JSON object per channel that was rejected, each with ad_name, ad_type
            // and ad_error, to send with a PLAYFAILED report.
            JSONArray array = new JSONArray();
            if (data.channel == OnlineChannelType.Null) {
                // 播放Video
                if (config.type == OnlineShowData.PushType.Video) {
                    // Video request with no playable video channel. While the reward cooldown is
                    // running (for example next_show_time 60 means 60000 ms after
                    // rewardAdStartTime), no AD fallback is tried. The cooldown is only reported
                    // when at least one of admob_is_show or fb_is_show is non-zero.
                    if (System.currentTimeMillis() - UnityApiNovAccumulate.rewardAdStartTime < UnityApiNovAccumulate.next_show_time * 1000) {
                        Logger.i("广告冷却中,冷却时间" + UnityApiNovAccumulate.next_show_time);
                        isSendLog = true;
                        if (admob_is_show != 0 || fb_is_show != 0) {
                            sendToServer(VIDEO_TO_AD_COOLING, config.position, null);
                        }
                    } else {
                        // 如果视频播放失败则去播放广告
                        OnlineShowData adShowData = Datas.get(OnlineShowData.PushType.AD);
                        // A missing AD entry gives a null list, so the fallback is skipped instead
                        // of throwing.
                        ArrayList<OnlineAdInfo> adInfoList = adShowData != null ? adShowData.getAdInfos() : null;
                        if (adInfoList != null && adInfoList.size() > 0) {
                            for (OnlineAdInfo adInfo : adInfoList) {
                                OnlineChannelType _channel = adInfo.GetChannel();
                                if (_channel == OnlineChannelType.Null) continue;
                                if (_channel == OnlineChannelType.admob && admob_is_show == 0) continue;
                                if (_channel == OnlineChannelType.facebook && fb_is_show == 0) continue;
                                if (_channel == OnlineChannelType.sprinkle) continue;
                                int adShowTimes = getChannelTimes(_channel, OnlineShowData.PushType.AD);
                                if (adShowTimes >= adInfo.getMaxTimes())
                                    continue; // 超过最大次数
                                if (!OnlineChannelManager.GetChannel(_channel).CanPlay(OnlineShowData.PushType.AD))
                                    continue; // 广告准备失败
                                // The config itself is rewritten to position 100 and type AD, then
                                // stored again under its new key. That way the AD channel's
                                // callbacks for position 100 find it, and the switch below takes
                                // the AD case.
                                config.position = 100;
                                config.type = OnlineShowData.PushType.AD;
                                AddPushConfig(config);
                                // canShow is set to true by hand, so the server-side position
                                // check further down does not block the fallback. hasAD is false
                                // but is not read on this path, because the channel is no longer
                                // Null.
                                PushData result = new PushData();
                                result.channel = adInfo.GetChannel();
                                result.hasAD = false;
                                result.canShow = true;
                                data = result;
                                isFullToVideo = true;
                                break;
                            }
                        }
                    }
                }

                // Still no channel: either there was no fallback, or the cooldown blocked it. If
                // the cooldown was not already reported, each rejected channel is given a reason
                // code before the caller is told.
                if (data.channel == OnlineChannelType.Null) {
                    if (!isSendLog) {
                        try {
                            // Reason codes used in the array: 1 is sent when OnlineFacebookManager
                            // has no hasFB, 4 when it is not isGp, 2 when the daily maximum is
                            // reached, and 3 when CanPlay fails. Channels that do not match an
                            // explicit signChannel are left out without a reason.
                            OnlineShowData showData = Datas.get(config.type);
                            ArrayList<OnlineAdInfo> adInfoList = showData.getAdInfos();
                            for (OnlineAdInfo adInfo : adInfoList) {
                                OnlineChannelType _channel = adInfo.GetChannel();
                                if (_channel == OnlineChannelType.Null) continue;

                                if (config.signChannel != OnlineChannelType.Null && _channel != config.signChannel)
                                    continue; // 指定渠道
                                if (adInfo.GetChannel().GetName().equals("facebook")) {
                                    if (!OnlineFacebookManager.getInstance().hasFB) {
                                        JSONObject json = new JSONObject();
                                        json.put("ad_name", adInfo.GetChannel().GetName());
                                        json.put("ad_type", config.type);
                                        json.put("ad_error", 1);
                                        array.put(json);
                                        continue;
                                    } else if (!OnlineFacebookManager.getInstance().isGp) {
                                        JSONObject json = new JSONObject();
                                        json.put("ad_name", adInfo.GetChannel().GetName());
                                        json.put("ad_type", config.type);
                                        json.put("ad_error", 4);
                                        array.put(json);
                                        continue;
                                    }
                                }
                                int adShowTimes = getChannelTimes(_channel, config.type);
                                if (adShowTimes >= adInfo.getMaxTimes()) {
                                    JSONObject json = new JSONObject();
                                    json.put("ad_name", adInfo.GetChannel().GetName());
                                    json.put("ad_type", config.type);
                                    json.put("ad_error", 2);
                                    array.put(json);
                                    continue; // 超过最大次数
                                }
                                if (!OnlineChannelManager.GetChannel(_channel).CanPlay(config.type)) {
                                    JSONObject json = new JSONObject();
                                    json.put("ad_name", adInfo.GetChannel().GetName());
                                    json.put("ad_type", config.type);
                                    json.put("ad_error", 3);
                                    array.put(json);
                                    continue; // 广告准备失败
                                }
                            }
                            // For a video request, the AD channels that would have served the
                            // fallback are also explained. They use the literal "AD" as ad_type,
                            // and admob, sprinkle, and facebook when fb_is_show is 0, are skipped
                            // silently, following the same filters as the fallback scan.
                            if (config.type == OnlineShowData.PushType.Video) {
                                OnlineShowData adShowData = Datas.get(OnlineShowData.PushType.AD);
                                for (OnlineAdInfo adInfo : adShowData.getAdInfos()) {
                                    OnlineChannelType _channel = adInfo.GetChannel();
                                    if (_channel == OnlineChannelType.Null) continue;
                                    if (_channel == OnlineChannelType.admob && admob_is_show == 0) continue;
                                    if (_channel == OnlineChannelType.facebook) {
                                        if (fb_is_show == 0) continue;
                                        if (!OnlineFacebookManager.getInstance().hasFB) {
                                            JSONObject json = new JSONObject();
                                            json.put("ad_name", adInfo.GetChannel().GetName());
                                            json.put("ad_type", "AD");
                                            json.put("ad_error", 1);
                                            array.put(json);
                                            continue;
                                        }
                                    }
                                    if (_channel == OnlineChannelType.sprinkle) continue;
                                    int adShowTimes = getChannelTimes(_channel, OnlineShowData.PushType.AD);
                                    if (adShowTimes >= adInfo.getMaxTimes()) {
                                        JSONObject json = new JSONObject();
                                        json.put("ad_name", adInfo.GetChannel().GetName());
                                        json.put("ad_type", "AD");
                                        json.put("ad_error", 2);
                                        array.put(json);
                                        continue; // 超过最大次数
                                    }
                                    if (!OnlineChannelManager.GetChannel(_channel).CanPlay(OnlineShowData.PushType.AD)) {
                                        JSONObject json = new JSONObject();
                                        json.put("ad_name", adInfo.GetChannel().GetName());
                                        json.put("ad_type", "AD");
                                        json.put("ad_error", 3);
                                        array.put(json);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.printStackTrace(e);
                        }
                        // Sent even when the try block failed partway through, carrying whatever
                        // reasons were collected before the exception.
                        sendToServer(PLAYFAILED, config.position, array);
                    }
                    // hasAD comes from getNextShowChannel and is true when the type has a
                    // non-empty channel list. In that case the caller gets OnLimit, because
                    // channels exist but none can play; otherwise it gets OnNoData.
                    Message msg = new Message();
                    msg.obj = config;
                    if (data.hasAD) {
                        msg.what = MSG_PLAY_MAX_LIMIT;
                        GetHandler().sendMessage(msg);
                    } else {
                        msg.what = MSG_NO_DATA;
                        GetHandler().sendMessage(msg);
                    }
                    return;
                }
            }

            // Reached with a real channel. canShow false means OnlineShowData.CanShow refused this
            // position, so the caller gets OnNoData and the server gets SERVER_NO_AD.
            try {
                if (!data.canShow) {
                    GetHandler().sendMessage(GetHandler().obtainMessage(MSG_NO_DATA, config));
                    Logger.e(config.type + " , 当前位置(渠道)的广告不能显示(服务器控制) , " + config.position);

                    sendToServer(SERVER_NO_AD, config.position, null);
                    return;
                }
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }

            // The type label is "Video" only for Video requests; AD and Banner requests are both
            // logged as "Ad".
            getInstance().SendLog(data.channel, config.position, config.type == OnlineShowData.PushType.Video ? "Video" : "Ad");

            OnlineBaseChannel __channel = OnlineChannelManager.GetChannel(data.channel);
            // Dispatches on config.type, which the fallback may have changed to AD. For AD, the
            // loading indicator is shown only when the request was converted from a video.
            switch (config.type) {
                case AD: {
                    if (config.isConvertFromVideo) {
                        OnlineSDKAdApi.ShowLoading(data.channel, config.type);
                    }

                    OnlineChannelManager.GetChannel(data.channel).ShowAd(config.position);
                    break;
                }
                case Video: {
                    // When isFullToVideo is set, the video request is served by the channel's
                    // ShowAd instead of ShowVideo. Both branches show the loading indicator first.
                    if (!isFullToVideo) {
                        OnlineSDKAdApi.ShowLoading(data.channel, config.type);
                        __channel.ShowVideo(config.position);
                    } else {
                        OnlineSDKAdApi.ShowLoading(data.channel, config.type);
                        __channel.ShowAd(config.position);
                    }
                    break;
                }
                case Banner: {
                    OnlineChannelManager.GetChannel(data.channel).ShowBanner(config.position);
                    break;
                }
            }
        }
    }

    /**
     * Public switches checked by the video-to-AD fallback. A value of 0 excludes that channel from
     * the fallback and from its failure report. By default facebook is excluded and admob is
     * allowed.
     */
    public int fb_is_show = 0;
    public int admob_is_show = 1;

    /**
     * Builds a JSON report with error_type, position, an optional data array and send_time in
     * milliseconds, and hands it to OnlineLogTimeBiz. The FlurryApiNov event is sent only when a
     * reason array is given, which means only for PLAYFAILED reports.
     */
    public void sendToServer(int type, int position, JSONArray msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("error_type", type);
            json.put("position", position);
            if (msg != null) {
                json.put("data", msg);
                FlurryApiNov.failedShowAd(type,position,msg);
                Logger.i("Flurry广告展示失败事件");
            }
            json.put("send_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OnlineLogTimeBiz.getInstance(OnlineSDKAdApi.GetContext()).sendLogToSer(json);
    }

    /**
     * Set by TryShowAd when a video request is served by an AD channel, and cleared at the start
     * of each attempt. netData holds the last raw payload text.
     */
    public boolean isFullToVideo = false;
    private String netData = "";

    /**
     * Parses the payload and fills this controller's data. The source is netData if it is already
     * set, otherwise the preferences cache "net_data_file"/"net_data_key", otherwise the asset
     * "nov_assets" after CryDes decryption. Any exception in parsing is logged and shown as a
     * toast.
     */
    public void loadLocalData() {
        // A second call returns here without doing anything once the flag is set; the flag is set
        // before any parsing happens.
        if (isLoadingData) {
            Logger.d("正在请求数据中，不需要重复请求...");
            return;
        }

        isLoadingData = true;

        try {
            // loadNetData sets netData to null when the fetch fails, which makes this method fall
            // back to the cache or the asset.
            if (netData == null || "".equals(netData)) {
                SharedPreferences spf = OnlineSDKAdApi.GetContext().getSharedPreferences("net_data_file", Context.MODE_PRIVATE);
                netData = spf.getString("net_data_key", "");
                if (netData != null && !"".equals(netData)) {
                    Logger.e("SharedPreferences Data => " + netData);
                } else {
                    // The asset text is passed through CryDes.parse2Byte and then
                    // CryDes.DESDecrypt before it is used as JSON. An empty result is shown to the
                    // user as a toast.
                    netData = FileUtil.readAssetsTxt(OnlineSDKAdApi.GetContext(), "nov_assets");
                    byte[] temp = CryDes.parse2Byte(netData);
                    netData = new String(CryDes.DESDecrypt(temp));
                    if (!"".equals(netData)) {
                        Logger.e("Local Data => " + netData);
                    } else {
                        UnityApiNovAccumulate.toast("广告数据异常!");
                    }
                }
            }

            // No payload from any source: nothing is parsed and MSG_DATA_COMPLETED is not sent, so
            // the channels are not initialised.
            if (netData == null || "".equals(netData)) {
                return;
            }

            JSONObject retJson = new JSONObject(netData);

            // The presence of status marks the server as configured, even if status is not 1. Only
            // status 1 applies the settings and data below.
            if (retJson.has("status")) {
                isServerNoConfig = true;
                int status = JsonUtils.LGetInt(retJson, "status", 0);

                // Each optional integer field overwrites a static field on UnityApiNovAccumulate
                // only when the key is present, so missing keys keep their current values. The
                // time fields, such as next_show_time, are read elsewhere as seconds.
                if (status == 1) {
                    if (retJson.has("is_vip")) {
                        int is_vip = retJson.getInt("is_vip");
                        UnityApiNovAccumulate.isVip = is_vip == 1;
                    }
                    if (retJson.has("first_start_time")) {
                        UnityApiNovAccumulate.first_start_time = retJson.getInt("first_start_time");
                    }
                    if (retJson.has("next_show_time")) {
                        UnityApiNovAccumulate.next_show_time = retJson.getInt("next_show_time");
                    }
                    if (retJson.has("video_interval_time")) {
                        UnityApiNovAccumulate.video_next_show_time = retJson.getInt("video_interval_time");
                    }
                    if (retJson.has("ad_init_amount")) {
                        UnityApiNovAccumulate.ad_init_amount = retJson.getInt("ad_init_amount");
                    }
                    if (retJson.has("video_init_amount")) {
                        UnityApiNovAccumulate.video_init_amount = retJson.getInt("video_init_amount");
                    }
                    if (retJson.has("ad_init_delay")) {
                        UnityApiNovAccumulate.ad_init_delay = retJson.getInt("ad_init_delay");
                    }
                    if (retJson.has("video_init_delay")) {
                        UnityApiNovAccumulate.video_init_delay = retJson.getInt("video_init_delay");
                    }
                    if (retJson.has("fb_share_amount")) {
                        UnityApiNovAccumulate.shareCount = retJson.getInt("fb_share_amount");
                    }
                    if (retJson.has("fb_share_time")) {
                        UnityApiNovAccumulate.shareDelays = retJson.getInt("fb_share_time");
                    }
                    if (retJson.has("evaluate_delay_time")) {
                        UnityApiNovAccumulate.evaluate_Delays = retJson.getInt("evaluate_delay_time");
                    }
                    if (retJson.has("check_install")) {
                        UnityApiNovAccumulate.check_install = retJson.getInt("check_install");
                    }
                    if (retJson.has("is_pop_attention")) {
                        UnityApiNovAccumulate.pop_attention = retJson.getInt("is_pop_attention");
                    }
                    if (retJson.has("attention_type")) {
                        UnityApiNovAccumulate.show_atticon_type = retJson.getInt("attention_type");
                    }
                    // An obb value of 1 also requests permissions through PermissionBiz, using the
                    // SDK context.
                    if (retJson.has("obb")) {
                        UnityApiNovAccumulate.open_obb = retJson.getInt("obb");
                        if (UnityApiNovAccumulate.open_obb == 1) {
                            Logger.i("obb:1");
                            PermissionBiz.getInstance().requestPermissions(OnlineSDKAdApi.GetContext());
                        }
                    }

                    // Each entry must be text with an "@" followed by "|"-separated key=id pairs;
                    // for example "x@a=1|b=2" adds a→1 and b→2. A malformed entry throws, which
                    // aborts the rest of the parse.
                    if (retJson.has("ad_control")) {
                        JSONArray idsArray = retJson.getJSONArray("ad_control");
                        // forceConfigId is reset to -1 whenever ad_control is present.
                        OnlineDataCenter.forceConfigId = -1;
                        for (int i = 0; i < idsArray.length(); i++) {
                            String[] idsInfo = idsArray.getString(i).split("@")[1].split("\\|");
                            for (int x = 0; x < idsInfo.length; x++) {
                                String key = idsInfo[x].split("=")[0].trim();
                                String id = idsInfo[x].split("=")[1].trim();
                                // An existing key is not overwritten, so within one parse the
                                // first id for a key wins, and keys already in serverControl stay
                                // as they are.
                                if (!OnlineDataCenter.serverControl.containsKey(key))
                                    OnlineDataCenter.serverControl.put(key, id);
                            }
                        }
                    }

                    // Each coverParam object can yield several reverse items, and each is stored
                    // by its position.
                    if (retJson.has("coverParam")) {
                        JSONArray reverseArray = retJson.optJSONArray("coverParam");
                        if (reverseArray != null && reverseArray.length() > 0) {
                            for (int i = 0; i < reverseArray.length(); i++) {
                                JSONObject json = reverseArray.getJSONObject(i);
                                List<OnlineReverseItem> item = OnlineReverseItem.Parse(json);
                                if (item != null && item.size() != 0) {
                                    for (int k = 0; k < item.size(); k++) {
                                        ReverseList.put(item.get(k).position, item.get(k));
                                    }
                                }
                            }
                        }
                    }

                    // Each data object becomes an OnlineShowData, stored by its type. The AD entry
                    // also sets the reverse cooldown; for example ad_cd 30 gives 30000 ms.
                    JSONArray array = retJson.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            OnlineShowData showData = new OnlineShowData();
                            JSONObject json = array.getJSONObject(i);
                            Logger.e("parse data:" + json.toString());

                            showData.Parse(json);
                            AddData(showData);

                            if (showData.getType() == OnlineShowData.PushType.AD) {
                                ReverseBannerCD = JsonUtils.GetInt(json, "ad_cd", 0) * 1000;
                            }
                        }
                        // Channel initialisation is posted only when the data array is non-empty.
                        // It runs on the main thread after all entries have been stored.
                        GetHandler().sendEmptyMessage(MSG_DATA_COMPLETED);
                    }

                }
            }

        } catch (Exception e) {
            Logger.printStackTrace(e);
            UnityApiNovAccumulate.toast("广告数据异常!");
        }
    }

    /**
     * Fetches the config off the main thread and hands the result back through MSG_AD_INFO, so
     * loadLocalData always runs on the main thread.
     */
    public void loadNetData(final Context context) {
        try {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // 最多请求两次
                        String raw = "";
                        // Tries at most twice, retrying only when the result is an empty string. A
                        // null result ends the loop at once and is handled below.
                        for (int i = 0; i < 2; i++) {
                            raw = (new OnlineADNet(context)).LoadServerAdConfig();
                            if ("".equals(raw)) {
                                continue;
                            } else {
                                break;
                            }
                        }

                        // On failure, netData is cleared before MSG_AD_INFO is posted, so
                        // loadLocalData reads the preferences cache or the asset instead of a
                        // stale value.
                        if (raw == null || "".equals(raw)) {
                            Logger.i("联网获取失败！！！！！！！");
                            netData = null;
                            GetHandler().sendEmptyMessage(MSG_AD_INFO);
                            return;
                        }
                        try {
                            // The raw response is decoded with CryDes.decValues. An empty decode
                            // or a status other than 1 returns without posting anything, so
                            // loadLocalData is not triggered on this path.
                            String msg = CryDes.decValues(raw);
                            if ("".equals(msg)) {
                                return;
                            }
                            JSONObject object = new JSONObject(msg);
                            int status = JsonUtils.LGetInt(object, "status", 0);
                            if (status != 1) {
                                return;
                            }
                            Logger.i("联网数据 == " + msg);

                            // netData must be set before the message is posted, because the
                            // handler's loadLocalData reads it.
                            netData = msg;

                            GetHandler().sendEmptyMessage(MSG_AD_INFO);

                            // The decoded payload is cached with a synchronous commit, so the next
                            // start can use it when the network fails.
                            SharedPreferences spf = context.getSharedPreferences("net_data_file", Context.MODE_PRIVATE);
                            spf.edit().putString("net_data_key", msg).commit();

                        } catch (Exception e) {
                            Logger.printStackTrace(e);
                        }

                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }

                }
            }.start();

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Result of channel selection. channel is OnlineChannelType.Null when nothing is playable.
     * hasAD means the type has at least one configured channel. canShow is the server's
     * per-position permission.
     */
    private class PushData {
        public OnlineChannelType channel;
        public boolean hasAD = true;
        public boolean canShow;
    }

    /**
     * Chooses one playable channel for a type and position. Channels are filtered by signChannel,
     * the daily maximum and CanPlay, then picked according to the entry's PopType. It may change
     * the weight of an OnlineAdInfo and priorityShowType, so repeated calls can give different
     * results.
     */
    public PushData getNextShowChannel(OnlineShowData.PushType type, int _position, OnlineChannelType _signChannel) {
        // 默认返回空渠道
        PushData result = new PushData();
        // Defaults for "no data": Null channel, not allowed, no ads. They are returned unchanged
        // when HasData is false.
        result.channel = OnlineChannelType.Null;
        result.canShow = false;
        result.hasAD = false;

        if (HasData(type)) {
            OnlineShowData showData = Datas.get(type);
            // 当前位置渠道是否可以显示
            try {
                // When CanShow throws, the position is allowed rather than blocked.
                result.canShow = showData.CanShow(_position);
            } catch (Exception e) {
                result.canShow = true;
                Logger.printStackTrace(e);
            }
            // 渠道列表
            ArrayList<OnlineAdInfo> adInfoList = showData.getAdInfos();
            if (adInfoList == null || adInfoList.size() <= 0) {
                return result;
            }
            // Always true at this point, because the empty list returned just above.
            result.hasAD = (adInfoList.size() > 0) ? true : false;
            // 过滤可以播放的渠道
            ArrayList<OnlineAdInfo> tmpInfos = new ArrayList<OnlineAdInfo>();

            // 指定渠道已达到最大次数时，不再限定渠道
            scan:

            if (_signChannel != OnlineChannelType.Null) {
                // An explicit channel that has reached its daily maximum is dropped, so selection
                // falls back to any channel. Only the first entry for that channel is checked
                // before the scan ends.
                for (OnlineAdInfo adInfo : adInfoList) {
                    if (adInfo.GetChannel() == _signChannel) {
                        int _channel_played_times = getChannelTimes(_signChannel, type);
                        int _channel_total_times = adInfo.getMaxTimes();
                        if (_channel_played_times >= _channel_total_times) {
                            _signChannel = OnlineChannelType.Null;
                        }

                        break scan;// 结束扫描
                    }
                }
            }

            // Weighted random pick. For example, eligible rates 30 and 70 give totalRates 100 and
            // a draw from 0 to 99: below 30 picks the first channel, 30 and above picks the
            // second. A zero total returns the Null channel.
            if (showData.getPopType() == OnlineShowData.PopType.概率) {// 随机
                int totalRates = 0;
                for (OnlineAdInfo adInfo : adInfoList) {
                    OnlineChannelType _channel = adInfo.GetChannel();
                    if (_channel == OnlineChannelType.Null)
                        continue;

                    if (_signChannel != OnlineChannelType.Null && _channel != _signChannel)
                        continue; // 指定渠道

                    int adShowTimes = getChannelTimes(_channel, type);
                    if (adShowTimes >= adInfo.getMaxTimes())
                        continue; // 超过最大次数
                    if (!OnlineChannelManager.GetChannel(_channel).CanPlay(type))
                        continue; // 广告准备失败

                    totalRates += adInfo.getOrderOrRate();
                    tmpInfos.add(adInfo);
                }
                if (tmpInfos.size() <= 0 || totalRates <= 0) {
                    // 返回空渠道
                } else {
                    int randomIndex = new Random().nextInt(totalRates);

                    int random = 0;
                    // Cumulative sums place each channel in its own slice of [0, totalRates), so
                    // the draw always lands in exactly one slice.
                    for (OnlineAdInfo adInfo : tmpInfos) {
                        random += adInfo.getOrderOrRate();
                        if (randomIndex < random) {
                            result.channel = adInfo.GetChannel();
                            break;
                        }
                    }

                }
            } else if (showData.getPopType() == OnlineShowData.PopType.顺序) {// 依次播放
                // Fixed pick: among eligible channels, the first with the highest orderOrRate wins
                // every time until it hits its maximum or fails CanPlay. For example, values 2, 5,
                // 5 pick the first channel with 5.
                int maxWeight = 0;
                for (OnlineAdInfo adInfo : adInfoList) {
                    OnlineChannelType _channel = adInfo.GetChannel();
                    if (_channel == OnlineChannelType.Null)
                        continue;

                    if (_signChannel != OnlineChannelType.Null && _channel != _signChannel)
                        continue; // 指定渠道

                    int adShowTimes = getChannelTimes(_channel, type);
                    if (adShowTimes >= adInfo.getMaxTimes())
                        continue; // 超过最大次数
                    if (!OnlineChannelManager.GetChannel(_channel).CanPlay(type))
                        continue; // 广告准备失败

                    tmpInfos.add(adInfo);
                }
                if (tmpInfos.size() <= 0) {
                    // 返回空渠道
                } else {
                    // 选出配置值最大的渠道
                    ArrayList<OnlineAdInfo> temps = new ArrayList<OnlineAdInfo>();
                    for (int i = 0; i < tmpInfos.size(); i++) {
                        OnlineAdInfo info = tmpInfos.get(i);

                        temps.add(info);
                        maxWeight = Math.max(maxWeight, info.getOrderOrRate());
                    }
                    for (OnlineAdInfo adInfo : temps) {
                        if (maxWeight == adInfo.getOrderOrRate()) {
                            result.channel = adInfo.GetChannel();
                            break;
                        }
                    }
                }
            } else if (showData.getPopType() == OnlineShowData.PopType.切换) {
                // 当前剩余可以播放的渠道过滤一遍
                int maxWeight = Integer.MIN_VALUE;
                // Rotating pick over channels other than sprinkle. Among eligible channels with
                // the highest weight, the one with the largest orderOrRate is chosen and its
                // weight drops by one.
                int maxValues = Integer.MIN_VALUE;

                for (OnlineAdInfo adInfo : adInfoList) {
                    OnlineChannelType _channel = adInfo.GetChannel();

                    if (_channel == OnlineChannelType.sprinkle || _channel == OnlineChannelType.Null)
                        continue;

                    if (_signChannel != OnlineChannelType.Null && _channel != _signChannel)
                        continue; // 指定渠道

                    int adShowTimes = getChannelTimes(_channel, type);
                    if (adShowTimes >= adInfo.getMaxTimes())
                        continue; // 超过最大次数
                    if (!OnlineChannelManager.GetChannel(_channel).CanPlay(type))
                        continue; // 广告准备失败

                    maxWeight = Math.max(maxWeight, adInfo.weight);
                    tmpInfos.add(adInfo);
                }
                if (tmpInfos.size() > 0) {
                    ArrayList<OnlineAdInfo> temps = new ArrayList<OnlineAdInfo>();
                    for (int i = 0; i < tmpInfos.size(); i++) {
                        OnlineAdInfo info = tmpInfos.get(i);

                        // Example: A (weight 3, value 2) and B (weight 3, value 1). The first call
                        // picks A, whose weight becomes 2; the next call sees only B at weight 3
                        // and picks it; then both are at 2 and A wins again.
                        if (info.weight >= maxWeight) {
                            temps.add(info);
                            maxValues = Math.max(maxValues, info.getOrderOrRate());
                        }
                    }
                    for (OnlineAdInfo adInfo : temps) {
                        if (maxValues == adInfo.getOrderOrRate()) {
                            result.channel = adInfo.GetChannel();

                            adInfo.weight--;
                            break;
                        }
                    }
                    // A non-sprinkle pick returns here, so sprinkle is only considered when no
                    // other channel is eligible.
                    return result;
                }
                for (OnlineAdInfo adInfo : adInfoList) {
                    OnlineChannelType _channel = adInfo.GetChannel();

                    // Only sprinkle passes this condition. There is no break, so the last eligible
                    // sprinkle entry in the list wins.
                    if (_channel != OnlineChannelType.sprinkle || _channel == OnlineChannelType.Null)
                        continue;

                    if (_signChannel != OnlineChannelType.Null && _channel != _signChannel)
                        continue; // 指定渠道

                    int adShowTimes = getChannelTimes(_channel, type);
                    if (adShowTimes >= adInfo.getMaxTimes())
                        continue; // 超过最大次数
                    if (!OnlineChannelManager.GetChannel(_channel).CanPlay(type))
                        continue; // 广告准备失败

                    result.channel = adInfo.GetChannel();
                }

            } else if (showData.getPopType() == OnlineShowData.PopType.优先) {
                //优先
                // 当前剩余可以播放的渠道过滤一遍
                int maxWeight = Integer.MIN_VALUE;
                // Alternating pick around the list's first entry, which is recorded before any
                // filtering. priorityShowType 1 means the previous pick was not that entry.
                int maxValues = Integer.MIN_VALUE;
                OnlineAdInfo firstADdInfo = null;
                for (int i = 0; i < adInfoList.size(); i++) {
                    OnlineAdInfo adInfo = adInfoList.get(i);
                    OnlineChannelType _channel = adInfo.GetChannel();
                    if (i == 0) firstADdInfo = adInfo;

                    if (_channel == OnlineChannelType.sprinkle || _channel == OnlineChannelType.Null)
                        continue;

                    if (_signChannel != OnlineChannelType.Null && _channel != _signChannel)
                        continue; // 指定渠道

                    int adShowTimes = getChannelTimes(_channel, type);
                    if (adShowTimes >= adInfo.getMaxTimes())
                        continue; // 超过最大次数
                    if (!OnlineChannelManager.GetChannel(_channel).CanPlay(type))
                        continue; // 广告准备失败

                    maxWeight = Math.max(maxWeight, adInfo.weight);
                    tmpInfos.add(adInfo);

                }

                if (tmpInfos.size() > 0) {
                    ArrayList<OnlineAdInfo> temps = new ArrayList<OnlineAdInfo>();
                    // When the first entry was not just picked and it is eligible, it is chosen
                    // again and its weight is lowered by 10000. That keeps it out of the
                    // weight-based pick that follows on the next call.
                    if (priorityShowType == 1) {//上一次未选择第一优先
                        // The first entry is not eligible, so the usual highest-weight, then
                        // highest-orderOrRate pick applies, and the winner's weight drops by one.
                        if (!tmpInfos.contains(firstADdInfo)) {
                            for (int i = 0; i < tmpInfos.size(); i++) {
                                OnlineAdInfo info = tmpInfos.get(i);

                                if (info.weight >= maxWeight) {
                                    temps.add(info);
                                    maxValues = Math.max(maxValues, info.getOrderOrRate());
                                }
                            }
                            for (OnlineAdInfo adInfo : temps) {
                                if (maxValues == adInfo.getOrderOrRate()) {
                                    result.channel = adInfo.GetChannel();
                                    adInfo.weight--;
                                    break;
                                }
                            }
                        } else {
                            result.channel = firstADdInfo.GetChannel();
                            firstADdInfo.weight = firstADdInfo.weight - 10000;
                        }
                    } else {
                        // The previous call picked the first entry, so this call uses the
                        // weight-based pick; the first entry's lowered weight usually leaves it
                        // out.
                        for (int i = 0; i < tmpInfos.size(); i++) {
                            OnlineAdInfo info = tmpInfos.get(i);

                            if (info.weight >= maxWeight) {
                                temps.add(info);
                                maxValues = Math.max(maxValues, info.getOrderOrRate());
                            }
                        }
                        for (OnlineAdInfo adInfo : temps) {
                            if (maxValues == adInfo.getOrderOrRate()) {
                                result.channel = adInfo.GetChannel();
                                adInfo.weight--;
                                break;
                            }
                        }
                    }
                } else {
                    // Sprinkle fallback, as in the rotating mode. The last eligible sprinkle entry
                    // is chosen.
                    for (OnlineAdInfo adInfo : adInfoList) {
                        OnlineChannelType _channel = adInfo.GetChannel();

                        if (_channel != OnlineChannelType.sprinkle || _channel == OnlineChannelType.Null)
                            continue;

                        if (_signChannel != OnlineChannelType.Null && _channel != _signChannel)
                            continue; // 指定渠道

                        int adShowTimes = getChannelTimes(_channel, type);
                        if (adShowTimes >= adInfo.getMaxTimes())
                            continue; // 超过最大次数
                        if (!OnlineChannelManager.GetChannel(_channel).CanPlay(type))
                            continue; // 广告准备失败
                        result.channel = adInfo.GetChannel();
                    }
                }
                // Records whether the first entry's channel was chosen. For example, picking it
                // sets 2, so the next call chooses among the others, and that call sets 1 again. A
                // Null result also sets 1 unless the first entry itself has the Null channel.
                if (result.channel == firstADdInfo.GetChannel()) {

                    priorityShowType = 2;

                } else {

                    priorityShowType = 1;

                }

            }


        } else {
            return result;
        }

        return result;
    }

    /**
     * State for the 优先 pop type, shared by all types and positions: 1 or 2 as set at the end of
     * getNextShowChannel.
     */
    private int priorityShowType = 1;//1、2

    /**
     * True when the channel appears in the type's list and its daily count is below that entry's
     * maximum. Only the first matching entry counts. There is no try here, so a missing type entry
     * throws to the caller.
     */
    public boolean isRequestAd(OnlineChannelType _channel, OnlineShowData.PushType _type) {
        boolean result = false;

        // 当前渠道是否还未达到最大次数
        int adShowTimes = getChannelTimes(_channel, _type);
        OnlineShowData showData = Datas.get(_type);
        ArrayList<OnlineAdInfo> adInfoList = showData.getAdInfos();
        if (adInfoList == null || adInfoList.size() <= 0)
            return result;

        for (OnlineAdInfo adInfo : adInfoList) {
            OnlineChannelType channel = adInfo.GetChannel();
            if (channel != _channel)
                continue;
            if (adShowTimes >= adInfo.getMaxTimes())
                return result;

            result = true;
            break;
        }
        return result;
    }

    /**
     * Reads today's show count for a channel and type. The preferences store the date (yyyy-MM-dd)
     * under "ad_info_time_<name>_<type>"; when that date is not today, it is replaced with today's
     * date, the count is reset to 0, and 0 is returned. Errors also return 0.
     */
    public int getChannelTimes(OnlineChannelType _channel, OnlineShowData.PushType _type) {
        int result = 0;

        try {
            String name = _channel.GetName();

            // 获取当前日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String curTime = sdf.format(new Date());

            name = name + "_" + _type.name();
            String localTime = OnlineDataCenter.GetStringFromSp("ad_info_time_" + name, "");
            if (localTime.equals(curTime)) {
                result = OnlineDataCenter.GetIntFromSp("ad_info_" + name, 0);
            } else {
                OnlineDataCenter.SetStringToSp("ad_info_time_" + name, curTime);
                OnlineDataCenter.SetIntToSp("ad_info_" + name, 0);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return result;
    }

    /**
     * Reading the count first applies the daily reset, so the first show of a new day stores 1.
     * The position's daily counter is incremented as well.
     */
    public void addChannelTimes(OnlineChannelType _channel, OnlineShowData.PushType _type, int position) {
        try {
            int times = getInstance().getChannelTimes(_channel, _type);
            String name = _channel + "_" + _type.name();
            OnlineDataCenter.SetIntToSp("ad_info_" + name, times + 1);

            addPositionTimes(position);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }


    /**
     * 展示位置展示的次数
     */
    public int getPositionTimes(int position) {
        // The key includes today's date, so each day starts a new key at 0 without clearing older
        // ones.
        int result = 0;
        try {
            // 获取当前日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String curTime = sdf.format(new Date());

            result = OnlineDataCenter.GetIntFromSp("position_" + position + "_" + curTime, 0);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Read, then write, in that order: the stored value becomes the previous count plus one. For
     * example, a position shown twice today becomes 3.
     */
    public int addPositionTimes(int position) {
        int result = 0;
        try {
            int times = getPositionTimes(position);
            // 获取当前日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String curTime = sdf.format(new Date());
            String key = "position_" + position + "_" + curTime;

            OnlineDataCenter.SetIntToSp(key, times + 1);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    public void SendLog(OnlineChannelType _channelType, int position, String message) {
    }

    public void SendLog(String _channelType, int position, String message) {
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////// call back
    public void OnPlayFailed(OnlineShowData.PushType _type, int position) {
        // Finds the config stored for this type and position. If none is stored, msg.obj is null
        // and the handler skips the callback.
        OnlinePushAdConfig config = GetConfig(_type, position);

        Message msg = new Message();
        msg.what = MSG_PLAY_FAILED;
        msg.obj = config;
        GetHandler().sendMessage(msg);
    }

    public void OnPlaySuccess(OnlineShowData.PushType _adType, int position) {
        // A successful AD that came from a video conversion starts the reverse cooldown read by
        // GetReverseBannerInCD.
        OnlinePushAdConfig config = GetConfig(_adType, position);
        if (config != null && config.type == OnlineShowData.PushType.AD) {
            if (config.isConvertFromVideo) {
                lastReverseBanner = System.currentTimeMillis();
            }
        }

        Message msg = new Message();
        msg.what = MSG_PLAY_SUCCESS;
        msg.obj = config;
        GetHandler().sendMessage(msg);
    }

    public void OnPlaying(OnlinePushAdConfig config) {
        Message msg = new Message();
        msg.what = MSG_PLAY_PLAYING;
        msg.obj = config;
        GetHandler().sendMessage(msg);
    }

    private Handler mHandler = null;

    /**
     * Created lazily on the main looper, so every callback and every TryShowAd runs on the main
     * thread whatever thread posts the message.
     */
    private Handler GetHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Messages sent with sendEmptyMessage have a null obj, and casting null is
                    // allowed, so the config-based cases check config for null before using it.
                    OnlinePushAdConfig config = (OnlinePushAdConfig) msg.obj;
                    switch (msg.what) {
                        case MSG_NO_DATA:
                            if (config != null && config.callback != null)
                                config.callback.OnNoData(config.type.value);

                            // OnNoData also triggers a reload, but only when no parsed payload has
                            // set isServerNoConfig and no data of any type is loaded.
                            if (!isServerNoConfig && !HasData(OnlineShowData.PushType.Null))
                                OnlineSDKAdApi.LoadData();
                            break;
                        case MSG_PLAY:
                            TryShowAd((OnlinePushAdConfig) msg.obj);
                            break;
                        case MSG_DATA_COMPLETED:
                            OnlineChannelManager.StartInit();
                            break;
                        case MSG_PLAY_FAILED:
                            if (config != null && config.callback != null) {
                                Logger.d("播放失败");
                                config.callback.OnFail(config.type.value);
                            }
                            break;
                        case MSG_PLAY_SUCCESS:
                            if (config != null && config.callback != null) {
                                Logger.d("播放成功");
                                config.callback.OnSuccess(config.type.value);
                            }
                            break;
                        case MSG_PLAY_PLAYING:
                            if (config != null && config.callback != null)
                                config.callback.OnPlaying(config.type.value);
                            break;
                        case MSG_PLAY_MAX_LIMIT:
                            if (config != null && config.callback != null)
                                config.callback.OnLimit(config.type.value);
                            break;
                        // Posted by loadNetData after a fetch, whether it succeeded or failed.
                        // Parsing then runs on the main thread.
                        case MSG_AD_INFO:
                            loadLocalData();
                            break;
                    }

                    super.handleMessage(msg);
                }
            };
        }

        return mHandler;
    }

    public void OnlineAdControllerFail() {
        // Sums 0 through 204, which gives 20910, and prints it. Nothing in the class's state is
        // read or changed.
        int c = 0;
        int d = 0;
        for (int i = 0; i < 205; i++) {
            d = i;
            c = c + d;
        }
        System.out.println(c);
    }

    public void OnlineAdControllerSkip() {
        // Sums 0 through 229, which gives 26335, without printing or storing the result.
        int n = 0;
        int l;
        for (int i = 0; i < 230; i++) {
            l = i;
            n = n + l;
        }
    }

    public void OnlineAdControllerInit() {
        // Sums 0 through 19, which gives 190, and prints it.
        int h = 0;
        int q = 0;
        for (int i = 0; i < 20; i++) {
            q = i;
            h = h + q;
        }
        System.out.println(h);
    }
}
