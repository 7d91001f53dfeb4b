/*
 * Shows a centered, tappable share image with a close button over a translucent window, and shares
 * a link to this app's Play Store page on Facebook when the image is tapped. onCreate sets up the
 * Facebook share callback first, then builds the views, then records the open time in the
 * "isSharedToday" preferences. A tap on the image goes to shareToFacebook, which opens the
 * ShareDialog. The dialog's result comes back through onActivityResult into the CallbackManager,
 * which runs the registered callback. On success the callback saves the time, tells Unity, sends a
 * log and closes the screen.
 */
package com.belviLor.uinterfacenovaccumulate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.Res;
import com.obdetix.goply.letag.ad.channeltype.adself.util.SDKDrawableUtil;
import com.obdetix.goply.letag.ad.timelog.OnlineLogTimeBiz;
import com.belviLor.UnityApiNovAccumulate;
import com.unity3d.player.UnityPlayer;
import com.draberel.ConfigNov;

import org.json.JSONException;
import org.json.JSONObject;

public class FbShareActNovOnlineAccumulate extends Activity {
    /**
     * Receives the activity results that onActivityResult forwards and passes them to the callback
     * registered on shareDialog, so it must exist before any share dialog returns.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    private RelativeLayout layout=null;
    private ImageView iv,ivClose;
    private ViewGroup parent;
    private RelativeLayout imageLayout=null;
    private RelativeLayout ivLayout=null;


    /**
     * Static, so the repeated-tap guard is shared by every instance of this activity rather than
     * reset per instance.
     */
    private static boolean isShared = false;
    public static boolean ishoow = false;
    public static final String timeLog = "infos_3";

    public static final int limit = 1;
    public static final int amount = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView so that shareDialog and callbackManager are ready before the image
        // can be tapped or any result arrives.
        initFacebook();
        initView();
        // Mode 0 is private mode; this stores the time the screen was opened under "sharetime",
        // separately from the success time saved in the callback, and commit writes it
        // synchronously.
        SharedPreferences spf = getSharedPreferences("isSharedToday", 0);
        spf.edit().putLong("sharetime", System.currentTimeMillis()).commit();

    }

    public void initView(){
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
            this.getWindow().setBackgroundDrawable(SDKDrawableUtil.getInstance(this).getDrawable(Res.Drawable.TRANSLATE_PNG));
        // On the first call from onCreate imageLayout is still null, so this is skipped; on a
        // later call the reused image container is detached from its old parent and its images
        // cleared before it is laid out again.
        if(imageLayout!=null){
            parent = (ViewGroup)imageLayout.getParent();
            parent.removeView(imageLayout);
            iv.setImageDrawable(null);
            ivClose.setImageDrawable(null);
        }
        if(layout==null){
            layout=new RelativeLayout(FbShareActNovOnlineAccumulate.this);
        }
        // Height less than width is treated as landscape: the content box is half the screen in
        // both directions, so a 1920x1080 display gives a centered 960x540 box. In portrait, the
        // box is half the width wide and as tall as its content.
        if(height<width){
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParams);

            ivLayout =new RelativeLayout(FbShareActNovOnlineAccumulate.this);
            RelativeLayout.LayoutParams ivLayoutParams=new RelativeLayout.LayoutParams(width/2,height/2);
            ivLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivLayout.setLayoutParams(ivLayoutParams);

            ivClose = new ImageView(FbShareActNovOnlineAccumulate.this);
            RelativeLayout.LayoutParams ivCloseParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Places the close button at the top right with margins scaled from the screen width;
            // at 1920 pixels wide this is a top margin of 27 and a right margin of 24, using
            // integer division.
            ivCloseParams.setMargins(0, width/70, width/80, 0);
            ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ivClose.setLayoutParams(ivCloseParams);
            BitmapDrawable bitmapDrawable;
            // The sum of the two screen sides picks the bitmap scale: 1920+1080=3000 is above 2000
            // and gives 1.5f, while 1280+720=2000 is not strictly greater and keeps 1.0f.
            if((height+width)>2000){
                bitmapDrawable = SDKDrawableUtil.getInstance(this).getDrawable(Res.Drawable.SHARE_CLOSE,1.5f);
            }else{
                bitmapDrawable = SDKDrawableUtil.getInstance(this).getDrawable(Res.Drawable.SHARE_CLOSE,1.0f);
            }
            Bitmap closeBm = bitmapDrawable.getBitmap();
            ivClose.setImageBitmap(closeBm);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // iv and imageLayout are created only once and then reused, while ivLayout and ivClose
            // are created again on every call.
            if(imageLayout==null){
                imageLayout=new RelativeLayout(FbShareActNovOnlineAccumulate.this);
            }
            RelativeLayout.LayoutParams imageLayoutParams=new RelativeLayout.LayoutParams(width/2,height/2);
            imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageLayout.setLayoutParams(imageLayoutParams);

            if (iv == null) {
                iv = new ImageView(FbShareActNovOnlineAccumulate.this);
            }
            RelativeLayout.LayoutParams ivParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(ivParams);
            BitmapDrawable shareDrawable;
            if((height+width)>2000){
                shareDrawable = SDKDrawableUtil.getInstance(this).getDrawable(Res.Drawable.SHARE_PNG,1.5f);
            }else{
                shareDrawable = SDKDrawableUtil.getInstance(this).getDrawable(Res.Drawable.SHARE_PNG,1.0f);
            }
            Bitmap img = shareDrawable.getBitmap();
            iv.setImageBitmap(img);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToFacebook();
                }
            });
            // The close button is added after the image container, so it is drawn above the share
            // image where the two overlap.
            imageLayout.addView(iv);
            ivLayout.addView(imageLayout);
            ivLayout.addView(ivClose);
        }else{
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParams);

            ivLayout =new RelativeLayout(FbShareActNovOnlineAccumulate.this);
            RelativeLayout.LayoutParams ivLayoutParams=new RelativeLayout.LayoutParams(width/2, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivLayout.setLayoutParams(ivLayoutParams);

            ivClose = new ImageView(FbShareActNovOnlineAccumulate.this);
            // In portrait the close button is a square width/23 pixels on a side, so a
            // 1080-pixel-wide screen gives 46 pixels, with a top margin of 54 and a right margin
            // of 18.
            RelativeLayout.LayoutParams ivCloseParams=new RelativeLayout.LayoutParams(width/23,width/23);
            ivCloseParams.setMargins(0, width/20, width/60, 0);
            ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ivClose.setLayoutParams(ivCloseParams);
            BitmapDrawable bitmapDrawable;
            // The portrait branch uses the separate portrait bitmaps but the same size threshold
            // and scale factors as the landscape branch.
            if((height+width)>2000){
                bitmapDrawable = SDKDrawableUtil.getInstance(this).getDrawable(Res.Drawable.SHARE_CLOSE_SHU,1.5f);
            }else{
                bitmapDrawable = SDKDrawableUtil.getInstance(this).getDrawable(Res.Drawable.SHARE_CLOSE_SHU,1.0f);
            }
            Bitmap closeBm = bitmapDrawable.getBitmap();
            ivClose.setImageBitmap(closeBm);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            if(imageLayout==null){
                imageLayout=new RelativeLayout(FbShareActNovOnlineAccumulate.this);
            }
            RelativeLayout.LayoutParams imageLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageLayout.setLayoutParams(imageLayoutParams);

            if (iv == null) {
                iv = new ImageView(FbShareActNovOnlineAccumulate.this);
            }
            RelativeLayout.LayoutParams ivParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(ivParams);
            BitmapDrawable shareDrawable;
            if((height+width)>2000){
                shareDrawable = SDKDrawableUtil.getInstance(this).getDrawable(Res.Drawable.SHARE_PNG_SHU,1.5f);
            }else{
                shareDrawable = SDKDrawableUtil.getInstance(this).getDrawable(Res.Drawable.SHARE_PNG_SHU,1.0f);
            }
            Bitmap img = shareDrawable.getBitmap();
            iv.setImageBitmap(img);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToFacebook();
                }
            });
            imageLayout.addView(iv);
            ivLayout.addView(imageLayout);
            ivLayout.addView(ivClose);
        }
        // The whole tree is attached to the root layout and set as the content only after one of
        // the two orientation branches has finished building it.
        layout.addView(ivLayout);
        this.setContentView(layout);
    }




    private void initFacebook() {
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // None of these methods runs on its own; each is reached only after onActivityResult hands
        // the dialog's result to callbackManager. All three outcomes end by finishing the
        // activity.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.i("Logger", "onSuccess" + result.getPostId());
                SharedPreferences spf = getSharedPreferences("isSharedToday", 0);
                // Saves the time of a successful share next to the open time stored in onCreate,
                // in the same preferences file.
                spf.edit().putLong("share_suctime", System.currentTimeMillis()).commit();
                // Notifies the Unity object named by UnityApiNovAccumulate.handleName by calling
                // its handleResult method with "1".
                UnityPlayer.UnitySendMessage(UnityApiNovAccumulate.handleName, "handleResult", "1");
                Logger.i("上传分享信息，分享");
                JSONObject json = new JSONObject();
                try {
                    // Marks the uploaded record with share type 1; if put throws, the stack trace
                    // is printed and the object, possibly empty, is still sent.
                    json.put("share_type", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OnlineLogTimeBiz.getInstance(FbShareActNovOnlineAccumulate.this).sendNewLogToSer(ConfigNov.getInstance().getURL_FB_SHARE_LOG(), json);
                finish();
            }

            @Override
            public void onCancel() {
                Log.i("Logger", "onCancel");
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                Log.i("Logger", "onError" + error);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("Logger", "requestCode" + requestCode + "resultCode" + resultCode);
        // Without this forwarding the share dialog's result would never reach the
        // FacebookCallback, so nothing would be recorded, Unity would not be told, and the
        // activity would stay open.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void shareToFacebook() {
        // Ignore repeated taps for two seconds
        if(!isShared){
            // The flag is set before the timer thread starts, so a second tap within two seconds
            // does nothing at all. The thread clears the flag after sleeping, even if this
            // activity has already finished.
            isShared = true;
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(2000);
                        isShared = false;
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                }

                ;
            }.start();
            // If the dialog cannot present link content, nothing is shown, but the tap guard still
            // stays set for its two seconds.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()))
                        .build();
                shareDialog.show(linkContent);
        }


    }
}
}
