/*
 * Holds one ad log record: a send type code, the ad company, the ad format, a position and an
 * image name. toJson serializes the record under its own key names. The int constants are send
 * type codes, the first string group names ad companies, and the last group names ad formats.
 * AD_FULL and AD_VIDEO are also the values OnlineAdLog.adShowTimeLog matches to track show
 * intervals.
 */
package com.obdetix.goply.letag.ad.log;

import org.json.JSONObject;

public class OnlineBaseLog {
	// 请求log
	public static final int REQ_LOG = 1;
	// 请求成功
	public static final int LOAD_SUCCESS = 2;
	// 请求失败
	public static final int LOAD_FAILED = 3;
	// 显示成功
	public static final int SHOW_SUCCESS = 4;
	// 点击广告
	public static final int CLICK_AD = 5;
	public static final int VIDEO_FINISH = 6;

	public static final String AD_ADMOB = "admob";
	public static final String AD_ADCOLONY = "adcolony";
	public static final String AD_APPLOVIN = "applovin";
	public static final String AD_FACEBOOK= "facebook";
	public static final String AD_MINTEGRAL  = "mintegral";
	public static final String AD_MOPUB = "mopub";
	public static final String AD_VUNGLE = "vungle";
	public static final String AD_UNITY = "unity";
	public static final String AD_LT = "sprinkle";

	public static final String AD_BANNER = "banner";
	public static final String AD_FULL = "full";
	public static final String AD_VIDEO = "video";

	/**
	 * 发送内容请参见 REQ_LOG  LOAD_SUCCESS  LOAD_FAILED SHOW_SUCCESS  CLICK_AD VIDEO_FINISH
	 */
	private int sendType;
	
	/**
	 * 广告名字, 请参见OnlineBaseLog的常量
	 */
	private String adName;
	
	/**
	 * 广告类型    banner   full    video
	 */
	private String adType;
	
	/**
	 * 广告位置
	 */
	private String position;
	/**
	 * imageName defaults to "", so toJson always writes an image key. String fields left null are
	 * omitted, because put with a null value removes the key.
	 */
	private String imageName = "";

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public int getSendType() {
		return sendType;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
	
	/**
	 * adName is written as ad_company and position as ad_position. If any put throws, the method
	 * returns null instead of a partial object.
	 */
	public JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("send_type", sendType);
			json.put("ad_company", adName);
			json.put("ad_type", adType);
			json.put("ad_position", position);
			json.put("image", imageName);
			
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

    public void OnlineBaseLogEnd(){
        int width=20;
        System.out.println(width);
    }
}
