/*
 * Reads typed values from an org.json JSONObject. Each reader returns the caller's default when
 * the object is null, the key is missing, or conversion throws.
 */
package com.obdetix.goply.letag.ad.util;

import org.json.JSONObject;

public class JsonUtils {

	private String tag = "";

	private JsonUtils() {

	}

	/**
	 * Any value becomes text through toString, so 5 gives "5" and a JSON null gives "null".
	 */
	public static String GetString(JSONObject obj, String key, String defVal) {
		String ret = defVal;
		try {
			if (obj != null && obj.has(key)) {
				Object retObj = obj.get(key);
				if (retObj != null) {
					ret = retObj.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int LGetInt(JSONObject obj, String key, int defVal) {
		int ret = defVal;
		try {
			if (obj != null && obj.has(key)) {
				ret = obj.getInt(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Parses the value's text, so "7" gives 7, while 3.9 fails to parse and returns defVal.
	 * LGetInt uses getInt instead, which coerces 3.9 to 3.
	 */
	public static int GetInt(JSONObject obj, String key, int defVal) {
		int ret = defVal;
		try {
			if (obj != null && obj.has(key)) {
				Object retObj = obj.get(key);
				if (retObj != null)
					ret = Integer.parseInt(retObj.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static float GetFloat(JSONObject obj, String key, float defVal) {
		float ret = defVal;
		try {
			if (obj != null && obj.has(key)) {
				Object retObj = obj.get(key);
				if (retObj != null)
					ret = Float.parseFloat(retObj.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	
	
	/**
	 * Prints the sum of 0 through 204, which is 20910.
	 */
	public void JsonUtilsFail(){
		int m= 0;
		for (int i = 0; i < 205; i++) {
			m+=i;
		}
  		System.out.println(m);	
	}
	
							    public void JsonUtilsTest(){
				int num = 90;
			} 
			
			
				public void JsonUtilsEnd(){
    		int mWidth=20;
    		System.out.println(mWidth);
		 }

}
