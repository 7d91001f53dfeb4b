/*
 * Places advertisement icons over the host Activity and decides whether a screen touch lands on
 * one of them. All three create methods share one sizing and placement step: an icon position of 0
 * is replaced from remote config, the size is scaled from a reference screen to the real screen
 * size from CommonBiz, and posx/posy place the icon as a percentage of the free space.
 * createToucher puts the image in one reused FrameLayout added to the content view, createToucher2
 * shows it in the shared PopWindowSet popup, and createToucherDouble adds one new layout per
 * argument key and records its rectangle in listpos. The check methods test a touch against the
 * stored rectangles and report a hit to OnlineAdController, so a create call must come first. The
 * hidden methods clear the images and the popup.
 */
package com.obdetix.goply.letag.ad.toolbiz;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;
import com.belviLor.UnityApiNovAccumulate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One shared instance holds all icon state, so the fields below are read and overwritten by each
 * of the three display paths.
 */
public class VideoIconBiz {

	/**
	 * Assigned only by the first getInstance call, so the Activity given then is the one every
	 * view is built in.
	 */
	private static VideoIconBiz instance = null;
	private FrameLayout layout = null;
	private WindowManager windowManager = null;// windows管理器
	private FrameLayout.LayoutParams params = null;// 这里用来控制悬浮球参数的
	/**
	 * Hit rectangle of the latest icon from createToucher, createToucher2 or createToucherDouble,
	 * in pixels measured from the top-left; hiddenVideoIcon sets all four to zero.
	 */
	private int startX = 0;
	private int endX = 0;
	private int startY = 0;
	private int endY = 0;
	private Activity context;// 接收上下文

	private int mposx = -1;
	private int mposy = -1;
	private int mwidth = -1;
	private int mheight = -1;

	private static boolean isClickHidden = false;
	
	private boolean misShowAni = false;
	
	private AnimationSet animationSet;
	
	/**
	 * Read from config key icon_click only in createToucher; when it is "on", the check methods
	 * return false at once and show attaches a click listener to the image instead.
	 */
	private static String iconClick = "off";
	
	public static int video_times = 1;//默认为1次
	public static String iconName = "";

    private ViewGroup parent;
    /**
     * 视频点击成功标志
     */
    public static boolean isClickAtt = false;
    /**
     * Set to true by checkVideoIconClickAttention on a hit.
     */
    public static boolean videoIconClick = false;
    /**
     * Position parsed in the latest create call; all three check methods send this value with
     * AD_PASS_CLICK.
     */
    private int video_pos = -1;
    
    private HashMap<String,String> iconSizeMap = null;
    /**************************以下是多个图标适配*********************************************/
    private FrameLayout layout2 = null;
	private List<Map<String, FrameLayout>> listinfo =null;
	/**
	 * Maps an infos key to the FrameLayout that createToucherDouble built for it, so a repeat call
	 * with the same arguments can find and detach the earlier layout.
	 */
	private Map<String, FrameLayout> map = null;
	/**
	 * Built from the caller's raw arguments before any config adjustment, with no separators: name
	 * "icon", position "3", 10, 20, 0, 0, true gives "icon3102000true".
	 */
	private String infos = "";//图片名字+position+posx+posy+width+height+isShowAni来唯一确认图片位置
	/**
	 * Each entry is {startX, startY, endX, endY} for one icon from createToucherDouble; entries
	 * are appended there and all cleared by hiddenVideoIconDouble.
	 */
	private List<Integer[]> listpos = null;//这儿存放图片点击的位置信息
	/**
	 * Bitmap from the latest show3 decode; earlier ones are no longer referenced here.
	 */
	private Bitmap bitmap2 = null;
    private ImageView imageView2;
    private ViewGroup parent2;
    /**
     * Bitmap and view from the latest show or show2 call; each call replaces both.
     */
    private Bitmap bitmap = null;
    private ImageView imageView;
    /**
     * marker值：唯一，包括图片名字+position+posx+posy+width+height+isShowAni
     * ImageView 图片对象
     */
    private List<Map<String, ImageView>> listimg = new ArrayList<Map<String, ImageView>>();
    /**
     * Key from infos to the decoded ImageView, created on the first show3 call;
     * hiddenVideoIconDouble clears and hides every entry.
     */
    private Map<String, ImageView> imgmap = null;
    

	/**
	 * The Activity is kept to build views, read resources and add content views.
	 */
	private VideoIconBiz(Activity context) {
		this.context = context;
	}

	/**
	 * Later calls return the first instance, whatever Activity they pass.
	 */
	public static VideoIconBiz getInstance(Activity context) {
		if (instance == null) {
			instance = new VideoIconBiz(context);
		}
		return instance;
	}
	
	/**
	 * Prints 20; no field is read or written.
	 */
	public void VideoIconBizStart(){
		int mWidth = 20;
		System.out.println(mWidth);
	}
	
	/**
	 * Prints the sum 0 + 1 + ... + 202, which is 20503; no field is touched.
	 */
	public void VideoIconBizBiz(){
		int m = 0;
		for(int i=0;i<203;i++){
			m += i;
		}
		System.out.println(m);
	}
	
	/**
	 * Adds 0 through 229 (26335) into a local variable and then returns; there is no output and no
	 * state change.
	 */
	public void VideoIconBizError(){
		int m = 0;
		for(int i=0;i<230;i++){
			m = m + i;
		}
	}
	
	/**
	 * 创建主图标
	 * isShowAni
	 */
	public void createToucher(String imgName, String position, int posx, int posy, int width, int height,boolean isShowAni) {
		// position must parse as an int, or NumberFormatException is thrown here before any view
		// work; AD_PASS goes out once per creation.
		OnlineAdController.getInstance().sendToServer(OnlineAdController.AD_PASS,Integer.parseInt(position), null);
		// Single-layout path: the image goes into the field layout, which is added with
		// addContentView. This is the only create method that re-reads icon_click.
		video_pos = Integer.parseInt(position);
		isClickHidden = false;
		Logger.i("imgName=" + imgName + ",posx=" + posx + ",posy=" + posy + ",width=" + width + ",height=" + height
				+ ",isShowAni=" + isShowAni);
		// A layout from an earlier call is detached and its image cleared before reuse, so a
		// second call moves the icon instead of adding a second one. imageView here is the one
		// left by the last show call.
		if (layout != null) {
			parent = (ViewGroup) layout.getParent();
			parent.removeView(layout);
			imageView.setImageDrawable(null);
		}	
		// 设置LayoutParams(全局变量）相关参数
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		
		// Real screen size; a width smaller than the height selects the portrait branch.
		Point p= CommonBiz.getInstance().getRelSize();
		int x=p.x;
		int y=p.y;
		
		Logger.i("X:"+x+"Y:"+y);
		
		//点击是否开启
		iconClick =OnlineDataCenter.GetStringFromConfig("icon_click", "off");
		//判断现在是横屏还是竖屏
		if(x < y){  //竖屏
			// A posx or posy of 0 means "take it from config"; a config value that is missing,
			// unparsable or not above 0 leaves it at 0, which is the left or top edge.
			if(posx==0){
				String screen_posx =OnlineDataCenter.GetStringFromConfig("screen_posx", "");
				try {
					int i = Integer.parseInt(screen_posx);
					if(i > 0){
						posx = i;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(posy==0){
				String screen_posy =OnlineDataCenter.GetStringFromConfig("screen_posy", "");
				try {
					int i = Integer.parseInt(screen_posy);
					if(i > 0){
						posy = i;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// In portrait the keys are crossed: the reference width is read from screen_height and
			// the reference height from screen_width. The landscape branch reads them uncrossed.
			String screen_width = OnlineDataCenter.GetStringFromConfig("screen_height", "");
			String screen_height = OnlineDataCenter.GetStringFromConfig("screen_width", "");
			String icon_width = OnlineDataCenter.GetStringFromConfig("icon_width", "");
			String icon_height = OnlineDataCenter.GetStringFromConfig("icon_height", "");
			try {
				// Caller sizes are scaled from the reference screen: width 200, real x 1080 and
				// reference 1920 give 200*1080/1920 = 112 after integer division. If parsing
				// fails, the size stays as passed in. A zero reference height throws only after
				// width is already scaled.
				if(width != 0 && height != 0){
					int screenWidth = Integer.parseInt(screen_width);
					int screenHeight = Integer.parseInt(screen_height);
					width = (width*x) / screenWidth;
					height = (height*y)/ screenHeight;
				}else{
					int iconWidth = Integer.parseInt(icon_width);
					int screenWidth = Integer.parseInt(screen_width);
					int screenHeight = Integer.parseInt(screen_height);
					int iconheight = Integer.parseInt(icon_height);
					if(iconWidth > 0 && screenWidth > 0){
						width = (iconWidth*x) / screenWidth;
						height = (iconheight*y) / screenHeight;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The margin is a percentage of the free space: x 1080, width 112 and posx 50 give
			// (968)*50/100.0 = 484. startX below gets the same value, so the hit rectangle matches
			// the drawn icon.
			params.setMargins((int)((x-width)*posx/100.0),(int)((y-height)*posy/100.0), 0, 0);
			params.width = width;
			params.height = height;
			
			startX = (int) (posx/100.0*(x-width));
			startY = (int) (posy/100.0*(y-height));
			endX = startX + width;
			endY = startY + height;
			
			// The layout is created once and reused by later createToucher calls.
			if (layout == null) {
				layout = new FrameLayout(context);
			}
			// show fills the layout before it is attached, so the image appears together with it.
			show(imgName, position);
			try {
				// If adding fails, the layout stays detached, but the hit rectangle above is
				// already set.
				context.addContentView(layout, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Alpha starts an endless pulse. Otherwise the layout is made visible and any pulse
			// from an earlier call is stopped.
			if(isShowAni)
				Alpha();
			else{
				layout.setVisibility(View.VISIBLE);
				layout.clearAnimation();
			}
			
		}else{
			
			// Landscape branch: the same steps as portrait, with the reference keys uncrossed.
			if(posx==0){
				String screen_posx =OnlineDataCenter.GetStringFromConfig("screen_posx", "");
				try {
					int i = Integer.parseInt(screen_posx);
					if(i > 0){
						posx = i;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(posy==0){
				String screen_posy =OnlineDataCenter.GetStringFromConfig("screen_posy", "");
				try {
					int i = Integer.parseInt(screen_posy);
					if(i > 0){
						posy = i;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String screen_width = OnlineDataCenter.GetStringFromConfig("screen_width", "");
			String screen_height = OnlineDataCenter.GetStringFromConfig("screen_height", "");
			String icon_width = OnlineDataCenter.GetStringFromConfig("icon_width", "");
			String icon_height = OnlineDataCenter.GetStringFromConfig("icon_height", "");
			try {
				if(width != 0 && height != 0){
					int screenWidth = Integer.parseInt(screen_width);
					int screenHeight = Integer.parseInt(screen_height);
					width = (width*x) / screenWidth;
					height = (height*y)/ screenHeight;
				}else{
					int iconWidth = Integer.parseInt(icon_width);
					int screenWidth = Integer.parseInt(screen_width);
					int screenHeight = Integer.parseInt(screen_height);
					int iconheight = Integer.parseInt(icon_height);
					if(iconWidth > 0 && screenWidth > 0){
						width = (iconWidth*x) / screenWidth;
						height = (iconheight*y) / screenHeight;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.setMargins((int)(posx/100.0*(x-width)),(int)(posy/100.0*(y-height)), 0, 0);
			params.width = width;
			params.height = height;
			
			startX = (int) (posx/100.0*(x-width));
			startY = (int) (posy/100.0*(y-height));
			endX = startX + width;
			endY = startY + height;
			
			if (layout == null) {
				layout = new FrameLayout(context);
			}
			show(imgName, position);
			try {
				context.addContentView(layout, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(isShowAni)
				Alpha();
			else{
				layout.setVisibility(View.VISIBLE);
				layout.clearAnimation();
			}
		}
	}
	
	
	/**
	 * 创建主图标
	 * isShowAni
	 */
	public void createToucher2(String imgName, String position, int posx, int posy, int width, int height,boolean isShowAni) {
		// Popup path: no layout or LayoutParams are used. The computed start point becomes the
		// popup's top-left offset, and icon_click is not re-read here.
		OnlineAdController.getInstance().sendToServer(OnlineAdController.AD_PASS,Integer.parseInt(position), null);
		video_pos = Integer.parseInt(position);
		iconName = imgName;
		Logger.i("imgName=" + imgName + ",posx=" + posx + ",posy=" + posy + ",width=" + width + ",height=" + height
				+ ",isShowAni=" + isShowAni);
		
		// The previous bitmap is recycled and its view hidden before a new image is decoded.
		if (bitmap != null) {
			bitmap.recycle();
			imageView.setImageDrawable(null);
			imageView.setVisibility(View.GONE);
		}	
		// Any showing popup is closed so that showPopBottom can build a new one in its place.
		if(PopWindowSet.getInstance().mPopWindow != null && PopWindowSet.getInstance().mPopWindow.isShowing()){
			PopWindowSet.getInstance().mPopWindow.dismiss();
		}
		
		Point p= CommonBiz.getInstance().getRelSize();
		int x=p.x;
		int y=p.y;
		
		Logger.i("X:"+x+"Y:"+y);
		
		//判断现在是横屏还是竖屏
		if(x < y){  //竖屏
			if(posx==0){
				String screen_posx =OnlineDataCenter.GetStringFromConfig("screen_posx", "");
				try {
					int i = Integer.parseInt(screen_posx);
					if(i > 0){
						posx = i;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(posy==0){
				String screen_posy =OnlineDataCenter.GetStringFromConfig("screen_posy", "");
				try {
					int i = Integer.parseInt(screen_posy);
					if(i > 0){
						posy = i;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// As in createToucher, the portrait branch reads the reference width from
			// screen_height and the reference height from screen_width.
			String screen_width = OnlineDataCenter.GetStringFromConfig("screen_height", "");
			String screen_height = OnlineDataCenter.GetStringFromConfig("screen_width", "");
			String icon_width = OnlineDataCenter.GetStringFromConfig("icon_width", "");
			String icon_height = OnlineDataCenter.GetStringFromConfig("icon_height", "");
			try {
				if(width != 0 && height != 0){
					int screenWidth = Integer.parseInt(screen_width);
					int screenHeight = Integer.parseInt(screen_height);
					width = (width*x) / screenWidth;
					height = (height*y)/ screenHeight;
				}else{
					int iconWidth = Integer.parseInt(icon_width);
					int screenWidth = Integer.parseInt(screen_width);
					int screenHeight = Integer.parseInt(screen_height);
					int iconheight = Integer.parseInt(icon_height);
					if(iconWidth > 0 && screenWidth > 0){
						width = (iconWidth*x) / screenWidth;
						height = (iconheight*y) / screenHeight;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// These coordinates serve both as the popup offset passed to show2 and as the hit
			// rectangle for the check methods.
			startX = (int) (posx/100.0*(x-width));
			startY = (int) (posy/100.0*(y-height));
			endX = startX + width;
			endY = startY + height;
			
			show2(imgName, position,width,height,startX,startY);
			
			// Alpha2 animates the ImageView that show2 has just created; without the pulse,
			// visibility is left as set by the view and popup.
			if(isShowAni)
				Alpha2(imageView);
			
		}else{
			
			if(posx==0){
				String screen_posx =OnlineDataCenter.GetStringFromConfig("screen_posx", "");
				try {
					int i = Integer.parseInt(screen_posx);
					if(i > 0){
						posx = i;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(posy==0){
				String screen_posy =OnlineDataCenter.GetStringFromConfig("screen_posy", "");
				try {
					int i = Integer.parseInt(screen_posy);
					if(i > 0){
						posy = i;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String screen_width = OnlineDataCenter.GetStringFromConfig("screen_width", "");
			String screen_height = OnlineDataCenter.GetStringFromConfig("screen_height", "");
			String icon_width = OnlineDataCenter.GetStringFromConfig("icon_width", "");
			String icon_height = OnlineDataCenter.GetStringFromConfig("icon_height", "");
			try {
				if(width != 0 && height != 0){
					int screenWidth = Integer.parseInt(screen_width);
					int screenHeight = Integer.parseInt(screen_height);
					width = (width*x) / screenWidth;
					height = (height*y)/ screenHeight;
				}else{
					int iconWidth = Integer.parseInt(icon_width);
					int screenWidth = Integer.parseInt(screen_width);
					int screenHeight = Integer.parseInt(screen_height);
					int iconheight = Integer.parseInt(icon_height);
					if(iconWidth > 0 && screenWidth > 0){
						width = (iconWidth*x) / screenWidth;
						height = (iconheight*y) / screenHeight;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			startX = (int) (posx/100.0*(x-width));
			startY = (int) (posy/100.0*(y-height));
			endX = startX + width;
			endY = startY + height;
			
			show2(imgName, position,width,height,startX,startY);
			
			if(isShowAni)
				Alpha2(imageView);
		}
	
	}
	
	
	/**
	 * 创建多个图标
	 */
	public void createToucherDouble(String imgName, String position, int posx, int posy, int width, int height,boolean isShowAni) {
		// Multi-icon path: each call with a new argument key adds its own layout and a rectangle
		// to listpos, so several icons can be on screen and be hit-tested together.
		OnlineAdController.getInstance().sendToServer(OnlineAdController.AD_PASS,Integer.parseInt(position), null);
		video_pos = Integer.parseInt(position);
		Logger.i("imgName=" + imgName + ",posx=" + posx + ",posy=" + posy + ",width=" + width + ",height=" + height
				+ ",isShowAni=" + isShowAni);
		if(map == null){
			map = new HashMap<String, FrameLayout>();
		}
		if(listpos == null){
			listpos = new ArrayList<Integer[]>();
		}

		infos = imgName + position+ posx+ posy+ width+ height+ isShowAni;
		Set<Map.Entry<String, FrameLayout>> key = map.entrySet();
		
		// A layout already stored under the same key is detached and its image cleared; map.put
		// below then replaces the entry. listpos keeps the old rectangle, so identical calls add
		// duplicate rectangles.
		for(Map.Entry<String, FrameLayout> ms : key){
			if(infos.equals(ms.getKey())){
				parent2 = (ViewGroup) ms.getValue().getParent();
				parent2.removeView(ms.getValue());
				// An image that failed to decode was never put into imgmap.
				if (imgmap.get(infos) != null) {
					imgmap.get(infos).setImageDrawable(null);
				}
			}
		}

		if(listinfo == null){
			listinfo = new ArrayList<Map<String,FrameLayout>>();
		}
		// 设置LayoutParams(全局变量）相关参数
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		
		Point p= CommonBiz.getInstance().getRelSize();
		int x=p.x;
		int y=p.y;
		
		Logger.i("X:"+x+"Y:"+y);
		
		//判断现在是横屏还是竖屏
		if(x < y){  //竖屏
			if(posx==0){
				String screen_posx =OnlineDataCenter.GetStringFromConfig("screen_posx", "");
				try {
					int i = Integer.parseInt(screen_posx);
					if(i > 0){
						posx = i;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(posy==0){
				String screen_posy =OnlineDataCenter.GetStringFromConfig("screen_posy", "");
				try {
					int i = Integer.parseInt(screen_posy);
					if(i > 0){
						posy = i;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The same crossed reference keys in portrait as in the other create methods.
			String screen_width = OnlineDataCenter.GetStringFromConfig("screen_height", "");
			String screen_height = OnlineDataCenter.GetStringFromConfig("screen_width", "");
			String icon_width = OnlineDataCenter.GetStringFromConfig("icon_width", "");
			String icon_height = OnlineDataCenter.GetStringFromConfig("icon_height", "");
			try {
				if(width != 0 && height != 0){
					int screenWidth = Integer.parseInt(screen_width);
					int screenHeight = Integer.parseInt(screen_height);
					width = (width*x) / screenWidth;
					height = (height*y)/ screenHeight;
				}else{
					int iconWidth = Integer.parseInt(icon_width);
					int screenWidth = Integer.parseInt(screen_width);
					int screenHeight = Integer.parseInt(screen_height);
					int iconheight = Integer.parseInt(icon_height);
					if(iconWidth > 0 && screenWidth > 0){
						width = (iconWidth*x) / screenWidth;
						height = (iconheight*y) / screenHeight;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.setMargins((x-width)*posx/100,(y-height)*posy/100, 0, 0);
			params.width = width;
			params.height = height;
			
			startX = (int) (posx/100.0*(x-width));
			startY = (int) (posy/100.0*(y-height));
			endX = startX + width;
			endY = startY + height;
			
			// Appended in creation order; checkVideoIconClickDouble scans in this order.
			Integer[] posit = { startX, startY, endX,endY };
			listpos.add(posit);//下标
			
			// Unlike createToucher, a fresh layout is made every call; show3 and Alpha3 act on it
			// through the field layout2.
			layout2 = new FrameLayout(context);
			map.put(infos,layout2);
			
			// show3 reads infos and layout2, so it has to run after both are set for this call.
			show3(imgName, position);
			
			try {
				context.addContentView(layout2, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Alpha3 pulses only this call's layout2; earlier layouts keep their own animations.
			if(isShowAni)
				Alpha3();
			else{
				layout2.setVisibility(View.VISIBLE);
				layout2.clearAnimation();
			}
			
		}else{
			
			if(posx==0){
				String screen_posx =OnlineDataCenter.GetStringFromConfig("screen_posx", "");
				try {
					int i = Integer.parseInt(screen_posx);
					if(i > 0){
						posx = i;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(posy==0){
				String screen_posy =OnlineDataCenter.GetStringFromConfig("screen_posy", "");
				try {
					int i = Integer.parseInt(screen_posy);
					if(i > 0){
						posy = i;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String screen_width = OnlineDataCenter.GetStringFromConfig("screen_width", "");
			String screen_height = OnlineDataCenter.GetStringFromConfig("screen_height", "");
			String icon_width = OnlineDataCenter.GetStringFromConfig("icon_width", "");
			String icon_height = OnlineDataCenter.GetStringFromConfig("icon_height", "");
			try {
				if(width != 0 && height != 0){
					int screenWidth = Integer.parseInt(screen_width);
					int screenHeight = Integer.parseInt(screen_height);
					width = (width*x) / screenWidth;
					height = (height*y)/ screenHeight;
				}else{
					int iconWidth = Integer.parseInt(icon_width);
					int screenWidth = Integer.parseInt(screen_width);
					int screenHeight = Integer.parseInt(screen_height);
					int iconheight = Integer.parseInt(icon_height);
					if(iconWidth > 0 && screenWidth > 0){
						width = (iconWidth*x) / screenWidth;
						height = (iconheight*y) / screenHeight;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.setMargins((int) (posx/100.0*(x-width)),(int) (posy/100.0*(y-height)), 0, 0);
			params.width = width;
			params.height = height;
			
			startX = (int) (posx/100.0*(x-width));
			startY = (int) (posy/100.0*(y-height));
			endX = startX + width;
			endY = startY + height;
			Integer[] posit = { startX, startY, endX,endY };
			listpos.add(posit);//下标
			// The same record-then-build order as in the portrait branch: rectangle first, then
			// the layout stored under infos, then show3.
			layout2 = new FrameLayout(context);
			map.put(infos,layout2);
			show3(imgName, position);
			
			try {
				context.addContentView(layout2, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(isShowAni)
				Alpha3();
			else{
				layout2.setVisibility(View.VISIBLE);
				layout2.clearAnimation();
			}
		}
	}

	/**
	 * 视频点击
	 */
	//检测图标是否被点击 posX:x轴，posY:y轴
	public boolean checkVideoIconClick(float posX,float posY){
		// When icon_click is "on", the method returns false before any logging, because taps are
		// then handled by the listener that show attaches.
		boolean isClick = false;
		if("on".equals(iconClick)){
			return isClick;
		}else{
			Logger.i("startX="+startX+",endX="+endX+",startY="+startY+",endY="+endY);
			Point p= CommonBiz.getInstance().getRelSize();
			int y=p.y;
			
			Logger.i("posY="+posY);
			Logger.i("y="+y);
			// The incoming y is turned around against the screen height: posY 400 on a 1920-high
			// screen is tested as 1520 from the top, the frame the rectangle is stored in.
			posY = y - posY;
			Logger.i("posY="+posY);
			Logger.i("posX="+posX);
			// This leaves isClick false, as it already was; the bounds test below still runs for
			// an all-zero rectangle.
			if(startX == 0 && startY == 0 && endX == 0 && endY == 0){
				isClick = false;
			}
			// Bounds are inclusive; a hit sends AD_PASS_CLICK with the position of the last
			// created icon.
			if(posX >= startX && posX <= endX && posY >= startY && posY <= endY){
				OnlineAdController.getInstance().sendToServer(OnlineAdController.AD_PASS_CLICK,video_pos, null);
				isClick = true;
			}
			Logger.i("点击结果:["+isClick+"]");
			return isClick;
		}
	}
	
	
	//检测图标是否被点击 posX:x轴，posY:y轴
	public boolean checkVideoIconClickAttention(float posX, float posY,String name){
		boolean isClick = false;
		if("on".equals(iconClick)){
			return isClick;
		}else{
			Logger.i("startX=" + startX + ",endX=" + endX + ",startY=" + startY + ",endY=" + endY);
			Point p= CommonBiz.getInstance().getRelSize();
			int y=p.y;
			Logger.i("posY="+posY);
			Logger.i("y="+y);
			// The same y conversion as checkVideoIconClick: the touch y is subtracted from the
			// screen height from getRelSize.
			posY = y - posY;
			Logger.i("posY="+posY);
			if(startX == 0 && startY == 0 && endX == 0 && endY == 0){
				isClick = false;
			}
			if(posX >= startX && posX <= endX && posY >= startY && posY <= endY){
				isClick = true;
				OnlineAdController.getInstance().sendToServer(OnlineAdController.AD_PASS_CLICK,video_pos, null);
				videoIconClick = true;
			}
			Logger.i("点击结果:["+isClick+"]");
			return isClick;
		}
	}
	
	/**
	 * 视频点击
	 */
	public boolean checkVideoIconClickDouble(float posX,float posY){
		// listpos is created by createToucherDouble (UnityApiNovAccumulate.showVideoIconDouble);
		// a check before the first icon is shown throws NullPointerException.
		boolean isClick = false;
		
		// Screen height comes from DisplayMetrics here, not from getRelSize. The converted y goes
		// into positionY, so posY itself stays unchanged across iterations.
		for (int i = 0; i < listpos.size(); i++) {
				
			int startx = listpos.get(i)[0];
			int starty = listpos.get(i)[1];
			int endx = listpos.get(i)[2];
			int endy = listpos.get(i)[3];
			
			Resources resources = context.getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			int y = dm.heightPixels;
			
			Logger.i("posY="+posY);
			Logger.i("y="+y);
			float positionY =  y - posY;  
			Logger.i("positionY="+positionY);
			
			// Assigning false here only keeps the current value; the bounds test below still runs
			// for an all-zero entry.
			if(startx == 0 && starty == 0 && endx == 0 && endy == 0){
				isClick = false;
			}
			// The first matching rectangle wins; AD_PASS_CLICK carries the position of the last
			// created icon, not of the one hit.
			if(posX >= startx && posX <= endx && positionY >= starty && positionY <= endy){
				isClick = true;
				OnlineAdController.getInstance().sendToServer(OnlineAdController.AD_PASS_CLICK,video_pos, null);
                break;
			}
			Logger.i("点击结果:["+isClick+"]");
			}
				
		return isClick;
	}

	/**
	 * 循环缩放显示
	 */
	public void Alpha() {

		// Scales from 0.9 to 1.0 about the center over 2 s, then reverses, repeating without end,
		// so one full pulse takes 4 s. The set shares the accelerate interpolator with the scale.
		animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new AccelerateInterpolator());
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f,1.0f,0.9f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,
        		Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        animationSet.addAnimation(scaleAnimation);
		
		layout.setVisibility(View.VISIBLE);
		layout.startAnimation(animationSet);
	}
	
	/**
	 * The same pulse as Alpha, applied to any view; createToucher2 uses it on the popup's image.
	 */
	public void Alpha2(View view) {

		animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new AccelerateInterpolator());
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f,1.0f,0.9f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,
        		Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        animationSet.addAnimation(scaleAnimation);
		
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animationSet);
	}

	/**
	 * A wider pulse than Alpha, 0.9 to 1.1, applied to the latest layout2.
	 */
	public void Alpha3() {

		animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new AccelerateInterpolator());
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f,1.1f,0.9f,1.1f,Animation.RELATIVE_TO_SELF,0.5f,
        		Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        animationSet.addAnimation(scaleAnimation);
		
		layout2.setVisibility(View.VISIBLE);
		layout2.startAnimation(animationSet);
	}	

	/**
	 * 隐藏视频图标
	 */
	public void hiddenVideoIcon() {
		try {
			// Undoes createToucher2: recycles the bitmap, hides the image and closes the shared
			// popup. Layouts from createToucher stay attached. The hit rectangle is cleared, so a
			// tap where the icon was is no click.
			startX = startY = endX = endY = 0;
			// The bitmap is recycled before its drawable is cleared, so the view must not be drawn
			// again with it.
			if (bitmap != null) {
				bitmap.recycle();
				imageView.setImageDrawable(null);
				imageView.setVisibility(View.GONE);
			}
			// mPopWindow is also set to null here, which createToucher2 does not do when it
			// dismisses.
			if(PopWindowSet.getInstance().mPopWindow != null && PopWindowSet.getInstance().mPopWindow.isShowing()){
				PopWindowSet.getInstance().mPopWindow.dismiss();
				PopWindowSet.getInstance().mPopWindow = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 隐藏视频图标
	 */
	public void hiddenVideoIconDouble() {
		try {
			// Only the last decoded bitmap2 is recycled, but every image in imgmap is cleared and
			// hidden; the layouts stay attached. Their hit rectangles go, so a tap where an icon
			// was is no click.
			if (listpos != null) {
				listpos.clear();
			}
			// The images are cleared only when bitmap2 is non-null; if the latest show3 decode
			// produced no bitmap, the earlier images stay visible.
			if (bitmap2 != null) {
				bitmap2.recycle();
				Set<Map.Entry<String, ImageView>> key = imgmap.entrySet();
				for(Map.Entry<String, ImageView> ms : key){
					ms.getValue().setImageDrawable(null);
					ms.getValue().setVisibility(View.GONE);
				}
			}
			// The same popup shutdown as hiddenVideoIcon, since both paths use the one
			// PopWindowSet instance.
			if(PopWindowSet.getInstance().mPopWindow != null && PopWindowSet.getInstance().mPopWindow.isShowing()){
				PopWindowSet.getInstance().mPopWindow.dismiss();
				PopWindowSet.getInstance().mPopWindow = null;
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		

	/**
	 * 把一个图片添加到FrameLayout中去
	 * 
	 * @param name
	 *            图片名称
	 * @param position
	 *            广告位置，点击时用来展示广告
	 */
	public void show(String name, String position) {
		// Decodes the named drawable into bitmap and fills the field layout, which must already
		// exist. A failure logs the error and shows an alert instead of propagating.
		Logger.d("调用show方法");
		try {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					getResourceIdByName(context, name, "drawable"));
			
			// A new view is made even when decoding returns null, so imageView is never left null
			// for the clearing in createToucher.
			imageView = new ImageView(context);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
	            
	            layout.addView(imageView);
				Logger.d("图片已经添加至layout");
			}
			
			// 这里增加点击事件
			if("on".equals(iconClick)){
				// position is captured in the listener, so a tap opens the ad for the position
				// given at creation.
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						UnityApiNovAccumulate.showAd(context, position);
					}
				});
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
			UnityApiNovAccumulate.showAlertDialog("图片显示失败");
		}
	}
	
	public void show2(String name, final String position,int width,int height,int x,int y) {
		
		// Unlike show, the exception from decoding is not caught here, and the listener is
		// attached whether or not icon_click is "on".
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				getResourceIdByName(context, name, "drawable"));
		
		imageView = new ImageView(context);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UnityApiNovAccumulate.showAd(context, position);
			}
		});
		
		// The view becomes the popup content at (x, y) from the top-left.
		showPopBottom(imageView,width,height,x,y);
	}
	
	/**
	 * Like showPopBottom, but the popup is not focusable and its gravity comes from the caller.
	 */
	public void showPopBan(View view,int width,int height,int x,int y ,int pos) {
		
		PopWindowSet popWindow = PopWindowSet.getInstance();
		// The old popup reference is dropped before create() so that the new content, size and
		// flags are used.
		popWindow.mPopWindow = null;
		popWindow.width = width;
		popWindow.height = height;
		popWindow.isFocus = false;
		popWindow.contentView = view;
		popWindow.isOutside = false;
		popWindow.create();
		popWindow.showAtLocation(view, pos, x,y);
	}
	
	/**
	 * Builds one icon image for createToucherDouble; an entry is added to imgmap only when
	 * decoding gives a bitmap.
	 */
	public void show3(String name, final String position) {
		if(imgmap == null){
			imgmap = new HashMap<String, ImageView>();
		}
		try {
			bitmap2 = BitmapFactory.decodeResource(context.getResources(),
					getResourceIdByName(context, name, "drawable"));
			
			imageView2 = new ImageView(context);
			if (bitmap2 != null) {
				imageView2.setImageBitmap(bitmap2);
	            
				layout2.addView(imageView2);
				// Keyed by the current infos, which createToucherDouble uses to find and clear
				// this image on a repeat call.
				imgmap.put(infos, imageView2);
				listimg.add(imgmap);
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
			UnityApiNovAccumulate.showAlertDialog("图片显示失败");
		}
	}
	
	/**
	 * Focusable popup with TOP|LEFT gravity, so x and y are offsets from the top-left corner,
	 * matching startX and startY.
	 */
	private void showPopBottom(View view ,int width,int height,int x,int y) {
		PopWindowSet popWindow = PopWindowSet.getInstance();
		popWindow.mPopWindow = null;
		popWindow.width = width;
		popWindow.height = height;
		popWindow.isFocus = true;
		popWindow.contentView = view;
		popWindow.isOutside = false;
		popWindow.create();
		popWindow.showAtLocation(view, Gravity.TOP|Gravity.LEFT, x, y);
	}
	
	/**
	 * Adds the image straight to the window manager with the caller's window params, and only when
	 * decoding succeeds; it uses no layout and records no hit rectangle.
	 */
	public void show(String name, String position, WindowManager.LayoutParams params) {
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				getResourceIdByName(context, name, "drawable"));
		
		imageView = new ImageView(context);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			windowManager = context.getWindowManager();
			windowManager.addView(imageView, params);
		}
	}

	/**
	 * 根据资源名字获取到资源id
	 * @param context 当前 activity,
	 * @param name 资源名称
	 * @param defType 资源类型
	 * @return
	 */
	private int getResourceIdByName(Context context, String name, String defType) {
		// getIdentifier returns 0 when no resource matches, and an exception also leaves 0. The
		// name is looked up in the application's own package.
		int id = 0;
		try {
			id = context.getApplicationContext().getResources().getIdentifier(name, defType, context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}


}
