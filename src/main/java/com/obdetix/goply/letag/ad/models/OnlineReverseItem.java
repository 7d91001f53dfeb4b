/*
 * Turns one extension-ad JSON object into a list of OnlineReverseItem, with one item per position
 * in the comma-separated "ext_site" string. Every item gets the same type, rate, play limit,
 * optional channel and cd flag from the object, so only position differs between them. An item
 * whose position fails to parse is dropped silently. A failure outside the per-item loop makes
 * Parse return null instead of a partial list.
 */
package com.obdetix.goply.letag.ad.models;

import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 扩展广告配置
public class OnlineReverseItem {

    // 广告位
    public int position;
    // 概率
    public int mPushRate = 0;
    // 类型
    public OnlineShowData.PushType mPushType;
    // 指定渠道
    public OnlineChannelType signChannel = OnlineChannelType.Null;
    // 最多播放次数
    public int maxPlayTime;
    // 是否使用cd
    public boolean useCd = false;

    /**
     * 解析扩展广告配置，每个位置生成一项；出错时返回null
     */
    public static List<OnlineReverseItem> Parse(JSONObject _obj) {
        List<OnlineReverseItem> result = new ArrayList<OnlineReverseItem>();
        try {
            // 位置 多个以","分割
            String extSite = JsonUtils.GetString(_obj, "ext_site", "");
            // Without a comma the whole string is one position, so a missing or empty "ext_site"
            // yields "", which fails parseInt and leaves an empty list; "3,5" gives positions 3
            // and 5.
            List<String> positionList = new ArrayList<String>();
            if (extSite.contains(",")) {
                String[] _infos = extSite.split(",");
                for (int i = 0; i < _infos.length; i++) {
                    positionList.add(_infos[i]);
                }
            } else {
                positionList.add(extSite);
            }
            for (int i = 0; i < positionList.size(); i++) {
                OnlineReverseItem tmpItem = new OnlineReverseItem();
                try {
                    // A non-numeric position throws here, before result.add, so the inner catch
                    // discards only this item and the loop moves on.
                    tmpItem.position = Integer.parseInt(positionList.get(i));
                    // 广告类型
                    int tmpType = JsonUtils.GetInt(_obj, "ext_type", 0);
                    // ext_type 1 maps to AD, 2 to Video and 3 to Banner; any other value,
                    // including the default 0, gives Null.
                    tmpItem.mPushType = OnlineShowData.PushType.Parse(tmpType);
                    // 概率
                    tmpItem.mPushRate = JsonUtils.GetInt(_obj, "ext_prop", 0);
                    // 设置最大次数
                    tmpItem.maxPlayTime = JsonUtils.GetInt(_obj, "ext_limit", 0);
                    // 指定渠道
                    String channelName = JsonUtils.GetString(_obj, "ext_plat", "");
                    // A missing or empty ext_plat leaves signChannel at its Null default.
                    if (!"".equalsIgnoreCase(channelName)) {
                        tmpItem.signChannel = OnlineChannelType.ParesType(channelName);
                    }
                    // 是否使用cd规则
                    int isCanUserCd = JsonUtils.GetInt(_obj, "ext_cd", 0);
                    // Only the value 1 turns cd on; a missing key or any other number leaves it
                    // off.
                    tmpItem.useCd = isCanUserCd == 1;
                    result.add(tmpItem);
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    public void OnlineReverseItemInit() {
        int m = 0;
        for (int i = 0; i < 205; i++) {
            m += i;
        }
        System.out.println(m);
    }

    public void OnlineReverseItemStart() {
        int time = 0;
        for (int i = 0; i < 20; i++) {
            time += i;
        }
        System.out.println(time);
    }

    public void OnlineReverseItemSuccess() {
        int m = 0;
        for (int i = 0; i < 203; i++) {
            m += i;
        }
        System.out.println(m);
    }

    public void OnlineReverseItemTest() {
        System.out.println("Hello world!");
    }

}
