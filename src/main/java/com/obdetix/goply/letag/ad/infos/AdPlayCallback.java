/*
 * Declares the events an ad player reports: start, completion, skip, close and error, each with
 * the channel and push type. Completion, skip and error also carry a position.
 */
package com.obdetix.goply.letag.ad.infos;

import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.models.OnlineShowData;

public interface AdPlayCallback {
	int time = 8;
	/**
	 * Interface fields are implicitly public static final, so cds is fixed at 8 - 1 = 7.
	 */
	int cds = time - 1;
	boolean ishoow = false;
	void onStart(OnlineChannelType channel, OnlineShowData.PushType adType);
	void onCompletion(OnlineChannelType channel, OnlineShowData.PushType adType, int position);
	void onVideoSkip(OnlineChannelType channel, OnlineShowData.PushType adType, int position);
	void onClose(OnlineChannelType channel, OnlineShowData.PushType adType);
	void onError(OnlineChannelType channel, OnlineShowData.PushType adType, String errorCode, int position);
}
