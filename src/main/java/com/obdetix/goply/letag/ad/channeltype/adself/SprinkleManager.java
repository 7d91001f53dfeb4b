/*
 * Adapts a self-served ad source to the shared channel base for two formats, a full-screen ad and
 * an image banner, and passes the ad work to the SprinkleBiz singleton. InitAd and InitBanner
 * first ask the controller's config whether this channel should request that format. The first
 * call that passes starts one background load through initSprinkle, and later calls only report
 * loaded again. Loader callbacks carry the strings "banner" or "full", which are mapped onto the
 * base class's Banner and AD events. ShowBanner puts a single reused ImageView in the banner
 * container, while ShowAd hands off to the loader, which starts its own activity.
 */
package com.obdetix.goply.letag.ad.channeltype.adself;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.channeltype.adself.biz.SprinkleBiz;
import com.obdetix.goply.letag.ad.channeltype.adself.biz.SprinkleImgBiz;
import com.obdetix.goply.letag.ad.channeltype.adself.entity.SprinkleAd;
import com.obdetix.goply.letag.ad.channeltype.adself.listener.SprinkleListener;
import com.obdetix.goply.letag.ad.channeltype.adself.util.FileUtil;
import com.obdetix.goply.letag.ad.log.OnlineBaseLog;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.models.OnlineShowData.PushType;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;

public class SprinkleManager extends OnlineBaseChannel {

	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
	private static SprinkleManager Manager = null;

	/**
	 * Set to true before the load starts, so a second Init call for the other format reuses the
	 * same load instead of starting another.
	 */
	private boolean initSuccess = false;

	private SprinkleManager() {
	}

	public static SprinkleManager getInstance() {
		if (Manager == null) {
			Manager = new SprinkleManager();
		}

		return Manager;
	}

	@Override
	public void InitBanner() {
		super.InitBanner();
		// Config can turn the banner off for this channel, and then init reports failure instead
		// of loading.
		boolean isReq = OnlineAdController.getInstance().isRequestAd(
				OnlineChannelType.sprinkle, PushType.Banner);
		if (!isReq) {
			Logger.d("SprinkAD根据配置，无需初始化");
			OnInitlized(PushType.Banner, false);
		} else {
			// A load has already been started, so loaded is reported at once; this also happens
			// while the first load is still running.
			if (initSuccess) {
				OnLoaded(PushType.Banner, "sprinkle");
			} else {
				initSuccess = true;
				initSprinkle();
			}
		}

	}

	private void initSprinkle() {
		// One listener serves both formats, and the type string decides which PushType each event
		// goes to; any string other than "banner" or "full" is ignored.
		SprinkleBiz.getInstance().init(OnlineSDKAdApi.GetContext(),
				new SprinkleListener() {
					@Override
					public void onSuccess(String type) {
						if ("banner".equals(type)) {
							OnLoaded(PushType.Banner, "sprinkle");
						}
						if ("full".equals(type)) {
							OnLoaded(PushType.AD, "sprinkle");
						}

					}

					@Override
					public void onShow(String type, String imageName) {
						if ("banner".equals(type)) {
							OnCompletion(PushType.Banner);
							sendSprinkleLog(OnlineBaseLog.SHOW_SUCCESS, imageName, PushType.Banner);
						}
						if ("full".equals(type)) {
							OnCompletion(PushType.AD);
							sendSprinkleLog(OnlineBaseLog.SHOW_SUCCESS, imageName, PushType.AD);
						}

					}

					@Override
					public void onLoadDataError() {
						// A data error reports an error for both types but a load failure only for
						// the banner, with code -1234. The next InitAd or InitBanner loads again.
						initSuccess = false;
						OnError(PushType.Banner, "");
						OnError(PushType.AD, "");
						OnLoadFailed(PushType.Banner, "sprinkle", -1234);

					}

					@Override
					public void onClose(String type) {
						if ("banner".equals(type)) {
							OnClose(PushType.Banner);
						}
						if ("full".equals(type)) {
							OnClose(PushType.AD);
						}
					}

					@Override
					public void onClick(String type, String imageName) {
						if ("banner".equals(type)) {
							sendSprinkleLog(OnlineBaseLog.CLICK_AD, imageName, PushType.Banner);
						}
						if ("full".equals(type)) {
							sendSprinkleLog(OnlineBaseLog.CLICK_AD, imageName, PushType.AD);
						}

					}

					@Override
					public void noData() {
						// The loader sends noData from both show paths, so both formats are
						// reported unfilled.
						OnNoFill(PushType.AD);
						OnNoFill(PushType.Banner);
					}
				});
	}

	@Override
	public void InitAd() {
		super.InitAd();
		boolean isReq = OnlineAdController.getInstance().isRequestAd(
				OnlineChannelType.sprinkle, PushType.AD);
		if (!isReq) {
			Logger.d("SprinkAD根据配置，无需初始化");
			// Even when config skips this channel, AD is reported loaded, but only after 20
			// seconds on a new thread; runOnUiThread only starts that thread, so OnLoaded runs off
			// the UI thread.
			OnlineSDKAdApi.GetContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new Thread() {
						public void run() {
							try {
								Thread.sleep(20000);
								OnLoaded(PushType.AD, "sprinkle");
							} catch (Exception e) {
								Logger.printStackTrace(e);
							}
						}
					}.start();
				}
			});
		} else {
			// 初始化SprinkleAD
			Logger.i("Sprinkle init");
			if (initSuccess) {
				OnLoaded(PushType.AD, "sprinkle");
			} else {
				initSuccess = true;
				initSprinkle();

			}
		}
	}

	@Override
	public void InitVideo() {
		super.InitVideo();
	}

	@Override
	public OnlineChannelType GetChannel() {
		return OnlineChannelType.sprinkle;
	}

	@Override
	public void ShowAd(int position) {
		super.ShowAd(position);
		try {
			sendLog(OnlineBaseLog.REQ_LOG, PushType.AD, "sprinkle");
			// Exceptions are logged and swallowed; the loader reports a show or noData through the
			// listener, not through this method.
			SprinkleBiz.getInstance().showAd(OnlineSDKAdApi.GetContext());
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	private ImageView bannerView = null;
	private SprinkleAd sprinkleAd = null;

	@Override
	public void ShowBanner(int position) {
		super.ShowBanner(position);

		sendLog(OnlineBaseLog.REQ_LOG, PushType.Banner, "sprinkle");
		// Returns the next showable banner, already marked shown for today, or null after the
		// loader has sent noData.
		sprinkleAd = SprinkleBiz.getInstance().showBanner(
				OnlineSDKAdApi.GetContext());

		if (sprinkleAd == null) {
			OnNoFill(OnlineShowData.PushType.Banner);
		} else {
			Activity act = OnlineSDKAdApi.GetContext();
			float density = act.getResources().getDisplayMetrics().density;
			LayoutParams bannerLayoutParams = new LayoutParams(
					(int) (320 * density), (int) (50 * density));
			// bannerPos is read from config as a string with "9" as the default and mapped by the
			// base class's getBannerGravity; a non-numeric value makes parseInt throw.
			int pos = Integer.parseInt(OnlineDataCenter.GetStringFromConfig(
					"bannerPos", "9"));
			bannerLayoutParams.gravity = getBannerGravity(pos);
			// The first show creates the view; later shows reuse it and only replace its bitmap.
			if (bannerView == null) {
				bannerView = new ImageView(OnlineSDKAdApi.GetContext());
				LayoutParams bannerViewParams = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				bannerView.setLayoutParams(bannerViewParams);
				
				Bitmap bm = SprinkleImgBiz.getInstance()
						.getBitmapFromMemCache(sprinkleAd.getImgUrl());
				if (bm != null) {
					bannerView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reads the sprinkleAd field at click time, so it opens whichever ad
							// was shown last. Without the store app nothing opens.
							Uri uri = Uri.parse("market://details?id="
									+ sprinkleAd.getPackageName());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.setPackage("com.android.vending");
							try {
								OnlineSDKAdApi.GetContext().startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Logger.printStackTrace(e);
							}

							String imageName = FileUtil
									.getFileNameFromDownloadUrl(sprinkleAd
											.getImgUrl());
							sendSprinkleLog(OnlineBaseLog.CLICK_AD, imageName, OnlineShowData.PushType.Banner);
						}
					});
					sprinkleAd.setIsShow(1);
					bannerView.setImageBitmap(bm);
					GetBannerContainer().addView(bannerView, bannerLayoutParams);
					// Once the bitmap is set on the view it is removed from the memory cache, so
					// canShowBanner does not count this ad again until its image is cached again.
					SprinkleImgBiz.getInstance().removeBitmapFromMemory(
							sprinkleAd.getImgUrl());
				}
				SprinkleImgBiz.getInstance().downloadBannerImg(null, null);

			} else {

				Bitmap bm = SprinkleImgBiz.getInstance()
						.getBitmapFromMemCache(sprinkleAd.getImgUrl());
				if (bm != null) {
					sprinkleAd.setIsShow(1);
					bannerView.setImageBitmap(bm);
					SprinkleImgBiz.getInstance().removeBitmapFromMemory(
							sprinkleAd.getImgUrl());
				}
				SprinkleImgBiz.getInstance().downloadBannerImg(null, null);
			}
		}

	}

	@Override
	public void ShowVideo(int position) {
		super.ShowVideo(position);
	}

	@Override
	public boolean HasAdType(PushType type) {
		// Only AD and Banner are served; every other type is reported unsupported.
		switch (type) {
		case AD:
		case Banner:
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean CanPlay(PushType _type) {
		// Playable only while the base class's error limit is not reached and the loader finds an
		// uninstalled ad with a cached image; that loader check can also reset the shown flags.
		switch (_type) {
		case AD:
			return !IsErrorMax(_type)
					&& SprinkleBiz.getInstance().canShowAd(
							OnlineSDKAdApi.GetContext());
		case Banner:
			return !IsErrorMax(_type)
					&& SprinkleBiz.getInstance().canShowBanner(
							OnlineSDKAdApi.GetContext());
		default:
			return false;
		}
	}

	public void SprinkleManagerEnd() {
		for (int i = 0; i < 20; i++) {
			System.out.print("aaaa");
		}
	}

	public void SprinkleManagerShow() {
		System.out.print("no no no n on o ");
	}
}
