/*
 * Builds and configures an Android PopupWindow from a view or layout resource, and can dim the
 * host activity's window behind it. Callers set the public fields (contentView or layoutId, width,
 * height, isFocus, isOutside), then call create(), then showAtLocation. Calling showAtLocation
 * before create does nothing, because mPopWindow is still null. create() takes one of two touch
 * setups: the default one uses isFocus and isOutside, while the other ignores outside touches and
 * closes only on the back key.
 */
package com.obdetix.goply.letag.ad.toolbiz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obdetix.goply.letag.Logger;

public class PopWindowSet {
	public int width;
	public int height;
	public PopupWindow mPopWindow;
	public View contentView;
	private Context mContext;
	public boolean isFocus = false;
	public boolean isOutside = false;
	public int layoutId = -1;
	private boolean mIsBackgroundDark = false;
	private float mBackgroundDarkValue = 0f;
	private static final float DEFAULT_ALPHA = 0.7f;
	private PopupWindow.OnDismissListener mOnDismissListener;
	private boolean enableOutsideTouchDisMiss=true;

	private PopWindowSet() {
	}

	/**
	 * Makes the shared object lazily with the no-argument constructor, so mContext stays null.
	 * Only the Context constructor sets it, and create() needs it to inflate layoutId when
	 * contentView is unset.
	 */
	public static PopWindowSet getInstance() {
		if (instance == null) {
			instance = new PopWindowSet();
		}
		return instance;
	}

	private static PopWindowSet instance=null;
	private Window mWindow;
	public PopWindowSet(Context context) {
		this.mContext = context;
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (mPopWindow != null)
			mPopWindow.showAtLocation(parent, gravity, x, y);
	}

	public PopupWindow create() {
		if (contentView == null)
			contentView = LayoutInflater.from(mContext).inflate(layoutId, null);
		// The content view's context must be an Activity, or this cast throws ClassCastException.
		// That activity's window is the one that gets dimmed.
		Activity activity = (Activity) contentView.getContext();
		if (activity != null && mIsBackgroundDark) {
			// 设置背景颜色变暗
			WindowManager.LayoutParams lp = null;
			// Alpha stays 0.7 unless mBackgroundDarkValue is strictly between 0 and 1: 0.4 gives
			// 0.4, but 0 or 1.0 both fall back to 0.7.
			float alpha = DEFAULT_ALPHA;
			if (mBackgroundDarkValue > 0.0f && mBackgroundDarkValue < 1.0f)
				alpha = mBackgroundDarkValue;
			mWindow = activity.getWindow();
			lp = mWindow.getAttributes();
			lp.alpha = alpha;
			mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			mWindow.setAttributes(lp);

		}
		// A custom size needs both width and height nonzero; otherwise the popup is full width and
		// wraps its content height.
		if (width != 0 && height != 0) {
			mPopWindow = new PopupWindow(contentView, width, height);
		} else {
			mPopWindow = new PopupWindow(contentView,
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		// With the flag at its initial true, the else branch runs. This branch keeps the popup
		// non-focusable, yet lets its content view take key events in touch mode so the back key
		// can still close it.
		if(!enableOutsideTouchDisMiss){
			mPopWindow.setFocusable(false);
			// 设置PopupWindow的背景
			mPopWindow.setBackgroundDrawable(new ColorDrawable(
					Color.TRANSPARENT));
			// 设置PopupWindow是否能响应外部点击事件
			mPopWindow.setOutsideTouchable(true);
			mPopWindow.getContentView().setFocusable(false);
			mPopWindow.getContentView().setFocusableInTouchMode(true);
			mPopWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
				
				

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					  boolean ret = false; 
					   if (keyCode == KeyEvent.KEYCODE_BACK) {          
							mPopWindow.dismiss();     
							ret = true;  
						}
					
					return ret;
				}
			});
			// Returning true consumes the touch, so the popup is not dismissed. With width 300 and
			// height 200, a DOWN at x 310 is consumed. When width is 0 (the full-width path),
			// every DOWN is consumed.
			mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean ret = false;
					int x = (int) event.getX();  
				    int y = (int) event.getY();  
				    
					// Bounds come from the width and height fields, not the popup's measured size.
					if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= width || y < 0 || y>=height) ) {
						ret = true;  
						Logger.d("out side ");
						Logger.d("width:"+ mPopWindow.getWidth()+ "height:"+mPopWindow.getHeight() +" x:"+x + " y  :"+y);
						
					}else if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
						ret = true;  
						Logger.d("out side ...");
					}
					
					
					return ret; //false to dismiss.
				}
			});
		}else{
		// 可聚焦
		mPopWindow.setFocusable(isFocus);
		// 设置PopupWindow的背景
		mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置PopupWindow是否能响应外部点击事件
		mPopWindow.setOutsideTouchable(isOutside);
		
		}
		// 更新popupWindow的状态
		mPopWindow.update();
		return mPopWindow;
	}

	
	public void PopWindowSetShow(){
		System.out.println("Hello world!");
	}
		/**
		 * Prints the sum of 0 through 202, which is 20503.
		 */
		public void PopWindowSetError(){
		int m= 0;
		for (int i = 0; i < 203; i++) {
			m+=i;
		}
  		System.out.println(m);	
	}
  	
	
	
 	
}
