/*
 * Static entry points that hand a timing log to the shared OnlineLogTimeBiz for upload. initLog
 * stores the Context that exitLog later reuses, so initLog must run before exitLog.
 */
package com.obdetix.goply.letag.ad.timelog;

import android.content.Context;

import com.obdetix.goply.letag.Logger;

/**
 * 时间日志上传接口
 */
public class OnlineLogTimeApi {
    private static Context mContext = null;

    /**
     * 初始化接口
     */
    public static void initLog(Context context,OnlineBaseTimeLog onlineBaseTimeLog) {//点位,广告类型
        Logger.i("initLog");
        mContext = context;
        
        OnlineLogTimeBiz.getInstance(context).sendLogToSer(onlineBaseTimeLog);
    }

    /**
     * 退出接口
     */
    public static void exitLog(OnlineBaseTimeLog onlineBaseTimeLog) {//点位,广告类型
        // Uses the Context saved by initLog. If initLog has not run yet, null is passed to
        // getInstance.
        OnlineLogTimeBiz.getInstance(mContext).sendLogToSer(onlineBaseTimeLog);
    }
    public void OnlineLogTimeApiInit()
    {
        int po=9*10;
    }
}
