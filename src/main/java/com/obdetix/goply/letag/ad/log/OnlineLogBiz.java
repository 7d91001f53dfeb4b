/*
 * Stores ad log records as a JSON array string in a private SharedPreferences file and uploads
 * them. saveLog appends one record under "log_key" and, on its first call, starts a Home-key
 * watcher that triggers an upload. sendLogToSer posts the stored array with app and device fields
 * on a background thread; after a status 1 reply, it removes only the records it sent. saveLog and
 * the post-upload trim both lock the instance, so a save cannot be lost between reading and
 * rewriting the array.
 */
package com.obdetix.goply.letag.ad.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.util.HttpClientUtil;
import com.draberel.ConfigNov;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineLogBiz {

	/**
	 * Created on the first getInstance call; the context passed in on later calls is ignored.
	 */
	public static OnlineLogBiz instance = null;
	private SharedPreferences spf = null;
	private Context mContext = null;
	private OnlineHomeWatcher mHomeWatcher = null;

	public static OnlineLogBiz getInstance(Context context) {
		if (instance == null)
			instance = new OnlineLogBiz(context);
		return instance;
	}

	private OnlineLogBiz(Context context) {
		spf = context.getSharedPreferences("log_file", Context.MODE_PRIVATE);
		mContext = context;
	}

	/**
	 * The read-append-write runs under the instance lock. Without it, a concurrent save or trim
	 * could overwrite a record.
	 */
	public synchronized void saveLog(OnlineBaseLog oLog) {
		try {
			JSONArray data = null;
			String dataText = spf.getString("log_key", "");
			
			// An empty string means no stored logs; sendLogToSer also writes "" once every record
			// is sent.
			if("".equals(dataText)){
				data = new JSONArray();
			}else{
				data = new JSONArray(dataText);
			}
			
			// Records are only appended at the end, which lets the trim after an upload treat the
			// first N entries as the ones sent.
			data.put(oLog.toJson());
			
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("log_key", data.toString());
			editor.commit();

			// Flush the stored logs when the user presses Home
			if (mHomeWatcher == null) {
				mHomeWatcher = new OnlineHomeWatcher(mContext);
				mHomeWatcher.setOnHomePressedListener(new OnlineHomeWatcher.OnHomePressedListener() {

					@Override
					public void onHomePressed() {
						sendLogToSer();
					}

					@Override
					public void onHomeLongPressed() {

					}
				});
				mHomeWatcher.startWatch();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isSendLog = false;

	/**
	 * isSendLog allows only one upload at a time. It is cleared when the store is empty or when
	 * the upload thread ends, even after an exception. The sent logs are cleared only when the
	 * server replies with status 1; otherwise they stay for the next attempt.
	 */
	public void sendLogToSer() {
		if(!isSendLog)
		{
			isSendLog = true;
			// This snapshot is what gets uploaded. Records saved after this point are not in the
			// request.
			final String spfLog = spf.getString("log_key", "");

			if ("".equals(spfLog)) {
				isSendLog = false;
				return;
			} else {
				new Thread() {
					@Override
					public void run() {
						try {
							JSONArray array = new JSONArray(spfLog);
							
							JSONObject json = new JSONObject();

							json.put("data", array.toString());

							String cgId = getCGid(mContext);
							if (cgId != null && !cgId.equals("")
									&& cgId.contains("_")) {
								// For example, "12_34" gives channelId 12 and gameId 34. Any parts
								// after a second underscore are dropped, and a value with no
								// underscore sends neither field.
								String channelId = cgId.split("_")[0];
								String gameId = cgId.split("_")[1];
								json.put("gameId", gameId);
								json.put("channelId", channelId);
							}

							String packageName = mContext.getPackageName();
							json.put("packageName", packageName);

							TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
							String operator = tm.getSimOperator();
							if (null == operator || "".equals(operator)) {
								operator = "";
							} 
							String android_id = Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID);  

							json.put("androidVersion", android.os.Build.VERSION.RELEASE);
							json.put("androidId", android_id);
							json.put("imsi", operator);
							json.put("adversion", OnlineSDKAdApi.ad_version);
							Logger.e(json.toString());

							String ret = HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_SEND_ADLOG(), json.toString());
							// A reply that is not JSON throws here, which leaves every stored log
							// for the next attempt.
							JSONObject retJson = new JSONObject(ret);
							if(retJson.has("status") && 1==retJson.getInt("status"))
							{
								// Only the logs that were sent are removed; those saved since stay
								// for the next upload.
								synchronized (OnlineLogBiz.this) {
									JSONArray stored = new JSONArray(spf.getString("log_key", "[]"));
									JSONArray rest = new JSONArray();
									// For example, with 3 sent and 5 stored now, rest receives
									// entries 3 and 4.
									for (int i = array.length(); i < stored.length(); i++) {
										rest.put(stored.get(i));
									}
									SharedPreferences.Editor editor = spf.edit();
									editor.putString("log_key", rest.length() == 0 ? "" : rest.toString());
									editor.commit();
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// This is reached after the catch as well, so a failed upload still allows
						// the next one.
						isSendLog = false;
					}

				}.start();
			}
		}
		

	}

	/**
	 * Returns "" when the lookup throws, including when the app has no meta-data bundle. A missing
	 * key returns null, which the caller checks for.
	 */
	public static String getCGid(Context context) {
		String cgId = "";
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			cgId = ai.metaData.getString("cgId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cgId;
	}
	public static void test(){
		OnlineBaseLog log = new OnlineBaseLog();
		log.setSendType(OnlineBaseLog.REQ_LOG);
		log.setAdName(OnlineBaseLog.AD_ADMOB);
		log.setAdType(OnlineBaseLog.AD_BANNER);
		log.setPosition("7");
	}

    public void OnlineLogBizEnd(){
        int num=90;
    }
    public void OnlineLogBizStart(){
        int width=20;
        System.out.println(width);
    }
    public void OnlineLogBizFail(){
        int sum=0;
        for(int i=0;i<230;i++){
            sum+=i;
        }
    }
}
