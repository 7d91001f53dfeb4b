/*
 * Holds the downloaded lists of self-promotion ads, one for full-screen ads and one for banners,
 * and picks which ad to show. init stores the context and listener and fetches the ad data on a
 * new thread. getSprinkleAdList parses the reply, drops ads whose app is already installed and
 * records those package names in preferences for the next request, then hands each list to
 * SprinkleImgBiz for image download. An ad can be shown when its app is not installed, its isShow
 * flag is 0, its image is in the image cache and preferences hold no record for it under today's
 * date. When a search finds nothing, the flags and today's records are reset and the search runs
 * again.
 */
package com.obdetix.goply.letag.ad.channeltype.adself.biz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.channeltype.adself.entity.SprinkleAd;
import com.obdetix.goply.letag.ad.channeltype.adself.listener.SprinkleListener;
import com.obdetix.goply.letag.ad.channeltype.adself.net.SprinkleNet;
import com.obdetix.goply.letag.ad.channeltype.adself.util.FileUtil;
import com.obdetix.goply.letag.ad.util.Tools;
import com.belviLor.uinterfacenovaccumulate.SelfAdActNovOnlineAccumulate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class SprinkleBiz {

	/**
	 * Created lazily, and init must run before any method that uses mContext.
	 */
	public static SprinkleBiz instance = null;

	private SprinkleBiz() {
	}

	public static SprinkleBiz getInstance() {
		if (instance == null) {
			instance = new SprinkleBiz();
		}

		return instance;
	}

	/**
	 * Set by init and used by every show path, so events go to the listener passed most recently.
	 */
	private SprinkleListener listener = null;

	/**
	 * Replaced as a whole by the loader thread once parsed; it stays null until the first
	 * successful parse and holds only ads whose app was not installed at that time.
	 */
	private ArrayList<SprinkleAd> fullSprinkleAdList = null;

	private ArrayList<SprinkleAd> bannerSprinkleAdList = null;

	/**
	 * Stored by init; the today-record helpers and the activity launch use it, so calling them
	 * before init throws a NullPointerException.
	 */
	private Context mContext = null;

	public boolean isTodayShow(String imageName) {
		SharedPreferences spf = mContext.getSharedPreferences(
				"is_today_show_file", Context.MODE_PRIVATE);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		String date = sdf.format(new Date());// new Date()为获取当前系统时间

		// The key holds today's local date in yyyy-MM-dd form, so records from earlier days are
		// never read again and every ad becomes showable each new day.
		boolean todayShow = spf.getBoolean("is_today_show_" + date + "_"
				+ imageName, false);

		return todayShow;
	}

	public void addTodayShow(String imageName) {
		SharedPreferences spf = mContext.getSharedPreferences(
				"is_today_show_file", Context.MODE_PRIVATE);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		String date = sdf.format(new Date());// new Date()为获取当前系统时间

		SharedPreferences.Editor edit = spf.edit();
		edit.putBoolean("is_today_show_" + date + "_" + imageName, true);
		// commit writes synchronously, so the record is saved before the show goes on.
		edit.commit();
	}

	public void removeTodayShow(String imageName) {
		SharedPreferences spf = mContext.getSharedPreferences(
				"is_today_show_file", Context.MODE_PRIVATE);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		String date = sdf.format(new Date());// new Date()为获取当前系统时间

		SharedPreferences.Editor edit = spf.edit();
		edit.remove("is_today_show_" + date + "_" + imageName);
		edit.commit();
	}

	/*
	 * refresh ad data when installed App
	 */
	public boolean refreshAd(Context context) {
		// Installed apps are flagged shown so they are skipped. Every uninstalled ad has its flag
		// and today's record cleared, making it showable again. Returns true if any uninstalled ad
		// has its image cached, so that it can be shown now.
		boolean isHasAd = false;
		if (fullSprinkleAdList != null && fullSprinkleAdList.size() >= 0) {
			for (SprinkleAd sprinkleAd : fullSprinkleAdList) {
				boolean installed = Tools.isInstall(context,
						sprinkleAd.getPackageName());
				if (installed) {
					sprinkleAd.setIsShow(1);
				} else {
					String imageName = FileUtil
							.getFileNameFromDownloadUrl(sprinkleAd.getImgUrl());
					removeTodayShow(imageName);

					if (SprinkleImgBiz.getInstance().lruCache.get(sprinkleAd
							.getImgUrl()) != null) {
						isHasAd = true;
					}
					sprinkleAd.setIsShow(0);
				}
			}
		}

		return isHasAd;
	}

	/*
	 * refresh ad data when installed App
	 */
	public boolean refreshBanner(Context context) {
		// Unlike refreshAd, every uninstalled banner counts as available here, even when its image
		// is not cached.
		boolean isHasAd = false;
		if (bannerSprinkleAdList != null && bannerSprinkleAdList.size() >= 0) {
			for (SprinkleAd sprinkleAd : bannerSprinkleAdList) {
				boolean installed = Tools.isInstall(context,
						sprinkleAd.getPackageName());
				if (installed) {
					sprinkleAd.setIsShow(1);
				} else {
					String imageName = FileUtil
							.getFileNameFromDownloadUrl(sprinkleAd.getImgUrl());
					removeTodayShow(imageName);

					isHasAd = true;
					sprinkleAd.setIsShow(0);
				}
			}
		}

		return isHasAd;
	}

	private boolean showSprinkleAdList(Context context,
			ArrayList<SprinkleAd> sprinkleAdList) {
		if (sprinkleAdList != null && sprinkleAdList.size() >= 0) {
			for (SprinkleAd sprinkleAd : sprinkleAdList) {
				boolean installed = Tools.isInstall(context,
						sprinkleAd.getPackageName());
				// isShow is not set for full-screen ads, so only today's record holds a full ad
				// back; the activity reads the ad and the listener from the static fields set just
				// before it starts.
				if (!installed && sprinkleAd.getIsShow() == 0) {
					if (SprinkleImgBiz.getInstance().lruCache.get(sprinkleAd
							.getImgUrl()) != null) {
						String imageName = FileUtil
								.getFileNameFromDownloadUrl(sprinkleAd
										.getImgUrl());
						boolean isTodayShowAd = isTodayShow(imageName);

						if (!isTodayShowAd) {
							addTodayShow(imageName);

							if (listener != null) {
								listener.onShow("full", imageName);
							}
							SelfAdActNovOnlineAccumulate.sprinkleAd = sprinkleAd;
							SelfAdActNovOnlineAccumulate.listener = listener;

							mContext.startActivity(new Intent(mContext,
									SelfAdActNovOnlineAccumulate.class));
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	public void showAd(Context context) {
		boolean isShow = showSprinkleAdList(context, fullSprinkleAdList);
		if (!isShow) {
			// On a miss, flags and today's records are reset and the search repeats. If no
			// uninstalled ad with a cached image remains, the listener gets noData.
			boolean isHasAd = refreshAd(context);
			if (isHasAd) {
				// After refreshAd returns true, at least one uninstalled ad has flag 0, no record
				// for today and a cached image, so the repeated search finds it unless install
				// state or the cache changes in between.
				showAd(context);
			} else {
				if (listener != null) {
					listener.noData();
				}
			}
		}
	}

	public SprinkleAd showBanner(Context context) {
		if (bannerSprinkleAdList != null && bannerSprinkleAdList.size() >= 0) {
			for (SprinkleAd sprinkleAd : bannerSprinkleAdList) {
				boolean installed = Tools.isInstall(context,
						sprinkleAd.getPackageName());
				if (!installed && sprinkleAd.getIsShow() == 0) {
					if (SprinkleImgBiz.getInstance().lruCache.get(sprinkleAd
							.getImgUrl()) != null) {
						String imageName = FileUtil
								.getFileNameFromDownloadUrl(sprinkleAd
										.getImgUrl());
						boolean isTodayShowAd = isTodayShow(imageName);

						if (!isTodayShowAd) {
							addTodayShow(imageName);
							// Banners are also flagged as shown, so each banner appears once per
							// pass through the list before the reset below.
							sprinkleAd.setIsShow(1);
							if (listener != null) {
								listener.onShow("banner", imageName);
							}
							return sprinkleAd;
						}
					}
				}
			}
			boolean isHasAd = false;
			// Resets flags and today's records as refreshBanner does, then searches again if an
			// uninstalled banner has its image cached; otherwise reports noData and returns null.
			for (SprinkleAd sprinkleAd : bannerSprinkleAdList) {
				boolean installed = Tools.isInstall(context,
						sprinkleAd.getPackageName());
				if (installed) {
					sprinkleAd.setIsShow(1);
				} else {
					String imageName = FileUtil
							.getFileNameFromDownloadUrl(sprinkleAd.getImgUrl());
					removeTodayShow(imageName);

					if (SprinkleImgBiz.getInstance().lruCache.get(sprinkleAd
							.getImgUrl()) != null) {
						isHasAd = true;
					}
					sprinkleAd.setIsShow(0);
				}
			}

			if (isHasAd) {
				// The reset guarantees a cached, uninstalled banner with flag 0 and no record for
				// today, so this second search returns one.
				return showBanner(context);
			} else {
				if (listener != null) {
					listener.noData();
				}
				return null;
			}

		}
		return null;
	}

	public static final String mPos = "pos_1";

	public String getPackageList(Context context) {
		SharedPreferences spf = context.getSharedPreferences(
				"package_list_file", Context.MODE_PRIVATE);
		// Returns an empty string when nothing has been recorded; init sends this value with the
		// ad request.
		return spf.getString("package_list_key", "");
	}

	public void addPackage(Context context, String packageName) {
		SharedPreferences spf = context.getSharedPreferences(
				"package_list_file", Context.MODE_PRIVATE);
		String packageList = spf.getString("package_list_key", "");

		// Comma-separated list, e.g. "a.b" then "c.d" gives "a.b,c.d". A name already in the list
		// is not appended.
		if ("".equals(packageList)) {
			packageList = packageName;
		} else {
			if (!Arrays.asList(packageList.split(",")).contains(packageName)) {
				packageList += "," + packageName;
			}
		}
		SharedPreferences.Editor edit = spf.edit();
		edit.putString("package_list_key", packageList);
		edit.commit();
	}

	public void init(Context context, SprinkleListener listener) {
		mContext = context;

		this.listener = listener;
		new Thread() {
			@Override
			public void run() {
				// Orientation and the recorded package list are read on the loader thread when the
				// request is made.
				getSprinkleAdList(mContext, isLandScape(mContext), getPackageList(mContext));
			}
		}.start();
	}
	
	public static boolean isLandScape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Any lookup failure, including a package that is not found, counts as not installed.
	 */
	public static boolean isInstall(Context context, String packageName) {
		PackageInfo packInfo = null;
		try {
			packInfo = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			if (packInfo != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public void getSprinkleAdList(Context context,
			final boolean isLandScape, String packageList) {
		try {
			JSONObject json = SprinkleNet.getInstance(context).getSprinkleData(isLandScape,
					packageList);
			
			Logger.i(json.toString());

			// A reply without a status field does nothing, not even an error callback, while a
			// status other than 1 or a missing data field gives onLoadDataError.
			if (json.has("status")) {
				if (json.getInt("status") == 1 && json.has("data")) {
					JSONObject dataJson = json.getJSONObject("data");

					if (dataJson.has("full_screen")) {
						JSONArray array = dataJson.getJSONArray("full_screen");
						// A missing or empty array leaves the previous list in place.
						if (array != null && array.length() > 0) {
							// One try around the whole loop: a malformed full-screen entry stops
							// parsing of the rest, keeping the entries added before it. The list is
							// published only once filled, so the UI thread never walks it meanwhile.
							ArrayList<SprinkleAd> fullList = new ArrayList<SprinkleAd>();
							try {
								for (int i = 0; i < array.length(); i++) {
									SprinkleAd sprinkleAd = new SprinkleAd(
											array.getJSONObject(i));
									boolean isInstallApp = isInstall(mContext,
											sprinkleAd.getPackageName());
									if (isInstallApp) {
										addPackage(mContext, sprinkleAd.getPackageName());
									} else {
										fullList.add(sprinkleAd);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							fullSprinkleAdList = fullList;

							// The image loader receives the new list together with the same
							// listener.
							SprinkleImgBiz.getInstance().downloadAdImg(
									fullSprinkleAdList, listener);
						}
					}

					if (dataJson.has("banner_image")) {
						JSONArray array = dataJson.getJSONArray("banner_image");
						if (array != null && array.length() > 0) {
							ArrayList<SprinkleAd> bannerList = new ArrayList<SprinkleAd>();
							// Unlike the full-screen loop, the try sits inside this loop, so a bad
							// banner entry is skipped and parsing goes on.
							for (int i = 0; i < array.length(); i++) {
								try {
									SprinkleAd sprinkleAd = new SprinkleAd(
											array.getJSONObject(i));
									boolean isInstallApp = isInstall(mContext,
											sprinkleAd.getPackageName());
									if (isInstallApp) {
										addPackage(mContext, sprinkleAd.getPackageName());
									} else {
										bannerList.add(sprinkleAd);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							bannerSprinkleAdList = bannerList;
							SprinkleImgBiz.getInstance().downloadBannerImg(
									bannerSprinkleAdList, listener);
						}
					}
				} else {
					if (listener != null) {
						listener.onLoadDataError();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A failed request (no reply, or one that is not JSON) is a data error too.
			if (listener != null) {
				listener.onLoadDataError();
			}
		}
	}

	public boolean canShowAd(Context context) {
		// The list is null before the first load, or empty when every listed app was installed;
		// either way nothing is shown and nothing is downloaded.
		if (fullSprinkleAdList == null || fullSprinkleAdList.size() == 0) {
			return false;
		}
		boolean isAllShowAd = true;
		for (SprinkleAd sprinkleAd : fullSprinkleAdList) {
			if (sprinkleAd.getIsShow() == 0) {
				isAllShowAd = false;
				break;
			}
		}

		// When every ad is flagged as shown, the flags and today's records are reset first so the
		// list can cycle again.
		if (isAllShowAd) {
			refreshAd(context);
		}

		boolean isCanShowAd = false;
		// This check ignores the flag and today's record; showAd deals with those by resetting
		// when its first search misses.
		for (SprinkleAd sprinkleAd : fullSprinkleAdList) {
			boolean installed = Tools.isInstall(context,
					sprinkleAd.getPackageName());
			if (!installed) {
				if (SprinkleImgBiz.getInstance().lruCache.get(sprinkleAd
						.getImgUrl()) != null) {
					isCanShowAd = true;
					break;
				}
			}
		}

		if (!isCanShowAd) {
			// When no uninstalled ad has a cached image, the image loader is called with null
			// arguments and this call returns false.
			SprinkleImgBiz.getInstance().downloadAdImg(null, null);
		}
		return isCanShowAd;
	}

	/**
	 * Follows the same steps as canShowAd on the banner list, but resets with refreshBanner.
	 */
	public boolean canShowBanner(Context context) {
		if (bannerSprinkleAdList == null || bannerSprinkleAdList.size() == 0) {
			return false;
		}
		boolean isAllShowAd = true;
		for (SprinkleAd sprinkleAd : bannerSprinkleAdList) {
			if (sprinkleAd.getIsShow() == 0) {
				isAllShowAd = false;
				break;
			}
		}

		if (isAllShowAd) {
			refreshBanner(context);
		}

		boolean isCanShowBanner = false;
		for (SprinkleAd sprinkleAd : bannerSprinkleAdList) {
			boolean installed = Tools.isInstall(context,
					sprinkleAd.getPackageName());
			if (!installed) {
				if (SprinkleImgBiz.getInstance().lruCache.get(sprinkleAd
						.getImgUrl()) != null) {
					isCanShowBanner = true;
					break;
				}
			}
		}

		if (!isCanShowBanner) {
			SprinkleImgBiz.getInstance().downloadBannerImg(null, null);
		}

		return isCanShowBanner;
	}
}
