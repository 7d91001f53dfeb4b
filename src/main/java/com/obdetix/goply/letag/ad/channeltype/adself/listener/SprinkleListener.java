/*
 * Callbacks for self-ad events, plus constant values the shown classes do not read.
 */
package com.obdetix.goply.letag.ad.channeltype.adself.listener;

public interface SprinkleListener {

	final static String timeLog = "infos_3";
	final static String mPos = "pos_1";
	final static int limit =1;
	final static boolean ishoow = false;
	public void onClose(String pos);
	public void onClick(String pos,String Url);
	public void noData();
	public void onLoadDataError();
	/**
	 * SprinkleImgBiz passes "full" or "banner" here after it has cached an image.
	 */
	public void onSuccess(String bannertype);
	public void onShow(String type,String pos);
}
