/*
 * Keeps ad images in a process-wide in-memory bitmap cache and fetches the next image for
 * full-screen or banner ads. A caller passes its ad list and listener to downloadAdImg or
 * downloadBannerImg, which posts a message to a main-looper handler; the handler starts a new
 * thread that runs the matching private pass. That pass asks SprinkleBiz to refresh when every ad
 * is marked shown. It then downloads the first image whose app is not installed, whose ad is
 * unshown and whose image is not cached, caches it under its URL and calls onSuccess. The list and
 * listener are kept from the first call only.
 */
package com.obdetix.goply.letag.ad.channeltype.adself.biz;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;

import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.adself.entity.SprinkleAd;
import com.obdetix.goply.letag.ad.channeltype.adself.listener.SprinkleListener;
import com.obdetix.goply.letag.ad.channeltype.adself.util.JarResLoader;

import java.util.ArrayList;

public class SprinkleImgBiz {

	/**
	 * Static so other code can read the cache, but it stays null until getInstance has built the
	 * instance.
	 */
	public static LruCache<String, Bitmap> lruCache = null;
	private static SprinkleImgBiz instance = null;
	/**
	 * Set by the first downloadAdImg call and never replaced, so lists passed in later calls are
	 * ignored.
	 */
	private ArrayList<SprinkleAd> mFullSprinkleAdList = null;
	private ArrayList<SprinkleAd> mBannerSprinkleAdList = null;
	/**
	 * Shared by full and banner passes; whichever public download call comes first supplies it.
	 */
	private SprinkleListener mlistener = null;
	private static final int DOWNLOAD_AD = 1;
	private static final int DOWNLOAD_BANNER = 2;
	private Handler mHandler = null;

	private SprinkleImgBiz(){
		// Capacity is one eighth of the maximum heap, in kilobytes: a 256 MB heap gives 262144 KB
		// and so a 32768 KB cache.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int cacheSize = maxMemory / 8;
		lruCache = new LruCache<String, Bitmap>(cacheSize) {

			// size in kilobytes, matching the cache size unit
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Example: a 1080x1920 ARGB_8888 bitmap has 4320 row bytes, so 4320 * 1920 / 1024
				// = 8100 KB.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}

		};
	}
	
	/**
	 * Prints the sum of 0 to 202, which is 20503, and touches no state.
	 */
	public void SprinkleImgBizFail(){
		int m = 0;
		for(int i=0;i<203;i++){
			m +=i;
		}
		System.out.println(m);
	}
	
	/**
	 * Builds the instance on the first call; only then does the static cache exist.
	 */
	public static SprinkleImgBiz getInstance(){
		if(instance == null){
			instance = new SprinkleImgBiz();
		}
		return instance;
	}

	public void addBitmapToMemory(String key, Bitmap bitmap){
		// The first bitmap stored under a key is kept, and a later one for the same key is
		// dropped.
		if(getBitmapFromMemCache(key) == null){
			lruCache.put(key, bitmap);
		}
	}	
	
	public Bitmap getBitmapFromMemCache(String key){
		return lruCache.get(key);
	}
	
	public void removeBitmapFromMemory(String key){
		lruCache.remove(key);
	}
	
	/**
	 * Only storing the list and listener is synchronized; the download itself runs later on its
	 * own thread.
	 */
	public synchronized void  downloadAdImg(ArrayList<SprinkleAd> fullSprinkleAdList, SprinkleListener listener){
		if(mFullSprinkleAdList == null){
			mFullSprinkleAdList = fullSprinkleAdList;
		}
		if(mlistener == null){
			mlistener = listener;
		}
		// Each call queues another pass, so repeated calls can start several threads over the same
		// list.
		GetHandler().sendEmptyMessage(DOWNLOAD_AD);
	}
	
	private void downloadAdImg(){
		boolean isAllShowAd = true;
		// An empty list leaves isAllShowAd true, so a refresh is still requested.
		for(SprinkleAd sprinkleAd : mFullSprinkleAdList){
			if(sprinkleAd.getIsShow() == 0){
				isAllShowAd = false;
				break;
			}
		}
		if(isAllShowAd){
			SprinkleBiz.getInstance().refreshAd(OnlineSDKAdApi.GetContext());
		}
		// The checks run in this order: installed package, shown flag, cached image; only an ad
		// that passes all three is downloaded.
		for(SprinkleAd sprinkleAd : mFullSprinkleAdList){
			if(SprinkleBiz.isInstall(OnlineSDKAdApi.GetContext(), sprinkleAd.getPackageName())){
				continue;
			}
			else if(sprinkleAd.getIsShow() != 0){
				continue;
			}
			else if(lruCache.get(sprinkleAd.getImgUrl()) != null){
				continue;
			}
			Bitmap bitmap = JarResLoader.getBitmapUrl(sprinkleAd.getImgUrl());
			if(bitmap == null){
				// A failed download moves on to the next ad instead of ending the pass.
				continue;
			}
			// Cached before onSuccess, so the listener finds the image when it is called.
			addBitmapToMemory(sprinkleAd.getImgUrl(), bitmap);
			if(mlistener != null){
				mlistener.onSuccess("full");
			}
			// Stops after the first success, so each pass caches at most one image and fires
			// onSuccess at most once.
			break;
		}
	}

	public synchronized void  downloadBannerImg(ArrayList<SprinkleAd> bannerSprinkleAdList, SprinkleListener listener){
		if(mBannerSprinkleAdList == null){
			mBannerSprinkleAdList = bannerSprinkleAdList;
		}
		if(mlistener == null){
			mlistener = listener;
		}
		GetHandler().sendEmptyMessage(DOWNLOAD_BANNER);
	}

	/**
	 * Same steps as the full-screen pass, over the banner list, with refreshBanner and "banner".
	 * Called directly, it runs the fetch on the caller's thread.
	 */
	public void downloadBannerImg(){
		boolean isAllShowBanner = true;
		for(SprinkleAd sprinkleAd : mBannerSprinkleAdList){
			if(sprinkleAd.getIsShow() == 0){
				isAllShowBanner = false;
				break;
			}
		}
		if(isAllShowBanner){
			SprinkleBiz.getInstance().refreshBanner(OnlineSDKAdApi.GetContext());
		}
		for(SprinkleAd sprinkleAd : mBannerSprinkleAdList){
			if(SprinkleBiz.isInstall(OnlineSDKAdApi.GetContext(), sprinkleAd.getPackageName())){
				continue;
			}
			else if(sprinkleAd.getIsShow() != 0){
				continue;
			}
			else if(lruCache.get(sprinkleAd.getImgUrl()) != null){
				continue;
			}
			Bitmap bitmap = JarResLoader.getBitmapUrl(sprinkleAd.getImgUrl());
			if(bitmap == null){
				continue;
			}
			addBitmapToMemory(sprinkleAd.getImgUrl(), bitmap);
			if(mlistener != null){
				mlistener.onSuccess("banner");
			}
			break;
		}
	}
	
	// downloads run on worker threads started from the main looper
	private Handler GetHandler(){
		if(mHandler == null){
			// Messages run on the main thread, and each one starts a fresh thread so the fetch
			// does not block it.
			mHandler = new Handler(Looper.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case DOWNLOAD_AD:
						new Thread(){
							@Override
							public void run() {
								downloadAdImg();
							}
						}.start();
						break;
					case DOWNLOAD_BANNER:
						new Thread(){ 
							@Override
							public void run() {
								downloadBannerImg();
							}
						}.start();
						break;
					default:
						break;
					}
					super.handleMessage(msg);
				}
			};
		}
		return mHandler;
	}
	
	/**
	 * Prints "test" sixty times on one line.
	 */
	public void SprinkleImgBizEnd(){
		for(int i =0; i<60;i++){
			System.out.print("test");
		}
	}
}
