/*
 * Static entry point to the log store. initLog keeps the context and uploads any saved logs,
 * sendLog stores one record, and exitLog uploads again. initLog should run first: the other two
 * pass the kept context to OnlineLogBiz.getInstance, which needs a non-null context on the call
 * that creates the store.
 */
package com.obdetix.goply.letag.ad.log;

import android.content.Context;

import com.obdetix.goply.letag.Logger;

public class OnlineLogApi {
	private static Context mContext = null;
	public static void  initLog(Context context){
		Logger.i("initLog");
		mContext = context;
		OnlineLogBiz.getInstance(context).sendLogToSer();
	}
	
	public static void exitLog(){
		OnlineLogBiz.getInstance(mContext).sendLogToSer();
	}
	
	public static void sendLog(OnlineBaseLog log){
		// String.valueOf turns a null toJson result into the text "null" instead of throwing.
		Logger.d(String.valueOf(log.toJson()));
		OnlineLogBiz.getInstance(mContext).saveLog(log);
	}

    public void OnlineLogApiEnd(){
        int num=90;
    }
    public void OnlineLogApiFail(){
        int sum=0;
        for(int i=0;i<230;i++){
            sum+=i;
        }
    }
    public void OnlineLogApiBiz(){
        int sum=0;
        for(int i=0;i<205;i++){
            sum+=i;
        }
        System.out.println(sum);
    }
    public void OnlineLogApiSuccess(){
        System.out.print("no no no n on o ");
    }
}
