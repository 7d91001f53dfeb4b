/*
 * Shows a see-through full-screen window with a white rating dialog built entirely in code and
 * sized from the screen's pixel width and height. initView builds one of two layouts depending on
 * whether width is less than height. Each layout has a close icon, an app icon with a heading, a
 * star bar, a SUBMIT text button and a MORE ADVICE text button. Choosing stars stores the mark in
 * score, and SUBMIT is enabled only while the mark is above zero. SUBMIT sends the integer mark on
 * a background thread and opens the store listing for marks above 3. It then records isSubmit in
 * the type_Evaluate preferences and finishes, while the close icon finishes without recording
 * anything.
 */
package com.belviLor.uinterfacenovaccumulate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.Res;
import com.obdetix.goply.letag.ad.channeltype.adself.util.SDKDrawableUtil;
import com.obdetix.goply.letag.ad.timelog.OnlineLogTimeBiz;
import com.obdetix.goply.letag.ad.toolbiz.GradeBiz;
import com.draberel.ConfigNov;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActNovOnlineAccumulate extends Activity {
	/**
	 * Set to this activity in onCreate before initView runs, so the listeners and the background
	 * thread all use this activity as their context.
	 */
	private Context mContext 		= null;
	/**
	 * Holds the last mark from the star callback. SUBMIT's thread casts it to int for the zero
	 * test and the payload, but compares the float itself with 3 for the store step.
	 */
	private float score = 0;
	private TextView sub = null;
	//true 命名 ;false 匿名
	public static boolean isNames = true;
	public static boolean ishow = false;
	/**
	 * Assigned in whichever branch of initView runs, and each branch attaches its own listener.
	 */
	private PointStarActNovOnlineAccumulate ratingBar;
	/**
	 * Request code sent with the portrait MORE ADVICE launch.
	 */
	private static final int REQUESTCODE = 1;
	
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads mContext, so this assignment must stay before the call.
        mContext = this;
        initView();
    }

    public void initView()
    {
    	// Raw pixel size of the default display. The orientation test and every size and margin
    	// below are derived from these two values.
    	WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
    	DisplayMetrics dm = new DisplayMetrics();
    	int width;
    	int height;
    	wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		
		// The translucent drawable replaces the window background, so the area around the centered
		// dialog shows through.
		getWindow().setBackgroundDrawable(
				SDKDrawableUtil.getInstance(mContext).getDrawable(Res.Drawable.TRANSLATE_PNG));
		GradeBiz.getInstance().getAppName(this);
		// Outer full-screen container whose only child is ivLayout, centered inside it.
		RelativeLayout layout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams); 
		final RelativeLayout ivLayout = new RelativeLayout(mContext);
    	ImageView ivClose ;
    	RelativeLayout.LayoutParams ivLayoutParams = null;
    	RelativeLayout.LayoutParams ivCloseParams;
    	ImageView icon;
    	TextView text1 ;
    	TextView text2;
    	TextView advice;
    	RelativeLayout layout1;
    	RelativeLayout.LayoutParams btnParams;
    	RelativeLayout.LayoutParams LayoutParams1;
		// A screen narrower than it is tall gets the portrait layout; a square screen falls to the
		// else branch.
		if(width < height)
		{
			// Multiplying before dividing keeps integer math from truncating the ratio to zero.
			// Example on 1080x1920: 1080*250/300 = 900 wide and 1920*212/500 = 814 tall.
			ivLayoutParams = new RelativeLayout.LayoutParams(width*250/300, height*212/500);
			ivLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			ivLayout.setBackgroundColor(Color.WHITE);
			ivLayout.setLayoutParams(ivLayoutParams);
			//X按钮
			ivClose = new ImageView(mContext);
			// Square close icon of width/11, e.g. 1080/11 = 98 px, pinned to the dialog's
			// top-right corner.
			ivCloseParams = new RelativeLayout.LayoutParams(width/11, width/11);
			ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			ivClose.setLayoutParams(ivCloseParams);
			Bitmap closeBm = SDKDrawableUtil.getInstance(mContext).getDrawable(Res.Drawable.EVALUATE_CLOSE_PNG, 1.0f).getBitmap();
			ivClose.setImageBitmap(
					closeBm
			);
			// Closing only finishes the activity: it sends no mark and leaves the isSubmit flag
			// untouched.
			ivClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			//一个小图标
			final RelativeLayout iconLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,

					RelativeLayout.LayoutParams.WRAP_CONTENT);
			iconLayout.setLayoutParams(iconLayoutParams);
			icon = new ImageView(this);
			RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width/8, width/8);
			// text1's RIGHT_OF rule refers to the id 10000, so the two must change together.
			// RelativeLayout resolves the rule by id, so adding text1 before icon does not matter.
			icon.setId(10000);
			iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			iconParams.setMargins(width / 60, 0,
					0, 0);
				Bitmap bitmapicon = GradeBiz.getInstance().getIconBitmap(this);
				icon.setImageBitmap(bitmapicon);

			icon.setLayoutParams(iconParams);

			text1 = new TextView(this);
			text1.setText("Enjoying This Game?");
			text1.setTextColor(Color.BLACK);
			text1.setTextSize(15f);
			TextPaint paint = text1.getPaint(); //获取原来的粗体字

			// Fake bold makes the heading look heavier through the TextView's own paint, with no
			// bold typeface.
			paint.setFakeBoldText(true);

			RelativeLayout.LayoutParams ivText1Params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ivText1Params.setMargins(width/80,0,0,0);
			ivText1Params.addRule(RelativeLayout.RIGHT_OF,10000);
			ivText1Params.addRule(RelativeLayout.CENTER_VERTICAL);
			text1.setLayoutParams(ivText1Params);
			iconLayout.addView(text1);
			iconLayout.addView(icon);

			text2 = new TextView(this);
			text2.setTextSize(12f);
			text2.setText("Tap a star to rate it.");
			RelativeLayout.LayoutParams ivText2Params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ivText2Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// A left margin of width/7 and a top margin of height/10 put the hint below the icon
			// row, e.g. 154 and 192 px on 1080x1920.
			ivText2Params.setMargins(width/7,height/10, 0, 0);
			text2.setLayoutParams(ivText2Params);

			layout1 = new RelativeLayout(this);
			LayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LayoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout1.setLayoutParams(LayoutParams1);
			ratingBar=(PointStarActNovOnlineAccumulate) new PointStarActNovOnlineAccumulate(this);

			// Whole-number marks are requested before the listener is attached.
			ratingBar.setPointIntegerMark(true);
			ratingBar.setOnStarChangeListener(new PointStarActNovOnlineAccumulate.OnPointStarChangeListener() {
				@Override
				public void onPointStarChange(float mark) {
					Logger.d("分数为:"+mark);
					score = mark;

					// This callback reads sub only when it fires, so it relies on sub being
					// assigned later in this branch before a star is touched. A mark of zero
					// disables SUBMIT again and switches its text to the disabled color.
					if(mark>0){
						sub.setEnabled(true);
						sub.setTextColor(0xff009688);
					}
					else
					{
						sub.setEnabled(false);
						sub.setTextColor(0xffdedede);
					}
				}
			});
			RelativeLayout.LayoutParams ratingBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			ratingBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

			ratingBar.setLayoutParams(ratingBarParams);
			layout1.addView(ratingBar);

			sub = new TextView(this);
			sub.setText("SUBMIT");
			// SUBMIT starts disabled, so it cannot be pressed until a star is chosen.
			sub.setEnabled(false);
			sub.setTextSize(18f);
			btnParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Right and bottom margins of width/20 and height/30 keep the button off the dialog's
			// corner, e.g. 54 and 64 px on 1080x1920.
			btnParams.setMargins(0, 0, width/20, height/30);
			btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			sub.setLayoutParams(btnParams);
			sub.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.i("上传评分信息");
					// The send and the store launch run off the UI thread. The thread is not
					// joined, so the preference write and finish below happen right away without
					// waiting for it.
					new Thread()
					{
						@Override
						public void run() {
							// The cast runs before the check, so a mark below 1 sends nothing.
							// Example: mark 4 sends msg_grade 4 and then opens the store, while
							// mark 2 sends 2 only.
							if((int)score > 0)
							{
								JSONObject json = new JSONObject();
								try {
									json.put("msg_grade",(int)score);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								//发送得分
								OnlineLogTimeBiz.getInstance(OnlineSDKAdApi.GetContext()).sendNewLogToSer(
										ConfigNov.getInstance().getURL_GAME_GRADE(),json);
								// Only marks above 3 open the market listing for this app's own
								// package. The intent is limited to the store package, and if that
								// app is missing, the catch swallows the exception.
								if(score>3)
								{
									Uri uri = Uri.parse("market://details?id=" + getPackageName());
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									intent.setPackage("com.android.vending");
									try {
										mContext.startActivity(intent);
									} catch (ActivityNotFoundException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}.start();


					// The flag is written synchronously with commit before finish. It is written
					// whether or not the background send succeeds and whatever mark was chosen.
					SharedPreferences sharedpreferences = OnlineSDKAdApi.GetContext().getSharedPreferences("type_Evaluate", Context.MODE_PRIVATE);
					sharedpreferences.edit().putBoolean("isSubmit",true).commit();
					finish();

				}
			});

			advice = new TextView(this);
			advice.setTextSize(18f);
			advice.setTextColor(0xff009688);
			advice.setText("MORE ADVICE");

			RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			cancelParams.setMargins(width/20, 0, 0, height/30);
			cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			cancelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			advice.setLayoutParams(cancelParams);
			advice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(EvaluateActNovOnlineAccumulate.this, AdviceActNovOnlineAccumulate.class);
					// The portrait branch launches the advice screen with REQUESTCODE.
					startActivityForResult(intent,REQUESTCODE);

				}
			});

			ivLayout.addView(ivClose);
			ivLayout.addView(layout1);
			ivLayout.addView(sub);
			ivLayout.addView(advice);
			ivLayout.addView(text2);
			// Add order sets drawing order, so iconLayout, added last, draws above the others
			// wherever they overlap.
			ivLayout.addView(iconLayout);
			}
		else
		{
			// Landscape dialog, e.g. on 1920x1080: 1920*212/300 = 1356 wide and 1080*180/300 = 648
			// tall.
			ivLayoutParams = new RelativeLayout.LayoutParams(width*212/300, height*180/300);
			ivLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			ivLayout.setBackgroundColor(Color.WHITE);
			ivLayout.setLayoutParams(ivLayoutParams);


			//一个小图标
			RelativeLayout iconLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,

					RelativeLayout.LayoutParams.WRAP_CONTENT);
			iconLayout.setLayoutParams(iconLayoutParams);
			icon = new ImageView(this);
			icon.setId(10000);
			// Here the icon and its margin scale with height instead of width, e.g. 1080/7 = 154
			// px square on 1920x1080.
			RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(height/7, height/7);
			iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			iconParams.setMargins(height / 60, 0,
					0, 0);
			Bitmap bitmapicon = GradeBiz.getInstance().getIconBitmap(this);
			icon.setImageBitmap(bitmapicon);
			icon.setLayoutParams(iconParams);

			text1 = new TextView(this);
			text1.setTextColor(Color.BLACK);
			text1.setText("Enjoying This Game?");
			text1.setTextSize(20f);
			TextPaint paint = text1.getPaint(); //获取原来的粗体字
			paint.setFakeBoldText(true);
			RelativeLayout.LayoutParams ivText1Params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			ivText1Params.addRule(RelativeLayout.RIGHT_OF,10000);
			ivText1Params.addRule(RelativeLayout.CENTER_VERTICAL);
			ivText1Params.setMargins(height / 80, 0,
								0, 0);
			text1.setLayoutParams(ivText1Params);
			iconLayout.addView(icon);
			iconLayout.addView(text1);

			text2 = new TextView(this);
			text2.setTextSize(17f);
			text2.setText("Tap a star to rate it.");
			RelativeLayout.LayoutParams ivText2Params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ivText2Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			// Left margin width/10 and top margin height/7, e.g. 192 and 154 px on 1920x1080.
			ivText2Params.setMargins(width/10, height/7, 0, 0);
			text2.setLayoutParams(ivText2Params);

			layout1 = new RelativeLayout(this);
			// The star row is limited to half the screen width, e.g. 960 px, where portrait makes
			// it match the dialog width.
			LayoutParams1 = new RelativeLayout.LayoutParams(width/2, RelativeLayout.LayoutParams.WRAP_CONTENT);
			LayoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout1.setLayoutParams(LayoutParams1);
			ratingBar=(PointStarActNovOnlineAccumulate) new PointStarActNovOnlineAccumulate(this);

			ratingBar.setPointIntegerMark(true);
			ratingBar.setOnStarChangeListener(new PointStarActNovOnlineAccumulate.OnPointStarChangeListener() {
				@Override
				public void onPointStarChange(float mark) {
					Logger.d("分数为:"+mark);
					score = mark;

					// Same enabling rule as portrait; sub must already be assigned when the user
					// first touches a star.
					if(mark>0){
						sub.setEnabled(true);
						sub.setTextColor(0xff009688);
					}
					else
					{
						sub.setEnabled(false);
						sub.setTextColor(0xffdedede);
					}
				}
			});
			RelativeLayout.LayoutParams ratingBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			ratingBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			ratingBar.setLayoutParams(ratingBarParams);
			layout1.addView(ratingBar);

			sub = new TextView(this);
			sub.setText("SUBMIT");
			sub.setEnabled(false);
			sub.setTextSize(18f);
			btnParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			btnParams.setMargins(0, 0, width/20, height/30);
			btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			sub.setLayoutParams(btnParams);
			sub.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.i("上传评分信息");
					// Same send-then-store sequence as the portrait SUBMIT, so a change to one
					// branch needs the same change in the other.
					new Thread()
					{
						@Override
						public void run() {
							if((int)score > 0)
							{
								JSONObject json = new JSONObject();
								try {
									json.put("msg_grade",(int)score);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								//发送得分
								OnlineLogTimeBiz.getInstance(OnlineSDKAdApi.GetContext()).sendNewLogToSer(
										ConfigNov.getInstance().getURL_GAME_GRADE(),json);
								if(score > 3)
								{
									Uri uri = Uri.parse("market://details?id=" + getPackageName());
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									intent.setPackage("com.android.vending");
									try {
										mContext.startActivity(intent);
									} catch (ActivityNotFoundException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}.start();

					// As in portrait, isSubmit is stored before finishing, without waiting for the
					// thread.
					SharedPreferences sharedpreferences = OnlineSDKAdApi.GetContext().getSharedPreferences("type_Evaluate", Context.MODE_PRIVATE);
					sharedpreferences.edit().putBoolean("isSubmit",true).commit();
					finish();
				}
			});

			advice = new TextView(this);
			advice.setTextSize(18f);
			advice.setTextColor(0xff009688);
			advice.setText("MORE ADVICE");

			RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			cancelParams.setMargins(width/20, 0, 0, height/30);
			cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			cancelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			advice.setLayoutParams(cancelParams);
			advice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(EvaluateActNovOnlineAccumulate.this, AdviceActNovOnlineAccumulate.class);
					// Landscape starts the advice screen without a request code.
					startActivity(intent);

				}
			});

			//X按钮
			ivClose = new ImageView(mContext);
			// The close icon is height/10 square, e.g. 108 px on 1920x1080.
			ivCloseParams = new RelativeLayout.LayoutParams(height/10, height/10);
			ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			ivClose.setLayoutParams(ivCloseParams);
			Bitmap closeBm = SDKDrawableUtil.getInstance(mContext).getDrawable(Res.Drawable.EVALUATE_CLOSE_PNG, 1.0f).getBitmap();
			ivClose.setImageBitmap(
					closeBm
			);
			// Same as portrait: the close icon just finishes, with no send and no preference
			// write.
			ivClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			ivLayout.addView(ivClose);
			ivLayout.addView(layout1);
			ivLayout.addView(sub);
			ivLayout.addView(advice);
			ivLayout.addView(iconLayout);
			// Here text2 is added last, so where it overlaps iconLayout it draws on top, the
			// reverse of the portrait order.
			ivLayout.addView(text2);
		}
		// Both branches leave ivLayout fully populated; it is attached to the outer container
		// before that becomes the content view.
		layout.addView(ivLayout);
		setContentView(layout);
    }
    
    /**
     * Only forwards to the superclass, so the dialog built once in onCreate is not rebuilt on
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
