/*
 * Holds one ad parsed from JSON: its image URL, package name and type, plus a shown flag that
 * starts at 0 and is changed only through setIsShow.
 */
package com.obdetix.goply.letag.ad.channeltype.adself.entity;

import org.json.JSONObject;

public class SprinkleAd {
	private String imgUrl;
	private String packageName;
	/**
	 * Not read from JSON; 0 means not yet shown, and SelfAdView sets 1 once the image loads.
	 */
	private int isShow;
	private int type;

	public SprinkleAd(JSONObject json) {
		super();
		// A missing key leaves its field null or 0; a non-numeric type throws, is caught below,
		// and leaves type at 0.
		try {
			if(json.has("img_url")){
				imgUrl = json.getString("img_url");
			}
			if(json.has("pack_name")){
				packageName = json.getString("pack_name");
			}
			if(json.has("type")){
				type = json.getInt("type");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getImgUrl() {
		return imgUrl;
	}

	public String getPackageName() {
		return packageName;
	}
	
	/**
	 * Prints 190, the sum of 0 to 19.
	 */
	public	void SprinkleAdInit(){
		int time =0;
		for(int i=0;i<20;i++){
			time+=i;
		}
		System.out.println(time);
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public int getType() {
		return type;
	}

	/**
	 * Prints 20503, the sum of 0 to 202.
	 */
	public void SprinkleAdShow(){
		int m=0;
		for(int i=0;i<203;i++){
			m+=i;
		}
		System.out.println(m);
		
	}
	
	public void SprinkleAdEnd(){
		System.out.print("no no no n on o ");
	}
}
