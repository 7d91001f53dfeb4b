/*
 * Shows a self-served ad image as a full activity, using the ad and listener that callers place in
 * the static fields before starting it. onCreate finishes at once when no ad is set. Otherwise
 * initView reads the screen size, picks a layout by the ad's type, takes the ad bitmap from
 * SprinkleImgBiz's memory cache and marks the ad as shown. It then wires two taps: the close icon
 * reports a close and finishes, and the image opens the ad's package page in the store app and
 * reports a click with the image's file name. A type other than 1 or 2 leaves no content view set.
 */
package com.belviLor.uinterfacenovaccumulate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdetix.goply.letag.ad.Res;
import com.obdetix.goply.letag.ad.channeltype.adself.biz.SprinkleImgBiz;
import com.obdetix.goply.letag.ad.channeltype.adself.entity.SprinkleAd;
import com.obdetix.goply.letag.ad.channeltype.adself.listener.SprinkleListener;
import com.obdetix.goply.letag.ad.channeltype.adself.util.FileUtil;
import com.obdetix.goply.letag.ad.channeltype.adself.util.SDKDrawableUtil;

public class SelfAdActNovOnlineAccumulate extends Activity {

    public static final String min = "count_time";
    public static final String timeLog = "statues";

    /**
     * The ad to show; it must be set before this activity starts, since onCreate finishes when it
     * is null and initView reads its type, image URL and package name.
     */
    public static SprinkleAd sprinkleAd = null;

    /**
     * Optional callback for close and click events; every call site checks it for null first, so
     * leaving it unset only skips the reports.
     */
    public static SprinkleListener listener = null;

    private Context mContext = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views and the store intent below use this activity as their context.
        mContext = this;
        // After the process was killed the system may recreate this screen without its ad.
        if (sprinkleAd == null) {
            finish();
            return;
        }
        initView();
    }


    private void initView() {

        // Reads the display size in pixels; only type 2 scales its boxes from these values, and
        // type 1 ignores them.
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;// 宽度
        int height = dm.heightPixels;


        this.getWindow().setBackgroundDrawable(SDKDrawableUtil.getInstance(mContext).getDrawable(Res.Drawable.TRANSLATE_PNG));

        // 1: full-screen image, 2: centered image
        if (sprinkleAd.getType() == 1) {

            // Type 1 uses a screen-filling root holding a screen-filling image container, with the
            // close icon added after it so that it draws on top at the top-right corner.
            RelativeLayout layout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParams);

            RelativeLayout ivLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ivLayout.setLayoutParams(ivLayoutParams);

            ImageView ivClose = new ImageView(this);
            RelativeLayout.LayoutParams ivCloseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ivClose.setLayoutParams(ivCloseParams);
            Bitmap closeBitmap = SDKDrawableUtil.getInstance(mContext).getDrawable(Res.Drawable.CLOSE_PNG, 2.0F).getBitmap();
            ivClose.setImageBitmap(closeBitmap);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClose("full");
                    }
                    SelfAdActNovOnlineAccumulate.this.finish();
                }
            });

            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(ivParams);

            try {
                // The bitmap must already be in the memory cache under the image URL, and the ad
                // is marked shown only on a hit. On a miss finish() is called, but it only
                // schedules closing, so a null bitmap is still set and the layout is still built.
                Bitmap bm = SprinkleImgBiz.getInstance().getBitmapFromMemCache(sprinkleAd.getImgUrl());
                if (bm != null) {
                    sprinkleAd.setIsShow(1);
                } else {
                    this.finish();
                }
                iv.setImageBitmap(bm);
                // In this branch the cache entry is dropped whether or not a bitmap was found, and
                // then a download is requested with both arguments null. Any exception here is
                // printed and the screen is still set up.
                SprinkleImgBiz.getInstance().removeBitmapFromMemory(sprinkleAd.getImgUrl());
                SprinkleImgBiz.getInstance().downloadAdImg(null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=" + sprinkleAd.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.android.vending");
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        // The listener receives the file name taken from the image URL rather than
                        // the full URL.
                        String imageName = FileUtil.getFileNameFromDownloadUrl(sprinkleAd.getImgUrl());
                        listener.onClick("full", imageName);
                    }
                }
            });

            ivLayout.addView(iv);
            layout.addView(ivLayout);
            layout.addView(ivClose);

            this.setContentView(layout);

        } else if (sprinkleAd.getType() == 2) {

            RelativeLayout layout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParams);

            RelativeLayout ivLayout = new RelativeLayout(mContext);
            // Type 2 centers a box 212/300 of the screen, which holds a centered 2/3 image box
            // plus the close icon at its top-right, so the icon sits in the margin just outside
            // the image. On a 1080x1920 screen the box is 763x1356 and the image 720x1280, leaving
            // about 21 px on each side and 38 px above and below.
            RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(width * 212 / 300, height * 212 / 300);
            ivLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivLayout.setLayoutParams(ivLayoutParams);

            ImageView ivClose = new ImageView(this);
            RelativeLayout.LayoutParams ivCloseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ivClose.setLayoutParams(ivCloseParams);
            Bitmap closeBitmap = SDKDrawableUtil.getInstance(mContext).getDrawable(Res.Drawable.CLOSE_PNG, 2.0F).getBitmap();
            ivClose.setImageBitmap(closeBitmap);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Sends the same "full" value as type 1, so the listener gets identical
                        // close reports from both layouts.
                        listener.onClose("full");
                    }
                    SelfAdActNovOnlineAccumulate.this.finish();
                }
            });

            RelativeLayout imageLayout  =new RelativeLayout(mContext);
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(width * 2 / 3, height * 2 / 3);
            imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageLayout.setLayoutParams(imageLayoutParams);

            ImageView iv = new ImageView(mContext);
            RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(ivParams);

            try {
                Bitmap bm = SprinkleImgBiz.getInstance().getBitmapFromMemCache(sprinkleAd.getImgUrl());

                // Unlike type 1, the cache entry is removed only when a bitmap was found; a miss
                // still leads to a null bitmap being set after finish() is requested.
                if (bm != null) {
                    sprinkleAd.setIsShow(1);
                    SprinkleImgBiz.getInstance().removeBitmapFromMemory(sprinkleAd.getImgUrl());

                } else {
                    this.finish();
                }
                iv.setImageBitmap(bm);
                SprinkleImgBiz.getInstance().downloadAdImg(null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same store link, missing-app handling and "full" click report as in type 1.
                    Uri uri = Uri.parse("market://details?id=" + sprinkleAd.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.android.vending");
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (listener != null) {
                        String imageName = FileUtil.getFileNameFromDownloadUrl(sprinkleAd.getImgUrl());
                        listener.onClick("full", imageName);
                    }
                }
            });

            imageLayout.addView(iv);
            ivLayout.addView(imageLayout);
            ivLayout.addView(ivClose);
            // The image box is added before the close icon so the icon draws above it, and the
            // finished box goes into the root last.
            layout.addView(ivLayout);

            this.setContentView(layout);
        }
    }

}
