/*
 * Parses one ad-slot configuration and answers whether a given position may show an ad. Parse
 * fills the id, pop type, push type, price, channel list, display flag, per-position rates and
 * OnlineAdInfo list. As side effects it registers each entry's channel with OnlineChannelManager
 * under this config's push type, and for ad_type 2 it copies fb_is_show and admob_is_show into the
 * OnlineAdController singleton. CanShow reads only the rates that Parse collected, so it returns
 * false for every position until Parse has stored one.
 */
package com.obdetix.goply.letag.ad.models;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.obdetix.goply.letag.ad.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineShowData {

    /**
     * id
     */
    private int id;
    /**
     * 顺序类型 顺序/概率/优先/切换
     */
    private PopType mPopType;
    /**
     * 广告使用类型
     */
    private PushType type;
    /**
     * 广告平台信息
     */
    private ArrayList<OnlineAdInfo> adInfos;
    /**
     * 广告价格
     */
    private float adPrice;
    /**
     * 广告位展示概率（千分比）
     */
    private HashMap<Integer, Integer> posDetail = new HashMap<Integer, Integer>();
    /**
     * 广告支持的渠道
     */
    private ArrayList<String> channls = null;
    /**
     * 是否显示
     */
    private boolean display = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PopType getPopType() {
        return mPopType;
    }

    /**
     * Codes 1 to 4 map to 概率, 顺序, 切换 and 优先. Any other code, including the default 0 from Parse,
     * leaves mPopType unchanged, so it stays null on a fresh object.
     */
    private void setPopType(int _type) {
        if (_type == 1) {
            mPopType = PopType.概率;
        } else if (_type == 2) {
            mPopType = PopType.顺序;
        } else if (_type == 3) {
            mPopType = PopType.切换;
        } else if (_type == 4) {
            mPopType = PopType.优先;
        }
    }

    public enum PushType {

        /**
         * The server code is not the value field: code 1 gives AD (value 0), 2 gives Video (value
         * 1) and 3 gives Banner (value 2).
         */
        Null(-1), AD(0), Video(1), Banner(2);

        public int value = 0;

        PushType(int _value) {
            this.value = _value;
        }

        public static PushType Parse(int type) {
            if (type == 1) {
                return AD;
            } else if (type == 2) {
                return Video;
            } else if (type == 3) {
                return Banner;
            }
            return Null;
        }

    }

    public enum PopType {
        // 概率
        概率,
        // 顺序
        顺序,
        // 切换
        切换,
        // 优先
        优先

    }

    public PushType getType() {
        return type;
    }

    public void setType(int _type) {
        this.type = PushType.Parse(_type);
    }

    public void setChannels(ArrayList<String> _channels) {
        // Copies into a fresh list, so later changes to the caller's list do not reach channls; a
        // null argument makes addAll throw.
        this.channls = new ArrayList<String>();
        this.channls.addAll(_channels);
    }

    public void setDisplay(int _display) {
        // Any positive number means shown, while 0 or a negative number hides; Parse passes 1 when
        // "display" is absent.
        this.display = (_display > 0 ? true : false);
    }

    public ArrayList<OnlineAdInfo> getAdInfos() {
        return adInfos;
    }

    public void setAdInfos(ArrayList<OnlineAdInfo> adInfos) {
        this.adInfos = adInfos;
    }

    public float getAdPrice() {
        return adPrice;
    }

    public void setAdPrice(float adPrice) {
        this.adPrice = adPrice;
    }

    /**
     * 解析
     *
     * @param _obj
     */
    public void Parse(JSONObject _obj) {
        try {
            setId(JsonUtils.GetInt(_obj, "id", 0));
            setPopType(JsonUtils.GetInt(_obj, "pop_type", 0));
            setType(JsonUtils.GetInt(_obj, "ad_type", 0));
            setAdPrice(JsonUtils.GetFloat(_obj, "ad_price", 0));

            // Code 2 is the one setType maps to Video, so these two switches are only taken from
            // video configs.
            if (JsonUtils.GetInt(_obj, "ad_type", 0) == 2) {
                if (_obj.has("fb_is_show")) {
                    OnlineAdController.getInstance().fb_is_show = _obj.getInt("fb_is_show");
                }
                if (_obj.has("admob_is_show")) {
                    OnlineAdController.getInstance().admob_is_show = _obj.getInt("admob_is_show");
                }
            }
            if (_obj.has("channel_id")) {
                // The value is split on a literal "|", which is escaped because split takes a
                // regex; "a|b" gives channels a and b, and an empty string leaves channls null.
                String adsStr = _obj.getString("channel_id");
                if (!"".equals(adsStr)) {
                    String[] adsList = adsStr.split("\\|");
                    if (adsList != null && adsList.length != 0) {
                        ArrayList<String> newChannels = new ArrayList<String>();
                        for (int ii = 0; ii < adsList.length; ii++) {
                            newChannels.add(adsList[ii]);
                        }
                        setChannels(newChannels);
                    }
                }

            }
            setDisplay(JsonUtils.GetInt(_obj, "display", 1));
            // This nested try stops a malformed position_detail from aborting the ad_detail
            // parsing that follows.
            try {
                // 获取广告位置概率
                if (_obj.has("position_detail")) {
                    JSONArray detailInfo = _obj.getJSONArray("position_detail");
                    if (detailInfo != null && detailInfo.length() != 0) {
                        for (int ii = 0; ii < detailInfo.length(); ii++) {
                            String itemStr = detailInfo.get(ii).toString();
                            if (!"".equals(itemStr)) {
                                // Each entry has the form "position_rate", so "4_300" stores 300
                                // for position 4. Entries without an underscore are ignored, a
                                // non-numeric part skips only its own entry, and a repeated
                                // position overwrites the earlier rate.
                                String[] tmpArray = itemStr.split("_");
                                if (tmpArray != null && tmpArray.length > 1) {
                                    int tmpPos = 0;
                                    int tmpRate = 0;
                                    try {
                                        tmpPos = Integer.parseInt(tmpArray[0]);
                                        tmpRate = Integer.parseInt(tmpArray[1]);
                                    } catch (Exception e) {
                                        Logger.printStackTrace(e);
                                        continue;
                                    }
                                    posDetail.put(tmpPos, tmpRate);
                                }
                            }
                        }
                    }

                }
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
            if (_obj.has("ad_detail")) {
                JSONArray jsArr = _obj.getJSONArray("ad_detail");
                if (jsArr != null && jsArr.length() > 0) {
                    ArrayList<OnlineAdInfo> adInfos = new ArrayList<OnlineAdInfo>();
                    for (int i = 0; i < jsArr.length(); i++) {
                        String adStr = jsArr.getString(i);
                        // Strings without "_" are dropped. Strings with fewer than three parts are
                        // still added to the list but get no name, channel or counts. "X_2_5" sets
                        // name X, orderOrRate 2 and maxTimes 5.
                        if (adStr.contains("_")) {
                            OnlineAdInfo adInfo = new OnlineAdInfo();
                            adInfos.add(adInfo);
                            String[] _infos = adStr.split("_");
                            if (_infos.length >= 3) {
                                adInfo.setName(_infos[0]);
                                // A non-numeric part throws to the outer catch, which ends Parse
                                // before setAdInfos, so the previous adInfos value is kept.
                                adInfo.setOrderOrRate(Integer.parseInt(_infos[1]));
                                adInfo.setMaxTimes(Integer.parseInt(_infos[2]));
                                if (this.getType() == PushType.Video) {
                                    OnlineChannelManager.AddChannel(PushType.Video, adInfo.GetChannel());
                                } else if (this.getType() == PushType.AD) {
                                    OnlineChannelManager.AddChannel(PushType.AD, adInfo.GetChannel());
                                } else if (this.getType() == PushType.Banner) {
                                    OnlineChannelManager.AddChannel(PushType.Banner, adInfo.GetChannel());
                                }
                            }
                        }
                    }
                    setAdInfos(adInfos);
                }
            }

        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    /**
     * 判断广告位是否可以展示
     */
    public boolean CanShow(int _position) {
        boolean result = false;
        // 先判断是否包含该指定广告位
        if (posDetail.containsKey(_position)) {
            // 获取概率
            int _rate = posDetail.get(_position).intValue();
            // 随机获取概率
            Random _rand = new Random();
            // The draw is 0 to 999, so a rate of 300 passes when the draw is below 300, about 30%
            // of calls. A rate of 1000 or more always passes, and 0 or less never does.
            int randRate = _rand.nextInt(1000);
            // 判断
            result = (_rate > randRate);
        }
        return result;
    }

    public void OnlineShowDataSkip() {
        int m = 0;
        for (int i = 0; i < 230; i++) {
            m += i;
        }
    }

    public void OnlineShowDataError() {
        int num = 90;
    }

    public void OnlineShowDataInit() {
        System.out.print("no no no n on o ");
    }

}
