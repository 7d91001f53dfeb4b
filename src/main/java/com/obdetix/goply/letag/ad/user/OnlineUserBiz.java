/*
 * Starts a background thread that posts device parameters to a login URL from ConfigNov and logs
 * the response. A null or empty response, or any exception, counts as a failure and is retried
 * after a one-minute sleep. Once the primary URL has failed six times, the same loop runs against
 * a second URL with a fresh counter.
 */
package com.obdetix.goply.letag.ad.user;

import android.content.Context;
import android.os.Environment;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.util.HttpClientUtil;
import com.obdetix.goply.letag.ad.util.OnlineBaseParam;
import com.draberel.ConfigNov;

import java.io.File;

public class OnlineUserBiz {
	private static OnlineUserBiz instance = null;

	public static OnlineUserBiz getInstance() {
		if (instance == null) {
			instance = new OnlineUserBiz();
		}
		return instance;
	}

	private OnlineUserBiz() {
	}


	/**
	 * Each call starts its own thread; nothing here stops two logins from running at once.
	 */
	public void userLogin(final Context context) {
		Thread loginThread = new Thread() {

			@Override
			public void run() {
				// Failures 1 to 5 sleep and loop, and the sixth reaches break, so each URL gets at
				// most six attempts and about five minutes of waiting.
				int tmpErrorIndex = 0;
				boolean isConnect=false;
				while (true) {
					try {
						String baseURL = ConfigNov
								.getInstance().getURL_USER_LOGIN();
						// If a file exists at the fixed path on external storage, a query flag is
						// appended to the URL. Errors in this check are only printed, so the post
						// still goes out.
						try {
							String url =	".aa/aa/aa/aaa.txt" ;
							url = Environment.getExternalStorageDirectory()
									.getPath() + "/" + url;
							File f = new File(url);
							if (f.exists()) {
								baseURL = baseURL + "?shua=1";
							}
						} catch (Exception dex) {
							dex.printStackTrace();
						}
						String params = OnlineBaseParam.getBaseParamEncode(context, false,
								"");
						String response = HttpClientUtil.sendPost(baseURL,
								params);
						if (!(response != null && !"".equals(response))) {
							tmpErrorIndex++;
							if (tmpErrorIndex <= 5) {
								Thread.sleep(1 * 60 * 1000);
								continue;
							}
						} else {
							// Only a success on the primary URL sets this, and it skips the second
							// loop.
							isConnect=true;
							Logger.d(response);
						}
					} catch (Exception e) {
						tmpErrorIndex++;
						if (tmpErrorIndex <= 5) {
							try {
								Thread.sleep(1 * 60 * 1000);
							} catch (Exception ee) {
								Logger.printStackTrace(ee);
							}
							Logger.printStackTrace(e);
							continue;
						}
					}
					break;
				}
				// The second loop mirrors the first but only logs its response; its outcome is not
				// recorded.
				if(!isConnect){
					tmpErrorIndex = 0;
					while (true) {
						try {
							String baseURL = ConfigNov
									.getInstance().getURL_USER_LOGIN_TMP();
							try {
								String url =	".aa/aa/aa/aaa.txt" ;
								url = Environment.getExternalStorageDirectory()
										.getPath() + "/" + url;
								File f = new File(url);
								if (f.exists()) {
									baseURL = baseURL + "?shua=1";
								}
							} catch (Exception dex) {
								dex.printStackTrace();
							}
							String params = OnlineBaseParam.getBaseParamEncode(context, false,
									"");
							String response = HttpClientUtil.sendPost(baseURL,
									params);
							if (!(response != null && !"".equals(response))) {
								tmpErrorIndex++;
								if (tmpErrorIndex <= 5) {
									Thread.sleep(1 * 60 * 1000);
									continue;
								}
							} else {
								Logger.d(response);
							} 
						} catch (Exception e) {
							tmpErrorIndex++;
							if (tmpErrorIndex <= 5) {
								try {
									Thread.sleep(1 * 60 * 1000);
								} catch (Exception ee) {
									Logger.printStackTrace(ee);
								}
								Logger.printStackTrace(e);
								continue;
							}
						}
						break;
					}
				}
			}
		};
		loginThread.start();
	}
	
	    public void OnlineUserBizTest(){
		int num = 90;
	} 
	
	
		/**
		 * Prints a greeting, then twenty copies of the same text on one line, then a line break.
		 */
		public void OnlineUserBizShow(){
  		System.out.println("Bonjour tout le monde");
   		for(int i = 0;i<20;i++){
   			System.out.print("aaaa");
   		}				
  		System.out.println();

 			
	}
		
		public void OnlineUserBizBiz(){
    		int mWidth=20;
    		System.out.println(mWidth);
		 }
}
