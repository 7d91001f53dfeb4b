/*
 * Uploads log records to server URLs, starting a new Thread for each call. The single shared
 * instance keeps two pending arrays: sendLogToSer(JSONObject) buffers into pendingLogs and
 * sendNewLogToSer into pendingMessages. Each of these posts its whole buffer and trims it only
 * when the reply is {"status":1}, while sendLogToSer(OnlineBaseTimeLog) posts one record without
 * buffering. Every record first passes through OnlineBaseParam.getBaseParamJson with the context
 * from OnlineSDKAdApi.GetContext, not the Context stored here. The public send methods are
 * synchronized on the instance, and the success callbacks lock the same monitor before trimming.
 */
package com.obdetix.goply.letag.ad.timelog;

import android.content.Context;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.util.HttpClientUtil;
import com.obdetix.goply.letag.ad.util.OnlineBaseParam;
import com.draberel.ConfigNov;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineLogTimeBiz {
    /**
     * Created lazily by getInstance. The Context from the first call is kept, and the Context
     * passed to any later call is ignored.
     */
    public static OnlineLogTimeBiz instance = null;
    private Context mContext = null;
    private boolean isSendLog = false;
    private JSONArray pendingLogs;
    private JSONArray pendingMessages;

    private OnlineLogTimeBiz(Context context) {
        mContext = context;
    }

    public static OnlineLogTimeBiz getInstance(Context context) {
        if (instance == null) {
            instance = new OnlineLogTimeBiz(context);
        }
        return instance;
    }

    /**
     * Posts only this call's record, and only once. On a failed reply the record is logged and not
     * kept anywhere for a later send.
     */
    public synchronized void sendLogToSer(OnlineBaseTimeLog onlineBaseTimeLog) {
        // 定义最终转换的json字符串
        try {
            JSONObject jsonObject = onlineBaseTimeLog.toJson();
            final String ret = OnlineBaseParam.getBaseParamJson(jsonObject,OnlineSDKAdApi.GetContext());
            Logger.i("sendLogToSer " + ret);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    String result = HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_SEND_TIME_LOG(), ret);
                    // Success is an exact string match on {"status":1}. Any other reply, even one
                    // with added whitespace, counts as a failure.
                    if ("{\"status\":1}".equals(result)) {
                        Logger.i("上传发送类型成功" + result);
                    } else {
                        Logger.i("上传发送类型失败" + result);
                    }
                }
            };
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void sendLogToSer(JSONObject json) {
        try {
            final String ret = OnlineBaseParam.getBaseParamJson(json,OnlineSDKAdApi.GetContext());
            // Parsing ret back into an object makes the array hold it as JSON rather than as a
            // quoted string. If ret is not valid JSON, the exception is caught below and nothing
            // is buffered or sent.
            JSONObject record = new JSONObject(ret);
            // Records build up in pendingLogs, and the whole list is sent each time. A successful
            // post drops only the records it sent, so failed records go out again with the next
            // call. Example: two failed calls followed by a third sends three records.
            if (pendingLogs == null) {
                pendingLogs = new JSONArray();
            }
            pendingLogs.put(record);
            // The string and the count are taken while this method holds the lock. The thread
            // therefore posts exactly these records, even if later calls append more before it
            // runs.
            final String msg = pendingLogs.toString();
            final int sent = pendingLogs.length();
            Logger.i("sendLogToSer " + ret);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    String result = HttpClientUtil.sendPost(ConfigNov.getInstance().getURL_SHOW_AD_LOG(), msg);
                    if ("{\"status\":1}".equals(result)) {
                        Logger.i("上传日志成功"+msg);
                        // Only the records sent are dropped; those added meanwhile stay.
                        synchronized (OnlineLogTimeBiz.this) {
                            JSONArray rest = new JSONArray();
                            // Copies only the records appended after the snapshot. Example: sent
                            // is 3 and two calls added records meanwhile, so length is 5 and
                            // indexes 3 and 4 stay.
                            for (int i = sent; i < pendingLogs.length(); i++) {
                                rest.put(pendingLogs.opt(i));
                            }
                            pendingLogs = rest;
                        }
                    } else {
                        Logger.i("上传日志失败" + msg);
                    }
                }
            };
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same buffering and trimming as sendLogToSer(JSONObject), but posts to the given url
     * and keeps its records in pendingMessages.
     */
    public synchronized void sendNewLogToSer(final String url,JSONObject json) {
        try {
            final String ret = OnlineBaseParam.getBaseParamJson(json,OnlineSDKAdApi.GetContext());
            JSONObject record = new JSONObject(ret);
            // pendingMessages is one buffer for every url, so records still pending are sent to
            // whichever url the next call passes.
            if (pendingMessages == null) {
                pendingMessages = new JSONArray();
            }
            pendingMessages.put(record);
            final String msg = pendingMessages.toString();
            final int sent = pendingMessages.length();
            Logger.i("sendLogToSer " + ret);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    String result = HttpClientUtil.sendPost(url, msg);
                    if ("{\"status\":1}".equals(result)) {
                        Logger.i("上传新信息成功"+msg);
                        synchronized (OnlineLogTimeBiz.this) {
                            JSONArray rest = new JSONArray();
                            for (int i = sent; i < pendingMessages.length(); i++) {
                                rest.put(pendingMessages.opt(i));
                            }
                            pendingMessages = rest;
                        }
                    } else {
                        Logger.i("上传新信息失败" + msg);
                    }
                }
            };
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void OnlineLogTimeBizBiz()
    {
        System.out.print("no no no n on o ");
    }
    public void OnlineLogTimeBizStart()
    {
        int d=0;
        int f=0;
        while (f<203)
        {
            d=d+f;
            f=f+1;
        }
        System.out.println(d);
    }
    public void OnlineLogTimeBizInit()
    {
        for (int i=0;i<20;i++)
        {
            System.out.print("aaaa");
        }
    }
    public void OnlineLogTimeBizFail()
    {
        int ss=20;
        System.out.println(ss);
    }
}
