/*
 * Returns a fixed JSON ad configuration string held in code, alongside methods that only print or
 * compute numbers.
 */
package com.obdetix.goply.letag.ad.util;

public class ReadLocalData {

	/**
	 * The text has status 1, two entries in data, five coverParam entries, two ad_control strings
	 * and is_vip 0. Each call returns the same literal, so changing the data means editing this
	 * string.
	 */
	public static String readLocalData() {
		String json = "{\"status\":1,\"data\":[{\"id\":\"95\",\"title\":\"ceshi video\",\"package_name\":\"com.test\",\"is_area_reverse\":\"0\",\"version\":\"201,300\",\"pop_type\":\"3\",\"ad_type\":\"2\",\"position_detail\":[\"14_1000\"],\"ad_detail\":[\"unity_1_100\"],\"ad_cd\":0,\"ad_price\":0,\"channel_id\":\"-1\"},{\"id\":\"96\",\"title\":\"ceshi full\",\"package_name\":\"com.test\",\"is_area_reverse\":\"0\",\"version\":\"201,300\",\"pop_type\":\"2\",\"ad_type\":\"1\",\"position_detail\":[\"10_1000\",\"11_1000\",\"12_1000\",\"13_1000\"],\"ad_detail\":[\"admob_2_100\",\"sprinkle_1_100\"],\"ad_cd\":0,\"ad_price\":0,\"channel_id\":\"-1\"}],\"coverParam\":[{\"ext_site\":\"14\",\"ext_prop\":\"1000\",\"ext_limit\":\"999\",\"ext_type\":\"2\",\"ext_plat\":\"\"},{\"ext_site\":\"10\",\"ext_prop\":\"1000\",\"ext_limit\":\"999\",\"ext_type\":\"1\",\"ext_plat\":\"\"},{\"ext_site\":\"11\",\"ext_prop\":\"1000\",\"ext_limit\":\"999\",\"ext_type\":\"1\",\"ext_plat\":\"\"},{\"ext_site\":\"12\",\"ext_prop\":\"1000\",\"ext_limit\":\"999\",\"ext_type\":\"1\",\"ext_plat\":\"\"},{\"ext_site\":\"13\",\"ext_prop\":\"1000\",\"ext_limit\":\"999\",\"ext_type\":\"1\",\"ext_plat\":\"\"}],\"ad_control\":[\"unity|video@unityId=UNITY_GAME_ID|unityPlacementId=rewardedVideo\",\"admob|screen@admobId=ADMOB_APP_ID|admobAd=ADMOB_AD_UNIT_ID\"],\"is_vip\":0}";
		return json;
	}
	
	
	/**
	 * Prints the sum of 0 through 204, which is 20910.
	 */
	public void ReadLocalDataBiz(){
		int m= 0;
		for (int i = 0; i < 205; i++) {
			m+=i;
		}
  		System.out.println(m);	
	}
	
	
		public void ReadLocalDataEnd(){
    		System.out.println("Hello world!");
	}
	
		public void ReadLocalDataTest(){
		int num = 90;
	}
	
		/**
		 * Computes the sum of 0 through 229, which is 26335, without printing or returning it.
		 */
		public void ReadLocalDataInit(){
		int m= 0;
		for (int i = 0; i < 230; i++) {
			m+=i;
		}
	}
	
	
	
}
