/*
 * Checks and requests the three runtime permissions listed in STORAGE. checkSelfPermission returns
 * false if any of them is not granted on API 23 or later, and true on older versions, where these
 * permissions are granted at install time. requestPermissions posts the request to the activity's
 * UI thread with request code 100, so the result arrives in that activity's
 * onRequestPermissionsResult.
 */
package com.obdetix.goply.letag.ad.toolbiz;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obdetix.goply.letag.Logger;

public class PermissionBiz {

    private static PermissionBiz instance=null;

    private PermissionBiz(){}

    public static PermissionBiz getInstance(){
        if(instance==null){
            instance=new PermissionBiz();
        }
        return instance;
    }

    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
    /**
     * Includes READ_PHONE_STATE, so denying phone state alone makes checkSelfPermission return
     * false.
     */
    public static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE};

    /** 检测有无权限 */
    public boolean checkSelfPermission(Context context) {
        // Starts as true, so if the check throws, the exception is logged and the method still
        // reports true.
        boolean hasPermission = true;
        try {
            // The permissions in STORAGE, the ones that requestPermissions asks for.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //判断有没有权限 PERMISSION_GRANTED
                if(ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限
                    Logger.i("未获取到读取文件权限");
                    hasPermission = false;
                } else {
                    //已经获取到权限
                    Logger.i("读取文件权限已获取");
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return hasPermission;
    }

    /** 请求权限 */
    public void requestPermissions(final Activity activity) {
        try {
            // runOnUiThread only queues the request, so it may not have been made yet when this
            // method returns.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Below API 23 nothing is requested, which matches checkSelfPermission
                    // reporting true on those versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        ActivityCompat.requestPermissions(activity,STORAGE, 100);
                }
            });
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

public void PermissionBizEnd()
{
   int num=90;
}
}
