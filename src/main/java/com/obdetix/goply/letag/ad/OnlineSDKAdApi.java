/*
 * Static entry points that a Unity game calls to show interstitials, videos and banners, and to
 * run a loading dialog around them. initAd stores the Activity and posts run_Init, which gives
 * each non-Null channel one shared AdPlayCallbackImpl and, when the controller has no cached data,
 * queues MSG_LOAD_DATA so the server config is fetched on a worker thread. Show looks up the
 * server entry for a position and applies play-count, random-rate, channel and cooldown checks
 * before handing off to ShowAd, ShowVideo or ShowBanner. Those three methods post the request to
 * the main-looper handler, and a flag cleared after one second drops repeat requests. The same
 * handler drives the loading dialog: a plain dialog first, a closable one after 20 s, and a
 * channel timeout 10 s after that.
 */
package com.obdetix.goply.letag.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zenvodor.fbnov.FacebookNov;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.infos.AdResultCallback;
import com.obdetix.goply.letag.ad.infos.impl.AdPlayCallbackImpl;
import com.obdetix.goply.letag.ad.models.OnlinePushAdConfig;
import com.obdetix.goply.letag.ad.models.OnlineReverseItem;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.toolbiz.GradeBiz;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;
import com.belviLor.UnityApiNovAccumulate;
import com.unity3d.player.UnityPlayer;

import java.util.Random;

/**
 *
 * 广告API，所有SDK对外接口都在此类中
 *
 */
public class OnlineSDKAdApi {

	/**
	 * Message codes handled by the main-looper handler built in GetHandler.
	 */
	private static final int MSG_SHOW_LOADING = 1;
	private static final int MSG_HIDE_LOADING = 2;
	private static final int MSG_SET_CAN_CLOSE = 3;
	private static final int MSG_LOAD_DATA = 4;
	private static final int MSG_TIME_OUT = 5;
	private static final int MSG_TOAST = 6;

	/**
	 * Delays in milliseconds. The dialog gets a close button TIME_WAITDIALOG_CANCELABLE after
	 * ShowLoading, and it times out TIME_WAITDIALOG_AUTO_CLOSE after that, so 30 s in all when
	 * nothing hides it sooner.
	 */
	public static final int TIME_WAITDIALOG_AUTO_CLOSE = 10000;
	public static final int TIME_WAITDIALOG_CANCELABLE = 20000;
	
	/**
	 * Res concatenates these two values into asset names, and ProcessControl branches on ad_type
	 * ("06" and "03").
	 */
	public static String ad_version ="228";
	public static String ad_type = "06";
	public static boolean test = false;

	//加解密
	public static boolean isEncoding = true;

	/**
	 * Set once by initAd and null before that. Dialogs and toasts are built on it.
	 */
	private static Activity mContext = null;
	/**
	 * Texts for the loading dialog and its close button, assigned in initAd.
	 */
	private static String labLoading = "";
	private static String labClose = "";
	/**
	 * Init work posted by initAd: every channel except Null gets the same callback object, so play
	 * results from all channels go to one place.
	 */
	private static Runnable run_Init = new Runnable() {
		@Override
		public void run() {
			AdPlayCallbackImpl callback = new AdPlayCallbackImpl();
			OnlineChannelType[] types = OnlineChannelType.values();
			for (int i = 0; i < types.length; i++) {
				OnlineChannelType type = types[i];
				if (type != OnlineChannelType.Null) {
					OnlineChannelManager.GetChannel(type).SetCallback(callback);
				}
			}
			//无缓存，立即同步
			if (!OnlineAdController.getInstance()
					.HasData(OnlineShowData.PushType.Null)) {
				// The load is routed through the handler, and LoadData then moves the network work
				// onto its own thread.
				GetHandler().sendEmptyMessage(MSG_LOAD_DATA);
			}
		}
	};

	/**
	 * The current loading dialog, or null. It is read and replaced only inside handleMessage and
	 * the dialog listeners, all of which run on the main looper.
	 */
	private static ProgressDialog mDialog = null;
	private static Handler mHandler = null;

	/**
	 * 标记是否已经初始化过了
	 */
	private static boolean isInitialized = false;

	/**
	 * 标记是否正在执行显示广告操作
	 */
	private static boolean isShowAd = false;
	/**
	 * Debounce flags for ShowVideo and ShowBanner, used the same way isShowAd is used in ShowAd.
	 */
	private static boolean isShowVideo = false;
	private static boolean isShowBanner = false;

	/**
	 * Recorded by ShowLoading so that MSG_TIME_OUT knows which channel and push type to time out.
	 */
	private static OnlineChannelType mCurLoadingChannel = null;
	private static OnlineShowData.PushType mCurLoadPushType = OnlineShowData.PushType.Video;

	/**
	 * 获取上下文
	 */
	public static Activity GetContext() {
		// Returns null until initAd has run.
		if (mContext != null) {
			return mContext;
		}
		return null;
	}

	/**
	 * @Description: 初始化广告平台SDK。
	 */
	public static void initAd(Activity context) {
		// Only the first call has any effect. A later call with a different Activity is ignored,
		// and mContext keeps the first one.
		if (!isInitialized) {
			isInitialized = true;
			Logger.i("initAd");
			mContext = context;
			labLoading = "Loading...";
			labClose = "close";
			// Posted rather than run inline, so the channel setup happens on the main looper after
			// initAd returns.
			GetHandler().postDelayed(run_Init, 1);
		}
	}

	/**
	 * 加载服务器广告配置数据
	 */
	public static void LoadData() {
		// Drops a pending MSG_LOAD_DATA, so a direct call is not followed by a second fetch from
		// the queued message.
		GetHandler().removeMessages(MSG_LOAD_DATA);
		// The network fetch runs on a new thread because Android does not allow network access on
		// the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				OnlineAdController.getInstance().loadNetData(GetContext());
			}
		}).start();
	}

	/**
	 * Ignores the call while isShowAd is set. A helper thread clears the flag after 1000 ms, so a
	 * burst of calls within one second produces a single interstitial request.
	 */
	private static void ShowAd(final OnlinePushAdConfig config) {
		if (!isShowAd) {
			isShowAd = true;
			new Thread() {
				public void run() {
					try {
						sleep(1000);
						isShowAd = false;
					} catch (Exception e) {
						Logger.printStackTrace(e);
					}
				}

			}.start();
			// The type is stamped on the config before the controller sees it.
			config.type = OnlineShowData.PushType.AD;
			GetHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					OnlineAdController.getInstance().showAd(config);
				}
			}, 1);
		}
	}

	/**
	 * Same one-second debounce as ShowAd, but using isShowVideo.
	 */
	private static void ShowVideo(final OnlinePushAdConfig config) {
		if (!isShowVideo) {
			isShowVideo = true;
			new Thread() {
				public void run() {
					try {
						sleep(1000);
						isShowVideo = false;
					} catch (Exception e) {
						Logger.printStackTrace(e);
					}
				}

			}.start();
			config.type = OnlineShowData.PushType.Video;
			GetHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					OnlineAdController.getInstance().showVideo(config);
				}
			}, 1);
		}
	}

	/**
	 * Builds a callback for Unity: each event calls UnitySendMessage on the object named
	 * callbackName, using the event name as the method and adType as text. For OnCD the text is
	 * "adType_cdRemain", for example adType 1 with 2.5 remaining sends "1_2.5".
	 */
	private static AdResultCallback CreateNewAdResultCallback(
			final String callbackName) {

		AdResultCallback callback = new AdResultCallback() {
			@Override
			public void OnSuccess(int adType) {
				UnityPlayer.UnitySendMessage(callbackName, "OnSuccess", ""
						+ adType);
			}

			@Override
			public void OnVIPSkip(int adType) {
				UnityPlayer.UnitySendMessage(callbackName, "OnVIPSkip", ""
						+ adType);
			}

			@Override
			public void OnFail(int adType) {
				UnityPlayer.UnitySendMessage(callbackName, "OnFail", adType
						+ "");
			}

			@Override
			public void OnNoData(int adType) {
				UnityPlayer.UnitySendMessage(callbackName, "OnNoData", adType
						+ "");
			}

			@Override
			public void OnPlaying(int adType) {
				UnityPlayer.UnitySendMessage(callbackName, "OnPlaying", adType
						+ "");
			}

			@Override
			public void OnLimit(int adType) {
				UnityPlayer.UnitySendMessage(callbackName, "OnLimit", adType
						+ "");
			}

			@Override
			public void OnCD(float cdRemain, int adType) {
				UnityPlayer.UnitySendMessage(callbackName, "OnCD", adType + "_"
						+ cdRemain);
			}
		};

		return callback;
	}

	/**
	 * @Description:
	 * <p>
	 * 播放广告。
	 * <p>
	 * <li>根据服务器为该位置返回的配置，决定播放的广告类型和渠道</li>
	 * <li>如果服务器没给该位置配置信息：位置大于等于0时回调fail，否则播放视频</li>
	 * 
	 * @param position
	 *            广告位置索引
	 * @param callback
	 *            广告结果回调
	 */
	public static void Show(int position, AdResultCallback callback) {
		// Returns null when the server has no entry for this position.
		OnlineReverseItem data = OnlineAdController.getInstance()
				.CheckTypeOfPosition(position);
		Logger.i("show()");
		OnlinePushAdConfig config = new OnlinePushAdConfig();
		config.callback = callback;
		config.position = position;
		config.isConvertFromVideo = false;
		config.signChannel = OnlineChannelType.Null;
		// No server entry for this position: a non-negative position reports SERVER_NO_AD to the
		// server and fails, while a negative position falls back to a video.
		if (data == null) {
			// 位置的广告不可展示
			if (position >= 0) {
				Logger.e(String.format("位置%d的广告不能显示(服务器控制)", position));
				OnlineAdController.getInstance().sendToServer(OnlineAdController.SERVER_NO_AD, config.position,
						null);
				if (callback != null) {
					callback.OnFail(OnlineShowData.PushType.AD.value);
				}
			} else {
				ShowVideo(config);
			}
		} else {
			// 判断播放是否达到最大次数
			if (data.maxPlayTime > 0) {
				int curTime = OnlineAdController.getInstance()
						.getPositionTimes(position);
				if (curTime >= data.maxPlayTime) {
					// 已达到最大播放次数
					if (callback != null) {
						callback.OnLimit(data.mPushType.value);
					}
					return; // 播放次数达到最大
				}
			}

			// An AD entry whose own position is negative is marked as standing in for a video.
			if (data.mPushType == OnlineShowData.PushType.AD && data.position < 0) {
				config.isConvertFromVideo = true;
			}

			if (data.mPushType == OnlineShowData.PushType.AD) {
				// mPushRate is in parts per thousand. nextInt(1000) gives 0..999, and the ad goes
				// on only when the roll is below mPushRate. With 300 about 30% pass, with 0 none
				// pass, and with 1000 or more every call passes.
				Random r = new Random();
				int rate = r.nextInt(1000);
				if (rate >= data.mPushRate) {
					if (callback != null) {
						Logger.d("概率控制不显示");
						callback.OnFail(data.mPushType.value);
					}
					return;
				}
			}

			// 判断指定渠道是否可用
			config.signChannel = data.signChannel;
			// Resetting to Null lets the controller pick its default channel whenever the named
			// channel lacks this ad type or has failed too often.
			if (config.signChannel != OnlineChannelType.Null) {
				if (!OnlineChannelManager.GetChannel(config.signChannel)
						.HasAdType(data.mPushType)) {
					// 指定渠道不支持对应广告播放类型
					Logger.d(config.signChannel + " 没有 " + data.mPushType
							+ " 广告");
					config.signChannel = OnlineChannelType.Null;
				} else if (OnlineChannelManager.GetChannel(config.signChannel)
						.IsErrorMax(data.mPushType)) {
					// 指定渠道播放失败次数过多
					Logger.d(config.signChannel + " 的 " + data.mPushType
							+ " 广告播放失败次数太多，切换为默认广告");
					config.signChannel = OnlineChannelType.Null;
				}
			}
			// Interstitial gating runs only when both first_start_time and next_show_time are
			// non-negative. Otherwise nothing is shown and no callback fires.
			if (data.mPushType == OnlineShowData.PushType.AD) {
				//插屏是否能播放
				if (UnityApiNovAccumulate.first_start_time >= 0 && UnityApiNovAccumulate.next_show_time >= 0) {
					// Grace period for a new player. Example: with first_start_time 60 and 45 s
					// since firstLoginTime, AD_COOLING is sent and the call returns. Once the
					// period has passed, firstLoginTime is zeroed so later calls skip this check.
					if(UnityApiNovAccumulate.firstLoginTime > 0){
						if (System.currentTimeMillis() - UnityApiNovAccumulate.firstLoginTime <=  UnityApiNovAccumulate.first_start_time * 1000 ) {
							Logger.i("新玩家游戏时间未超过"+UnityApiNovAccumulate.first_start_time+"秒，不弹广告");
							OnlineAdController.getInstance().sendToServer(OnlineAdController.AD_COOLING, config.position, null);
							return;
						} else {
							//记录时间过了，不再记录时间
							UnityApiNovAccumulate.firstLoginTime = 0;
						}
					}

					// 评价延迟时间内，或不显示评价时，才继续判断插屏
					// Interstitials are considered only within evaluate_Delays seconds of game
					// start, or when no rating prompt is shown; otherwise the call ends silently.
					if (System.currentTimeMillis() - UnityApiNovAccumulate.game_startTimeStamp < (1000 * UnityApiNovAccumulate.evaluate_Delays)
							|| !GradeBiz.getInstance().isShowEvaluate()) {
						// Cooldown in seconds since adStartTime; blocked calls report AD_COOLING to
						// the server.
						if (System.currentTimeMillis() - UnityApiNovAccumulate.adStartTime <= (UnityApiNovAccumulate.next_show_time * 1000)) {
							Logger.i("插屏广告冷却中,冷却时间" + UnityApiNovAccumulate.next_show_time);
							OnlineAdController.getInstance().sendToServer(OnlineAdController.AD_COOLING, config.position, null);
						} else {
							// For VIP users the call ends with no callback.
							if(!UnityApiNovAccumulate.isVip)
								ShowAd(config);
						}
					}
				}
			} else if (data.mPushType == OnlineShowData.PushType.Video) {
				//视频是否能播放
				FacebookNov.clickVideoButton(String.valueOf(position));
				// The 1000L factor keeps the multiplication in long. Example: video_next_show_time
				// 30 with 20 s since videoStartTime reports AD_COOLING and shows a toast.
				if (System.currentTimeMillis() - UnityApiNovAccumulate.videoStartTime <= (UnityApiNovAccumulate.video_next_show_time * 1000L)) {
					Logger.i("视频广告冷却中,冷却时间" + UnityApiNovAccumulate.video_next_show_time);
					OnlineAdController.getInstance().sendToServer(OnlineAdController.AD_COOLING, config.position, null);
					UnityApiNovAccumulate.toast("please try later!");
				} else {
					ShowVideo(config);
				}
			} else {
				// Any other push type is treated as a banner, and it is skipped for VIP users.
				if(!UnityApiNovAccumulate.isVip)
					ShowBanner(position, callback);
			}
		}
	}

	/**
	 * @param callbackName
	 *            为 SEND MESSAGE回调对象，动态创建一个AdResultCallback
	 * @Description: 提供Unity使用的接口，参见ShowBanner(position, callback)
	 * @param position
	 *            广告位置id
	 */
	public static void ShowBanner(int position, String callbackName) {
		// Overload for Unity, which can only pass an object name, so a callback that forwards by
		// name is built first.
		AdResultCallback callback = CreateNewAdResultCallback(callbackName);
		ShowBanner(position, callback);
	}

	/**
	 * @Description:
	 * <p>
	 * 显示Banner广告。
	 * 
	 * @param position
	 *            广告位置id
	 * @param callback
	 *            广告结果回调
	 */
	public static void ShowBanner(int position, AdResultCallback callback) {
		// Same one-second debounce as ShowAd. Each request builds a fresh config with no fixed
		// channel.
		if (!isShowBanner) {
			isShowBanner = true;
			new Thread() {
				public void run() {
					try {
						sleep(1000);
						isShowBanner = false;
					} catch (Exception e) {
						Logger.printStackTrace(e);
					}
				}

			}.start();
			final OnlinePushAdConfig config = new OnlinePushAdConfig();
			config.callback = callback;
			config.position = position;
			config.isConvertFromVideo = false;
			config.signChannel = OnlineChannelType.Null;
			config.type = OnlineShowData.PushType.Banner;
			GetHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					OnlineAdController.getInstance().showBanner(config);
				}
			}, 1);
		}
	}

	/**
	 * 隐藏Banner广告
	 */
	public static void HideBanner() {
		// Banner operations go to whichever channel OnlineBaseChannel.mCurrentBannerChannel holds,
		// and do nothing when it is null.
		if (OnlineBaseChannel.mCurrentBannerChannel != null) {
			OnlineBaseChannel.mCurrentBannerChannel.HideBanner();
		}
	}

	public static void DestroyBanner() {
		if (OnlineBaseChannel.mCurrentBannerChannel != null) {
			OnlineBaseChannel.mCurrentBannerChannel.DestroyBanner();
		}
	}

	/**
	 * 恢复Banner广告位置及状态
	 * 
	 */
	public static void ResumeBanner() {
		if (OnlineBaseChannel.mCurrentBannerChannel != null) {
			OnlineBaseChannel.mCurrentBannerChannel.ResumeBanner();
		}
	}

	/**
	 * Reports false when no banner channel has been set.
	 */
	public static boolean HasBannerShow() {
		if (OnlineBaseChannel.mCurrentBannerChannel == null) {
			return false;
		}
		return OnlineBaseChannel.mCurrentBannerChannel.HasBannerShow();
	}

	/**
	 * Stores the channel and type before posting, because MSG_TIME_OUT reads them later. Because
	 * the work goes through the handler, this can be called from any thread.
	 */
	public static void ShowLoading(OnlineChannelType _channel,
							OnlineShowData.PushType _type) {
		mCurLoadingChannel = _channel;
		mCurLoadPushType = _type;
		GetHandler().sendEmptyMessage(MSG_SHOW_LOADING);
	}

	/**
	 * The dialog is dismissed on the main looper through MSG_HIDE_LOADING, whichever channel asks.
	 */
	public static void HideLoading(OnlineChannelType _channel,
			OnlineShowData.PushType _type) {
		GetHandler().sendEmptyMessage(MSG_HIDE_LOADING);
	}

	/**
	 * Goes through the handler so that a toast requested off the main thread is still shown on it.
	 */
	public static void toast(String txt){
		Message msg = new Message();
		msg.what = MSG_TOAST;
		msg.obj = txt;
		GetHandler().sendMessage(msg);
	}

	/**
	 * Lazily creates the one handler bound to the main looper, so every message below runs on the
	 * UI thread.
	 */
	private static Handler GetHandler() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper()) {
				public void handleMessage(final Message msg) {
					switch (msg.what) {
					case MSG_SHOW_LOADING: {
						// isPlaying stays true while a loading dialog is up.
						OnlineDataCenter.isPlaying = true;
						mDialog = new ProgressDialog(mContext);
						mDialog.setCancelable(false);
						mDialog.setMessage(labLoading);
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.show();
						// Schedules the switch to a closable dialog in case loading stalls.
						GetHandler().sendEmptyMessageDelayed(MSG_SET_CAN_CLOSE,
								TIME_WAITDIALOG_CANCELABLE);
					}
						break;
					case MSG_HIDE_LOADING: {
						if (mDialog != null) {
							mDialog.dismiss();
							mDialog = null;
						}
						OnlineDataCenter.isPlaying = false;
						// Cancels the pending switch to a closable dialog and drops any duplicate
						// hides still queued.
						GetHandler().removeMessages(MSG_SET_CAN_CLOSE);
						GetHandler().removeMessages(MSG_HIDE_LOADING);
					}
						break;
					case MSG_SET_CAN_CLOSE: {
						// 加载等待过久时换成带关闭按钮的对话框，之后再超时则自动关闭
						if (mDialog != null) {
							mDialog.dismiss();
						}
						mDialog = new ProgressDialog(mContext);
						mDialog.setMessage(labLoading);
						mDialog.setCancelable(false);
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.setButton(DialogInterface.BUTTON_POSITIVE,
								labClose, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										// The close button dismisses the dialog and sends
										// MSG_TIME_OUT, which times out the channel and then hides
										// the dialog.
										mDialog.dismiss();
										GetHandler().sendEmptyMessage(
												MSG_TIME_OUT);
										mDialog = null;
									}
								});
						// Runs on any dismissal, whether by button or by MSG_HIDE_LOADING, and
						// clears isPlaying and pending hides.
						mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								GetHandler().removeMessages(MSG_HIDE_LOADING);
								OnlineDataCenter.isPlaying = false;
							}
						});
						mDialog.show();
						// Second stage: if nothing hides the closable dialog within 10 s, the
						// channel is timed out automatically.
						GetHandler().sendEmptyMessageDelayed(MSG_TIME_OUT,
								TIME_WAITDIALOG_AUTO_CLOSE);
					}
						break;
					case MSG_TIME_OUT: {
						// Uses the channel and type recorded by the most recent ShowLoading call.
						OnlineChannelManager.GetChannel(mCurLoadingChannel)
								.TimeOut(mCurLoadPushType);
						GetHandler().sendEmptyMessage(MSG_HIDE_LOADING);
					}
						break;
					case MSG_LOAD_DATA: {
						LoadData();
					}
						break;
					case MSG_TOAST: {
						// msg.obj carries the text passed to toast().
						Toast.makeText(GetContext(),(String)msg.obj,
								Toast.LENGTH_SHORT).show();
					}
					default:
						break;
					}
					super.handleMessage(msg);
				}
			};
		}
		return mHandler;
	}

	public void OnlineSDKAdApiSuccess() {
		for (int i = 0; i < 20; i++) {
			System.out.print("aaaa");
		}
	}

	public void OnlineSDKAdApiEnd() {
        int num = 90;
	}

	public void OnlineSDKAdApiStart() {
        int mWidth = 20;
		System.out.println(mWidth);
	}

	public void OnlineSDKAdApiInit() {
        int m = 0;
		for (int i = 0; i < 203; i++) {
			m = m + i;
		}
		System.out.println(m);
	}

}
