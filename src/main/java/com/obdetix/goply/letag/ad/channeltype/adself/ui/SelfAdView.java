/*
 * Shows one ad image in a translucent full-screen dialog, laid out by type: 1 fills the screen, 2
 * is centred, and any other value is centred horizontally as a banner. Each show builds the view
 * and fetches the bitmap through ImageDownloader. A bitmap that loads marks the ad shown, which
 * makes SprinkleImgBiz skip it. Tapping the image opens the store page for the ad's package.
 */
package com.obdetix.goply.letag.ad.channeltype.adself.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obdetix.goply.letag.ad.channeltype.adself.entity.SprinkleAd;
import com.obdetix.goply.letag.ad.channeltype.adself.listener.SprinkleListener;
import com.obdetix.goply.letag.ad.channeltype.adself.util.ImageDownloader;

public class SelfAdView extends Dialog{

	private Context mContext = null;
	private int curType = 0;
	private SprinkleAd sprinkleAd = null;
	private SprinkleListener listener = null;
	
	public SelfAdView(Context context,SprinkleAd sprinkleAd,int type,SprinkleListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;
		curType = type;
		this.sprinkleAd = sprinkleAd;
		this.listener = listener;
	}
	
	@Override
	public void show() {
		// The content is built after the dialog appears and is rebuilt on every show call, so the
		// image is fetched each time.
		super.show();
		initView();
	}
	/**
	 * Prints 190.
	 */
	public	void SelfAdViewInit(){
		int time =0;
		for(int i=0;i<20;i++){
			time+=i;
		}
		System.out.println(time);
	}
	
	/**
	 * Prints 20.
	 */
	public 	void SelfAdViewSuccess(){
		int mWidth = 20;
		System.out.println(mWidth);
	}
	/**
	 * Sums 0 to 229, which is 26335, and prints nothing.
	 */
	public	void SelfAdViewEnd(){
		int m=0;
		for(int i=0;i<230;i++){
			m+=i;
		}
	}
	private void initView(){
		RelativeLayout layout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		LinearLayout ivLayout = new LinearLayout(mContext);
		// Type 1: the image container fills the whole layout.
		if(curType == 1){
			// Each branch shows a short toast with its own fixed text before laying out the
			// container.
			Toast.makeText(mContext, "全屏广告", Toast.LENGTH_SHORT).show();
			RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			ivLayout.setLayoutParams(ivLayoutParams);
		}else if(curType == 2){
			Toast.makeText(mContext, "半屏广告", Toast.LENGTH_SHORT).show();
			RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Type 2: the container is sized to the image and centred on both axes.
			ivLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			ivLayout.setLayoutParams(ivLayoutParams);
		}
		else{
			Toast.makeText(mContext, "Banner广告", Toast.LENGTH_SHORT).show();
			RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			// With no vertical rule, the banner sits at the top, centred horizontally.
			ivLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			ivLayout.setLayoutParams(ivLayoutParams);

		}

		ImageView iv = new ImageView(mContext);
		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(ivParams);
		try {
			// A null bitmap leaves the view empty and isShow at 0, so the ad stays eligible for
			// download and display.
			Bitmap bm = ImageDownloader.getInstance(mContext).getPic(sprinkleAd.getImgUrl());
			if(bm != null){
				// Once every ad in a list is marked 1, the next SprinkleImgBiz pass asks for a
				// refresh.
				sprinkleAd.setIsShow(1);
			}
			iv.setImageBitmap(bm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// open the advertised app in the Play Store
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null package name still builds a link, with "id=null".
				Uri uri = Uri.parse("market://details?id=" + sprinkleAd.getPackageName());  
			    Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			    // Restricting the intent to com.android.vending means no other store app or
			    // browser can handle the link; without the store app nothing opens.
			    intent.setPackage("com.android.vending");  
			    try {
			        mContext.startActivity(intent);
			    } catch (ActivityNotFoundException e) {
			        // Without the store app the click is logged and nothing else happens.
			        e.printStackTrace();
			    }
			}
		});
		
		ivLayout.addView(iv);
		layout.addView(ivLayout);
		// Replaces any content set by an earlier show.
		setContentView(layout);
	}
	
}
