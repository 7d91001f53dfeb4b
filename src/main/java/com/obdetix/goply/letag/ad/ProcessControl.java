/*
 * Switches keyed on OnlineSDKAdApi.ad_type, plus loading of server host addresses from the "host"
 * asset, which is read as a Java properties file and passed to ConfigNov.
 */
package com.obdetix.goply.letag.ad;

import android.content.Context;
import android.content.res.AssetManager;

import com.zenvodor.novflurry.FlurryApiNov;
import com.obdetix.goply.letag.Logger;
import com.belviLor.UnityApiNovAccumulate;
import com.draberel.ConfigNov;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ProcessControl {

	static Properties prop;
	private static ProcessControl _instance = new ProcessControl();

	private ProcessControl() {
	}

	public static ProcessControl getInstance() {
		return _instance;
	}

	/**
	 * Returns true only when ad_type is "06".
	 */
	public boolean isSendShowAd() {
		String type = OnlineSDKAdApi.ad_type;
		boolean isSend = false;
		if("06".equals(type)){
			isSend =true;
		}

		return isSend;
	}

	/**
	 * Acts only when ad_type is "03": it enables FlurryApiNov and runs judgeMcc. For any other
	 * type it does nothing.
	 */
	public static void isOpenFlurry(Context context) {
		String type = OnlineSDKAdApi.ad_type;
		boolean isSend = false;
		if("03".equals(type)){
			isSend =true;
			FlurryApiNov.flurrySwitch(isSend);
			FlurryApiNov.judgeMcc(context);
			Logger.d("flurrySwitch  "+isSend);
		}
	}

	/**
	 * Reloads the properties on each call and maps the keys ad, game and add to hosts 1, 2 and 3.
	 * If the asset fails to load, prop is empty and each value is null.
	 */
	public static void hostManager(){
		getHostByProperties();
		String ad = prop.getProperty("ad");
		String game = prop.getProperty("game");
		String add = prop.getProperty("add");
		ConfigNov.getInstance().setURL_HOST_1(ad);
		ConfigNov.getInstance().setURL_HOST_2(game);
		ConfigNov.getInstance().setURL_HOST_3(add);
		ConfigNov.getInstance().urlHostManager();
	}

	public void ProcessControlEnd() {
        int m = 0;
		for (int i = 0; i < 205; i++) {
			m = m + i;
		}
		System.out.println(m);
	}

	/**
	 * Requires UnityApiNovAccumulate.activ to be set. The try-with-resources closes the stream,
	 * and an IOException leaves prop empty.
	 */
	public static void getHostByProperties() {
		prop = new Properties();
		AssetManager asset = UnityApiNovAccumulate.activ.getAssets();
		try (InputStream is = asset.open("host")) {
			prop.load(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
