/*
 * Sends ad event statistics to the server in the background. Every public static method first
 * checks ProcessControl.isSendShowAd. It then builds a JSONObject, merges in the base parameters
 * from OnlineBaseParam.getAllBaseParamJson, and posts the string on a new thread, so callers never
 * wait on the network. showLog, clickLog, skipLog and completionLog post to the same URL and
 * differ only in the "type" field. adShowTimeLog keeps per-process static counters, timestamps and
 * interval lists, separately for full-screen and video ads, to report a show index and an average
 * interval.
 */
package com.obdetix.goply.letag.ad.log;

import android.provider.Settings;

import com.zenvodor.fbnov.FacebookNov;
import com.zenvodor.novflurry.FlurryApiNov;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.ProcessControl;
import com.obdetix.goply.letag.ad.util.HttpClientUtil;
import com.obdetix.goply.letag.ad.util.OnlineBaseParam;
import com.belviLor.UnityApiNovAccumulate;
import com.draberel.ConfigNov;

import java.util.ArrayList;

import org.json.JSONObject;

public class OnlineAdLog {
	/**
	 * 1-based count of full-screen shows reported by adShowTimeLog. It is sent as ad_index and
	 * selects the first-show branch when it is 1.
	 */
	private static int adIndex = 1;
	private static int videoIndex = 1;
	/**
	 * Milliseconds of the last full-screen show; 0 until the first one is reported.
	 */
	private static long lastShowAdTime = 0;
	private static long lastShowVideoTime = 0;
	/**
	 * Interval seconds per show: the first entry is the time since game start, and later entries
	 * are the gaps between shows.
	 */
	private static ArrayList<Integer> adTimeList = new ArrayList<Integer>();
	private static ArrayList<Integer> videoTimeList = new ArrayList<Integer>();
	
	public static void showLog(String adType,String adName)
	{
		if(ProcessControl.getInstance().isSendShowAd()) 
		{
			try 
			{
				final JSONObject json = new JSONObject();
				json.put("type", "show");
				json.put("ad_type", adType);
				json.put("ad_name", adName);
				// The JSON is completed on the caller's thread, so a failure here is caught below
				// and nothing is posted.
				final String data = OnlineBaseParam.getAllBaseParamJson(json, OnlineSDKAdApi.GetContext());
				new Thread()
				{
					@Override
					public void run() 
					{
						super.run();
						// The reply is ignored, and a failed post is not retried.
						HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_AD_SHOW(), data);
					}
				}.start();
				
			} 
			catch (Exception e)
			{
				Logger.printStackTrace(e);
			}
		}
	}
	
	public static void clickLog(String adType,String adName)
	{
		if(ProcessControl.getInstance().isSendShowAd()) 
		{
			try 
			{
				final JSONObject json = new JSONObject();
				json.put("type", "click");
				json.put("ad_type", adType);
				json.put("ad_name", adName);
				final String data = OnlineBaseParam.getAllBaseParamJson(json, OnlineSDKAdApi.GetContext());
				new Thread()
				{
					@Override
					public void run() 
					{
						super.run();
						HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_AD_SHOW(), data);
					}
				}.start();
				
			} 
			catch (Exception e)
			{
				Logger.printStackTrace(e);
			}
		}
	}
	
	public static void connectNum(){
		if(ProcessControl.getInstance().isSendShowAd()){
			// A null or empty ANDROID_ID skips both the third-party counters and the server post.
			String deviceId = Settings.Secure.getString(OnlineSDKAdApi.GetContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			if(deviceId != null && !"".equals(deviceId)){
				// The Flurry and Facebook calls run on the caller's thread, before the background
				// post.
				FlurryApiNov.connectNum(deviceId);
				FacebookNov.connNum(deviceId);
				try {
					Logger.i("统计国家数");
					JSONObject json =  new JSONObject();
					final String data = OnlineBaseParam.getAllBaseParamJson(json, OnlineSDKAdApi.GetContext());
					new Thread()
					{
						@Override
						public void run() 
						{
							super.run();
							String msg = "";
							msg = HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_CHECK_CONNECT(), data);
							// The server reply is only logged.
							Logger.i("统计国家结果"+ msg);
						}
					}.start();
				} catch (Exception e) {
					Logger.printStackTrace(e);
				}
			  
			}
		}
		
	}
	
	public static void skipLog(String adType,String adName)
	{
		if(ProcessControl.getInstance().isSendShowAd()) 
		{
			try 
			{
				final JSONObject json = new JSONObject();
				json.put("type", "skip");
				json.put("ad_type", adType);
				json.put("ad_name", adName);
				final String data = OnlineBaseParam.getAllBaseParamJson(json, OnlineSDKAdApi.GetContext());
				new Thread()
				{
					@Override
					public void run() 
					{
						super.run();
						HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_AD_SHOW(), data);
					}
				}.start();
				
			} 
			catch (Exception e)
			{
				Logger.printStackTrace(e);
			}
		}
	}
	
	public static void completionLog(String adType,String adName)
	{
		if(ProcessControl.getInstance().isSendShowAd()) 
		{
			try 
			{
				final JSONObject json = new JSONObject();
				json.put("type", "completion");
				json.put("ad_type", adType);
				json.put("ad_name", adName);
				final String data = OnlineBaseParam.getAllBaseParamJson(json, OnlineSDKAdApi.GetContext());
				new Thread()
				{
					@Override
					public void run() 
					{
						super.run();
						HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_AD_SHOW(), data);
					}
				}.start();
				
			} 
			catch (Exception e)
			{
				Logger.printStackTrace(e);
			}
		}
	}
	
	public static void adShowTimeLog(String position, String adType, String adName)
	{
		if(ProcessControl.getInstance().isSendShowAd()) 
		{
			try 
			{
				final JSONObject json = new JSONObject();
				json.put("start_flag", UnityApiNovAccumulate.game_startTimeStamp);
				// Only "full" and "video" ad types get an index and interval. Other types send
				// just the start flag, type, name and position, and move no counter.
				if(OnlineBaseLog.AD_FULL.equals(adType))
				{
					json.put("ad_index", adIndex);
					if(1 == adIndex)
					{
						// First show: average_time is the seconds since game start. For example, a
						// start of 1,000,000 ms and a show at 1,045,000 ms give 45.
						if(lastShowAdTime == 0)
						{
							lastShowAdTime = System.currentTimeMillis();
						}
						int averageTime = (int)((lastShowAdTime - UnityApiNovAccumulate.game_startTimeStamp) / 1000);
						adTimeList.add(averageTime);
						json.put("average_time", averageTime);
					}else{
						// Later shows append the gap since the previous show and report the mean
						// of all entries. For example, the list [45, 30] reports 75/2 = 37.
						long curTime = System.currentTimeMillis();
						if(lastShowAdTime > 0)
						{
							int averageTime = (int)((curTime - lastShowAdTime) / 1000);
							lastShowAdTime = curTime;
							adTimeList.add(averageTime);
							json.put("average_time", getAvgTime(adTimeList));
						}
					}
					adIndex++;
				}else if(OnlineBaseLog.AD_VIDEO.equals(adType))
				{
					json.put("ad_index", videoIndex);
					if(1 == videoIndex)
					{
						if(lastShowVideoTime == 0)
						{
							lastShowVideoTime = System.currentTimeMillis();
						}
						int averageTime = (int)((lastShowVideoTime - UnityApiNovAccumulate.game_startTimeStamp) / 1000);
						videoTimeList.add(averageTime);
						json.put("average_time", averageTime);
					}else{
						long curTime = System.currentTimeMillis();
						if(lastShowVideoTime > 0)
						{
							int averageTime = (int)((curTime - lastShowVideoTime) / 1000);
							videoTimeList.add(averageTime);
							lastShowVideoTime = curTime;
							json.put("average_time", getAvgTime(videoTimeList));
						}
					}
					videoIndex++;
				}
				json.put("position", "position");
				json.put("ad_type", adType);
				json.put("ad_name", adName);
				// JSONObject.put replaces the earlier value under the same key, so the position
				// argument is what gets sent.
				json.put("position", position);
				final String data = OnlineBaseParam.getAllBaseParamJson(json, OnlineSDKAdApi.GetContext());
				new Thread()
				{
					@Override
					public void run() 
					{
						super.run();
						// Interval stats go to their own URL, not the show URL.
						HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_STAT_ADPLAY_TIMEINTERVEL(), data);
					}
				}.start();
				
			} 
			catch (Exception e)
			{
				Logger.printStackTrace(e);
			}
		}
	}
	
	/**
	 * Integer mean that truncates toward zero: [45, 30, 20] gives 95/3 = 31. An empty list gives
	 * 0.
	 */
	private static int getAvgTime(ArrayList<Integer> list )
	{
		int averageTime = 0;
		if(list.size() > 0)
		{
			int totalTime = 0;
			for(int i : list)
			{
				totalTime += i;
			}
			averageTime = totalTime / list.size();
		}
		return averageTime;
	}

	public void OnlineAdLogBiz(){
        int width=20;
        System.out.println(width);
    }
    public void OnlineAdLogStart(){
	    int num=90;
    }
}
