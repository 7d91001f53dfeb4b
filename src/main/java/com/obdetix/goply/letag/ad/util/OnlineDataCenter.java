/*
 * Serves ad configuration strings and small persisted values. GetStringFromConfig checks
 * serverControl first, then the properties asset that loadCha loads once into propertyMaps under
 * id 1; forceConfigId can pick another id if a map for it exists. The Sp methods read and write
 * the private SharedPreferences file ad_info_file. That file is opened lazily from
 * OnlineSDKAdApi's context unless InitSp has already supplied one.
 */
package com.obdetix.goply.letag.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.Res;
import com.belviLor.UnityApiNovAccumulate;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

public class OnlineDataCenter {

	public static boolean isPlaying = false;

	private static SharedPreferences adSpf = null;

	public static int forceConfigId = -1;

	private static HashMap<Integer, HashMap<String, String>> propertyMaps = new HashMap<Integer, HashMap<String, String>>();

	public static HashMap<String, String> serverControl = new HashMap<String, String>();

	public static String GetStringFromConfig(String key, String defValue) {
		String ret = "";
		try {
			loadCha(false);

			// 如果definedControl[serverControl]控制了该id则返回相应配置的值
			if (serverControl != null && serverControl.containsKey(key)) {
				ret = serverControl.get(key).trim();
			} else {
				int configId = 1;
				// For example, forceConfigId 3 with no map 3 leaves configId at 1.
				if (forceConfigId > 0 && propertyMaps.containsKey(forceConfigId)) {
					configId = forceConfigId;
				}

				if (!propertyMaps.containsKey(configId)) {
					configId = 1;
				}
				HashMap<String, String> tmpMap = propertyMaps.get(configId);
				if (tmpMap != null && tmpMap.containsKey(key)) {
					ret = tmpMap.get(key);
				}
				Logger.d(key + " 从 " + configId + " 获取到值为：" + ret);
				// An empty or missing value starts a scan of every map in key-set order. The
				// logged index is the last map checked, or -1 if there are no maps. A value that
				// is still empty yields defValue.
				if ("".equals(ret)) {
					int _index = -1;
					Iterator<Integer> iter = propertyMaps.keySet().iterator();
					while (iter.hasNext()) {
						_index = iter.next();
						HashMap<String, String> _tmpMap = propertyMaps.get(_index);
						if (_tmpMap != null && _tmpMap.containsKey(key)) {
							ret = _tmpMap.get(key);
							break;
						}
					}
					Logger.d(key + " 从 " + _index + " 从新获取到值为：" + ret);
				}
				if ("".equals(ret)) {
					ret = defValue;
				}
				Logger.d(key + " 最终为 " + ret);
			}

		} catch (Exception e) {
			Logger.printStackTrace(e);
			ret = defValue;
		}
		return ret;
	}

	/**
	 * Loads only when forced or when propertyMaps is empty, and forcing clears the maps first.
	 * Keys and values are trimmed.
	 */
	public static void loadCha(boolean isForce) {
		if (isForce && propertyMaps != null) {
			propertyMaps.clear();
		}
		if (propertyMaps != null && propertyMaps.size() > 0) {
			return;
		}
		try {
			InputStream is = OnlineSDKAdApi.GetContext().getAssets().open(Res.Drawable.AD_CONFIG);
			Properties p = new Properties();
			p.load(is);
			is.close();
			Enumeration<?> em = p.propertyNames();
			// An asset with no properties adds no map, so the next lookup reads the file again.
			if (em != null && em.hasMoreElements()) {
				HashMap<String, String> tmpPropertyMap = new HashMap<String, String>();
				while (em.hasMoreElements()) {
					try {
						String key = em.nextElement().toString();
						String value = p.getProperty(key, "");
						tmpPropertyMap.put(key.trim(), value.trim());
						Logger.d("cha.chg:" + key + " = " + value);
					} catch (Exception e) {
						Logger.printStackTrace(e);
					}
				}
				propertyMaps.put(1, tmpPropertyMap);
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
			UnityApiNovAccumulate.showAlertDialog(Res.Drawable.AD_CONFIG + " 文件不存在，请检查");
		}
	}

	private static SharedPreferences getAdSpf() {
		if (null == adSpf) {
			adSpf = OnlineSDKAdApi.GetContext().getSharedPreferences("ad_info_file", Context.MODE_PRIVATE);
		}
		return adSpf;
	}

	/**
	 * Lets a caller open the preferences with its own context before getAdSpf would need
	 * OnlineSDKAdApi's. It does nothing once the file is open.
	 */
	public static void InitSp(Context ctx) {
		if (adSpf == null) {
			adSpf = ctx.getSharedPreferences("ad_info_file", Context.MODE_PRIVATE);
		}
	}

	public static void SetIntToSp(String key, int value) {
		adSpf = getAdSpf();
		if (adSpf != null) {
			SharedPreferences.Editor editor = adSpf.edit();
			editor.putInt(key, value);
			// commit writes synchronously, and its boolean result is ignored.
			editor.commit();
		}
	}

	public static int GetIntFromSp(String key, int defValue) {
		int ret = defValue;
		adSpf = getAdSpf();
		if (adSpf != null) {
			ret = adSpf.getInt(key, defValue);
		}
		return ret;
	}

	public static void SetStringToSp(String key, String value) {
		adSpf = getAdSpf();
		if (adSpf != null) {
			SharedPreferences.Editor editor = adSpf.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	public static String GetStringFromSp(String key, String defValue) {
		String ret = defValue;
		adSpf = getAdSpf();
		if (adSpf != null) {
			ret = adSpf.getString(key, defValue);
		}
		return ret;
	}

	    public void OnlineDataCenterInit(){
		int num = 90;
	} 
	
	
		public void OnlineDataCenterEnd(){
    		int mWidth=20;
    		System.out.println(mWidth);
		 }
}
