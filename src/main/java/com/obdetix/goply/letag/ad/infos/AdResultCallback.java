package com.obdetix.goply.letag.ad.infos;

/**
 * Results reported for an ad request, keyed by adType. The fields are constants: cds is always 7
 * and limit is 1.
 */
public interface AdResultCallback {
	int time = 8;
	int cds = time - 1;
	int limit = 1;
	String timeLog = "statues";


	/**
	 * 广告播放成功返回	
	 * @param adType	播放广告的类型
	 */
	void OnSuccess(int adType);
	
	/**
	 *  广告播发失败返回
	 * @param adType	播放广告的类型
	 */
	void OnFail(int adType);
	
	/**
	 * 剩余数量限制返回
	 * @param adType	播放广告的类型
	 */
	void OnLimit(int adType);
	
	/**
	 * CD时间
	 * @param time		需要等待的时间
	 * @param adType	播放广告的类型
	 */
	void OnCD(float time, int adType);
	
	/**
	 * 跳过视频广告的返回事件
	 * @param adType	播放广告的类型
	 */
	void OnVIPSkip(int adType);
	
	/**
	 * 该位置无广告数据返回
	 * @param adType	播放广告的类型
	 */
	void OnNoData(int adType);
	
	/**
	 * 正在播放是该位置的广告返回
	 * @param adType	播放广告的类型
	 */
	void OnPlaying(int adType);
}
