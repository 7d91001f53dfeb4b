/*
 * Wraps the Flurry agent in static calls: flurryInit reads the API key from the app's manifest
 * meta-data and builds the agent, and it keeps the context that later event calls hand to
 * FlurryBiz. Nearly every event method follows one pattern: return at once unless
 * flurrySwitch(true) has been called, put its arguments into a string map under fixed keys, and
 * send them under a fixed event name. judgeMcc fills the shared mcc field from the SIM operator.
 * Failing that, it goes through a main-looper handler that fetches mcc over the network on a new
 * thread. reflowUser() keeps the last login time in SharedPreferences and uses differentDays to
 * report users who return after three or more days.
 */
package com.zenvodor.novflurry;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.zenvodor.novflurry.biz.FlurryBiz;
import com.draberel.ConfigNov;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlurryApiNov {
	/**
	 * Set only by flurryInit. Until then every event method passes null to FlurryBiz, and
	 * reflowUser() needs this to be non-null to open its preferences.
	 */
	private static Context mContext = null;
	
	/*
	 * 是否发flurry打点
	 */
	private static Boolean isSendFlurry = false;
	
	public static boolean isInitFlurry = false;
	//************判断发英文打点使用**************
    public static String mcc = "";
    /**
     * hasMcc becomes true only when the SIM operator supplies mcc; the network fallback in
     * mHandler updates mcc but leaves hasMcc unchanged.
     */
    public static boolean hasMcc = false;
	
	/*
	 * 开启关闭flurry打点
	 */
	public static void flurrySwitch(boolean mIsSendFlurry){
		// This gate is read by judgeMcc and by every event method except connectNum; while it is
		// false they return without sending or storing anything.
		isSendFlurry = mIsSendFlurry;
	}
	

	public static void onStartSession(Context context) {
		FlurryAgent.onStartSession(context);
	}

	public static void onEndSession(Context context) {
		FlurryAgent.onEndSession(context);
	}
	
	/*
	 * flurry 初始化
	 */
	@SuppressWarnings("deprecation")
	public static void flurryInit(Context context) {

		try {
			// Stored before the key lookup, so the context stays available to the event methods
			// even when the lookup below throws and the agent is not built.
			mContext = context;
			// The key comes from the application's meta-data entry named flurryApiKey; if that
			// entry is absent the result is null, which is passed on to build as is.
			String apiKey = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getString("flurryApiKey");
			Log.i("FlurryHelper", "flurryApiKey:" + apiKey);

			// Logging is enabled and the listener only logs the session start; the agent is built
			// only when the package lookup above succeeds.
			new FlurryAgent.Builder()
					.withLogEnabled(true)
					.withListener(new FlurryAgentListener() {
						@Override
						public void onSessionStarted() {
							Log.i("FlurryHelper", "onSessionStarted");
						}
					}).build(context, apiKey);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static void judgeMcc(Context context) {
	    if (isSendFlurry) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator returns the MCC followed by the MNC, so mcc holds the whole operator
            // code, not only the three-digit country part.
            String simOperator = tm.getSimOperator();
            if (simOperator != null && (!"".equals(simOperator))) {
                mcc = simOperator;
                Log.i("Logger", "mcc:"+mcc);
                hasMcc = true;
            } else {
                // With no SIM operator, message 1 is posted to mHandler, which does the network
                // lookup on a new thread; this call returns before mcc is filled.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Bound to the main looper, so it can be created during class initialisation on any thread. It
     * only dispatches: the HTTP call runs on a fresh thread, so the main thread never waits on it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                new Thread(){
                    public void run() {
                        // Posts an empty body to the URL from ConfigNov and expects back a JSON
                        // object with an int status and a string data.
                        String jsonStr = FlurryBiz.sendPost(ConfigNov.getInstance().getURL_GET_IPMCC(), "");
                        try {
                            JSONObject  jsonObject = new JSONObject(jsonStr);
                            // Only status 1 replaces mcc; any other status keeps the earlier
                            // value, and a missing field or a non-JSON reply ends in the catch
                            // below.
                            if (jsonObject.getInt("status")  == 1) {
                                mcc = jsonObject.getString("data");
                            }
                            Log.i("Logger", "ipmcc:"+mcc);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    };
                }.start();
                break;
            // Any other message code is ignored.
            default:
                break;
            }
        };
    };

	/*
	 * 打点给flurry 请传递参数 充值点   充值金额（价格）   发起充值时经玩家哪个操作想要充值
	 */
	public static void doCharge(int charge_point, String charge_price,String position) {
		if (!isSendFlurry) {
			return;
		}
		// Numbers become decimal strings, e.g. charge_point 6 is sent as "6"; string arguments go
		// in unchanged.
		Map<String, String> args = new HashMap<String, String>();
		args.put("charge_point", String.valueOf(charge_point));
		args.put("charge_price", charge_price);
		args.put("position", position);
		FlurryBiz.getInstance().sendEvent(mContext, "do_charge", args);
	}

	/*
	 * 打点给flurry 请传递参数 充值点   充值金额（价格）   发起充值时经玩家哪个操作想要充值
	 */
	public static void chargeSuccess(int charge_point, String charge_price,String position) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("charge_point", String.valueOf(charge_point));
		args.put("charge_price", charge_price);
		args.put("position", position);
		FlurryBiz.getInstance().sendEvent(mContext, "charge_success", args);
	}
	
	
	/*
	 * 打点给flurry 请传递参数 游戏关卡的类型   游戏级别
	 */
	public static void startGameLevels(int game_type, int game_level) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("game_type", String.valueOf(game_type));
		args.put("game_level", String.valueOf(game_level));
		FlurryBiz.getInstance().sendEvent(mContext, "start_game_levels", args);
	}
	
	/*
	 * 打点给flurry 请传递参数 游戏关卡的类型   游戏级别
	 */
	public static void quitGameLevels(int game_type, int game_level) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("game_type", String.valueOf(game_type));
		args.put("game_level", String.valueOf(game_level));
		FlurryBiz.getInstance().sendEvent(mContext, "quit_game_levels", args);
	}
	
	/*
	 * 打点给flurry 请传递参数 游戏关卡的类型   游戏级别
	 */
	public static void endGameLevels(int game_type, int game_level) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("game_type", String.valueOf(game_type));
		args.put("game_level", String.valueOf(game_level));
		FlurryBiz.getInstance().sendEvent(mContext, "end_game_levels", args);
	}
	
	/*
	 * 打点给flurry 请传递参数 商品  数目   购买商品的哪个操作想要购买
	 */
	public static void consumeGoods(String goods_name, int amount, String position) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("goods_name", goods_name);
		args.put("amount", String.valueOf(amount));
		args.put("position", position);
		FlurryBiz.getInstance().sendEvent(mContext, "consume_goods", args);
	}
	
	/*
	 * 打点给flurry 请传递参数 商品  数目   购买商品的哪个操作想要购买
	 */
	public static void buyGoods(String goods_name, int amount, String position) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("goods_name", goods_name);
		args.put("amount", String.valueOf(amount));
		args.put("position", position);
		FlurryBiz.getInstance().sendEvent(mContext, "buy_goods", args);
	}
	
	/*
	 * 打点给flurry 请传递参数 展示广告的哪个操作想要展示广告   广告类型  广告商
	 */
	public static void showAd(String position, String ad_type, String ad_name) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("position", position);
		args.put("ad_type", ad_type);
		args.put("ad_name", ad_name);
		FlurryBiz.getInstance().sendEvent(mContext, "show_ad", args);
	}
	
	/*
	 * 打点给flurry 请传递参数 展示广告的哪个操作想要展示广告   广告类型  广告商
	 */
	public static void clickAd(String position, String ad_type, String ad_name) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("position", position);
		args.put("ad_type", ad_type);
		args.put("ad_name", ad_name);
		FlurryBiz.getInstance().sendEvent(mContext, "click_ad", args);
	}
	
	/*
	 * 打点给flurry 请传递参数 广告类型  广告商
	 */
	public static void errorAd(String ad_type, String ad_name) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("ad_type", ad_type);
		args.put("ad_name", ad_name);
		FlurryBiz.getInstance().sendEvent(mContext, "error_ad", args);
	}
	
	/*
	 * 游戏启动时执行
	 */

	public static void gameStart() {
		if (!isSendFlurry) {
			return;
		}
		// Uses the sendEvent overload that takes neither a context nor parameters.
		FlurryBiz.getInstance().sendEvent("game_start");
	}
	
	/*
	 * 游戏到达主界面时调用
	 */

	public static void homePage() {
		if (!isSendFlurry) {
			return;
		}
		FlurryBiz.getInstance().sendEvent("home_page");
	}
	
	/*
	 * 打点给flurry 请传递参数 广告类型  广告商  下载状态  下载时间
	 */
	public static void adLoadingTime(String ad_type, String ad_name, int ad_status, long ad_loading_time) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("ad_type", ad_type);
		args.put("ad_name", ad_name);
		args.put("ad_status", String.valueOf(ad_status));
		args.put("ad_loading_time", String.valueOf(ad_loading_time));
		FlurryBiz.getInstance().sendEvent(mContext, "ad_loading_time", args);
	}
	
	/*
	 * 统计游戏第一次开启
	 */

	public static void gameFirstStart() {
		if (!isSendFlurry) {
			return;
		}
		
		// FlurryBiz decides whether this is the first start; the event is sent only when it
		// reports true.
		Boolean isStart = FlurryBiz.getInstance().isFirstGameStart(mContext);
		if (isStart) {
			FlurryBiz.getInstance().sendEvent("game_first_start");
		}
	}
	
	
	/*
	 * 播放视频广告完成
	 */
	public static void videoSuccess(String position, String ad_type, String ad_name) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("position", position);
		args.put("ad_type", ad_type);
		args.put("ad_name", ad_name);
		FlurryBiz.getInstance().sendEvent(mContext, "video_success", args);
	}
	
	/*
	 * 游戏复活
	 */
	public static void gameRelive() {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		// An empty map keeps this call on the context-taking sendEvent path even though there are
		// no parameters.
		FlurryBiz.getInstance().sendEvent(mContext, "game_relive", args);
	}
	
	/*
	 * 角色切换
	 */
	public static void roleChange() {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		FlurryBiz.getInstance().sendEvent(mContext, "role_change", args);
	}
	/*
	 * 用户关卡的类型  游戏关卡的级别  用户名
	 */
	public static void startGameLevels(int game_type, int game_level, String user_name) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("game_type", String.valueOf(game_type));
		args.put("game_level", String.valueOf(game_level));
		args.put("user_name", user_name);
		// Sends the same event name as the two-argument overload, so both report into
		// start_game_levels; this one adds user_name.
		FlurryBiz.getInstance().sendEvent(mContext, "start_game_levels", args);
	}	
	/*
	 * 用户关卡的类型 游戏关卡的级别  闯关次数
	 */
	public static void playLevelTime(int game_type, int game_level, int challenge_time) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("game_type", String.valueOf(game_type));
		args.put("game_level", String.valueOf(game_level));
		args.put("challenge_time", String.valueOf(challenge_time));
		FlurryBiz.getInstance().sendEvent(mContext, "play_level_time", args);
	}
	
	/*
	 * 发起充值记录：商品id  位置  等级
	 */
	public static void chargeRep(String product_id,int position,int level) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("product_id", product_id);
		args.put("position", String.valueOf(position));
		args.put("level", String.valueOf(level));
		Log.e("do_charge", "charge_rep");
		// Unlike doCharge, this records a product id plus an int position and level under
		// charge_rep_log; the Log.e line above is only a trace.
		FlurryBiz.getInstance().sendEvent(mContext, "charge_rep_log", args);
	}
 /*
	 * 充值成功记录：商品id  位置  等级
	 */
	public static void chargeSuc(String product_id,int position,int level) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("product_id", product_id);
		args.put("position", String.valueOf(position));
		args.put("level", String.valueOf(level));
		Log.e("do_charge", "charge_suc");
		FlurryBiz.getInstance().sendEvent(mContext, "charge_success_log", args);
	}
/*
	 * 当用户打开任意一种类型的广告的时候，根据广告位置不同，记录广告用户操作的分布情况.
	 */
	public static void showAd(String ad_name,String ad_type,int position,int level) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("ad_name", ad_name);
		args.put("ad_type", ad_type);
		args.put("position", String.valueOf(position));
		args.put("level", String.valueOf(level));
		Log.e("showAd", "showAd");
		// A separate event from the three-argument showAd, which sends show_ad with a string
		// position and no level.
		FlurryBiz.getInstance().sendEvent(mContext, "show_ad_log", args);
	}
 /*
	 * 当用户点击打开任意一种类型的广告的时候，根据广告位置不同，记录广告用户操作的分布情况.
	 */
	public static void clickAd(String ad_name,String ad_type,int position,int level) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("ad_name", ad_name);
		args.put("ad_type", ad_type);
		args.put("position", String.valueOf(position));
		args.put("level", String.valueOf(level));
		Log.e("showAd", "clickAd");
		FlurryBiz.getInstance().sendEvent(mContext, "click_ad_log", args);
	}
	/*
	 * 广告加载失败记录
	 */
	public static void  failedAd(String ad_name,String ad_type) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("ad_name", ad_name);
		args.put("ad_type", ad_type);
		Log.e("showAd", "failAd");
		FlurryBiz.getInstance().sendEvent(mContext, "failed_ad_log", args);
	}
	
	/*
	 * 广告展示失败记录：错误类型  位置  错误信息
	 */
	public static void  failedShowAd(int errortype,int position ,JSONArray msg) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("errtype", String.valueOf(errortype));
		args.put("position", String.valueOf(position));
		// msg must be non-null; its compact JSON text, e.g. ["x",3], becomes error_info.
		args.put("error_info", msg.toString());
		Log.e("showAd", "failShowAd");
		FlurryBiz.getInstance().sendEvent(mContext, "show_failed_log", args);
	}
	/*
	 * 关卡发生改变的时候
	 * 
	 */
	public static void gotoGameLevels(String car,int point,int n2o,int level) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("car", car);
		args.put("point", String.valueOf(point));
		args.put("n2o", String.valueOf(n2o));
		args.put("level", String.valueOf(level));
		FlurryBiz.getInstance().sendEvent(mContext, "level_log", args);
	}
	
/*
 * 获得道具的情况.
 */
	public static void getGoods(String name,int amount, int position,int level) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("name", name);
		args.put("amount", String.valueOf(amount));
		args.put("position", String.valueOf(position));
		args.put("level", String.valueOf(level));
		FlurryBiz.getInstance().sendEvent(mContext, "get_goods_log", args);
	}
/*
 * 消费道道具情况记录
 */
	public static void consumeGoods(String name,int amount, int position,int level) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("name", name);
		args.put("amount", String.valueOf(amount));
		args.put("position", String.valueOf(position));
		args.put("level", String.valueOf(level));
		// The _log suffix keeps this apart from consumeGoods(String, int, String), which sends
		// consume_goods.
		FlurryBiz.getInstance().sendEvent(mContext, "consume_goods_log", args);
	}
	/*
	 * 按钮点击记录：按钮名称  位置
	 */
	public static void buttonClick(String name,int position) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("name", name);
		args.put("position", String.valueOf(position));
		FlurryBiz.getInstance().sendEvent(mContext, "button_log", args);
	}
	
	/*
	 * 统计回流用户
	 */
	public static void reflowUser(int day) {
		if (!isSendFlurry) {
			return;
		}
		
		Map<String, String> args = new HashMap<String, String>();
		args.put("day", String.valueOf(day));
		// day is the gap computed by reflowUser(); if this is called directly, it sends whatever
		// value it is given.
		FlurryBiz.getInstance().sendEvent(mContext, "reflow_log", args);
	}
	
	/*
	 * 统计唤醒用户
	 */
	public static void wakeUser() {
		if (!isSendFlurry) {
			return;
		}
		
		Map<String, String> args = new HashMap<String, String>();
		FlurryBiz.getInstance().sendEvent(mContext, "wake_log", args);
	}

	/*
	 * 打点给flurry 请传递参数 购买的车 用户进入游戏的等级
	 */
	public static void userCar(String car,int level) {
		if (!isSendFlurry) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("car", car);
		args.put("user_level", String.valueOf(level));
		FlurryBiz.getInstance().sendEvent(mContext, "user_log", args);
	}
	
	/*
	 * 统计回流用户：距上次登录3天及以上时上报，并记录本次登录时间
	 */
	public static void reflowUser() {
		if (!isSendFlurry) {
			return;
		}
		
		Log.e("Logger", "activeUser");
		// A stored 0, the default, means no earlier login was recorded, so the first run only
		// saves the time.
		SharedPreferences prefs = mContext.getSharedPreferences("flurry_files", Context.MODE_PRIVATE);
		long old = prefs.getLong("flurry_login_time", 0);
		if (old > 0) {
			// Counts calendar days, not 24-hour spans: a last login at 23:00 and a call at 01:00
			// the next day give 1.
			int day = differentDays(new Date(old), new Date());
			// E.g. a last login on day 10 and now day 13 give 3, so reflow_log is sent with day 3;
			// day 12 would give 2 and send nothing.
			if (day >= 3) {
				reflowUser(day);
			}
		}
		
		// Rewritten on every call that passes the gate, so the next gap is measured from this
		// login; commit writes synchronously. While the switch is off, nothing is stored.
		prefs.edit().putLong("flurry_login_time", System.currentTimeMillis()).commit();
		
	}
	
	/**
	 * Sends check_log without checking isSendFlurry, so it reports even when events are switched
	 * off.
	 */
	public static void connectNum(String android_id) {
		Map<String, String> args = new HashMap<String, String>();
		args.put("android_id", android_id);
		FlurryBiz.getInstance().sendEvent(mContext, "check_log", args);
	}
	
	/**
	 * 两个时间相差多少天
	 */
	public static int differentDays(Date date1, Date date2) {
		// Takes date2's day of year minus date1's, then adds the lengths of the years from date1's
		// year up to, but not including, date2's. Example: from day 364 of a 365-day year to day 2
		// of the next, 2 - 364 + 365 = 3. Calendar.getInstance uses the default time zone, so days
		// break at local midnight. A date2 earlier in the same year gives a negative result.
		int days = 0;
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date1);
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(date2);
		
		
		int day = calendar.get(Calendar.DAY_OF_YEAR);
		int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
		int year = calendar.get(Calendar.YEAR);
		int year1 = calendar1.get(Calendar.YEAR);
		if (year != year1) {
			int timeDistance = 0;
			for (int i = year; i < year1; i++) {
				// Gregorian rule: a year is leap if it is divisible by 4 and not by 100, unless it
				// is divisible by 400.
				if (i % 4 == 0 && (i % 100 != 0 || i % 400 == 0)) {
					timeDistance += 366;
				} else {
					timeDistance += 365;
				}
			}
			
			days = day1 - day + timeDistance;
		} else {
			days = day1 - day;
		}

		return days;
	}
}
