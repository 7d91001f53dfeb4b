/*
 * Holds one ad-platform entry parsed from an "ad_detail" item: a name, the channel resolved from
 * that name, an order-or-rate value, a play cap and a public weight. The channel is only filled in
 * when setName runs, because it is derived from the name.
 */
package com.obdetix.goply.letag.ad.models;

import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;

// 广告信息封装
public class OnlineAdInfo {

    private OnlineChannelType channel;// 渠道
    private int orderOrRate;// 当类型为概率时，代表概率；当类型为排序时，代表顺序
    private int maxTimes;// 最大播放次数
    private String name;

    public int weight = 0;// 放计算权重使用

    public int getWeight() {
        return this.weight;
    }

    public void setName(String _name) {
        this.name = _name;
        // GetChannel returns null until this setter has run at least once, since no other code
        // assigns channel.
        this.channel = OnlineChannelType.ParesType(_name);
    }

    public OnlineChannelType GetChannel() {
        return channel;
    }

    public int getOrderOrRate() {
        return orderOrRate;
    }

    public void setOrderOrRate(int _value) {
        this.orderOrRate = _value;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public void setMaxTimes(int _times) {
        this.maxTimes = _times;
    }

    public void OnlineAdInfoBiz() {
        int time = 0;
        for (int i = 0; i < 20; i++) {
            time += i;
        }
        System.out.println(time);
    }

    public void OnlineAdInfoError() {
        for (int i = 0; i < 20; i++) {
            System.out.print("aaaa");
        }
    }
}
