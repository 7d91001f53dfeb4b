/*
 * Posts a request for the ad configuration and caches the JSON reply in SharedPreferences under
 * today's date, so a later call on the same day reads the stored copy instead of the network. The
 * singleton keeps the Context from its first getInstance call.
 */
package com.obdetix.goply.letag.ad.channeltype.adself.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdetix.goply.letag.ad.util.HttpClientUtil;
import com.obdetix.goply.letag.ad.util.OnlineBaseParam;
import com.draberel.ConfigNov;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class SprinkleNet {

	/**
	 * Later contexts passed to getInstance are ignored once this is set.
	 */
	public static SprinkleNet instance = null;
	private Context mContext = null;
	
	public SprinkleNet(Context context){
		mContext = context;
	}
	
	public static SprinkleNet getInstance(Context context){
		if(instance == null){
			instance = new SprinkleNet(context);
		}
		return instance;
	}
	
	/**
	 * Prints 20.
	 */
	public void SprinkleNetShow(){
		int mWidth = 20;
		System.out.println(mWidth);
	}
	
	public	void SprinkleNetError(){
		int num = 90;
	}
	
	/**
	 * Prints 20910, the sum of 0 to 204.
	 */
	public void SprinkleNetTest(){
		int m=0;
		for(int i=0;i<205;i++){
			m+=i;
		}
		System.out.println(m);
	}
	/**
	 * Prints 20503.
	 */
	public void SprinkleNetStart(){
		int m=0;
		for(int i=0;i<203;i++){
			m+=i;
		}
		System.out.println(m);
	}

	// returns the data cached for today, otherwise requests it and caches it
	public JSONObject getSprinkleData(boolean isLandscape, String packageList){
		try{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String curTime = sdf.format(new Date());
			SharedPreferences spf = mContext.getSharedPreferences("sprinkle_time_data_file", Context.MODE_PRIVATE);
			String localTime = spf.getString("sprinkle_time_key", "");
			// The date comes from the default time zone, so the stored data expires at local
			// midnight.
			if(localTime.equals(curTime)){
				String data = spf.getString("sprinkle_data_key", "");
				// An empty stored string falls through to a new request.
				if(!"".equals(data)){
					return new JSONObject(data);
				}
			}
			String reqData = OnlineBaseParam.getBaseParamEncode(mContext, isLandscape, packageList);
			String ret = HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_REQ_SPRINKLE(), reqData);
			// A null or empty reply keeps the old cache and returns null; unparsable JSON throws
			// and is caught below.
			if(ret != null && !"".equals(ret)){
				JSONObject object = new JSONObject(ret);
				if(object != null){
					SharedPreferences.Editor edit = spf.edit();
					edit.putString("sprinkle_time_key", curTime);
					edit.putString("sprinkle_data_key", object.toString());
					// commit writes synchronously, so the data is stored before the object is
					// returned.
					edit.commit();
					return object;
				}
			}
		}catch(Exception e){
			// Any failure ends in null, which callers must handle.
			e.printStackTrace();
		}
		return null;
	}
}
