/*
 * String names of layouts, view ids and drawables, to be looked up by name at run time. Drawable
 * asset paths follow "assets/<ad_version>_<ad_type>_<name>", so with the values shown in
 * OnlineSDKAdApi, CLOSE_PNG becomes "assets/228_06_self_close.png".
 */
package com.obdetix.goply.letag.ad;

public class Res {

	/**
	 * Names of layout resources, used for lookup by name.
	 */
	public static class Layout {
		public static final String DIALOG_PHOTO_PAGER = "dialog_photo_pager";
		public static final String ITEM_DIALOG = "item_dialog";
	}

	/**
	 * Names of view ids, used for lookup by name.
	 */
	public static class Id {
		public static final String dialog_lv = "dialog_lv";
		public static final String tv_dialog = "tv_dialog";
	}

	public static class Drawable {
		public static final String AD_VALUES = "nov_assets";
		public static final String BG_DIALOG = "bg_dialog";
		public static final String DIALOG_SELECTOR = "dialog_selector";
		public static final String DIALOG_SELECTOR_BOTTOM = "dialog_selector_bottom";
		public static final String DIALOG_SELECTOR_TOP = "dialog_selector_top";

		/**
		 * These are not compile-time constants, so they are computed once when Drawable is
		 * initialized. A change to ad_version or ad_type after that point is not reflected here.
		 */
		public static final String CLOSE_PNG = "assets/"+OnlineSDKAdApi.ad_version+"_"+OnlineSDKAdApi.ad_type +"_self_close.png";
		public static final String TRANSLATE_PNG = "assets/"+OnlineSDKAdApi.ad_version+"_"+OnlineSDKAdApi.ad_type +"_self_translate.png";
		public static final String SHARE_PNG = "assets/"+OnlineSDKAdApi.ad_version+"_"+OnlineSDKAdApi.ad_type +"_fb_share.png";
		public static final String SHARE_PNG_SHU = "assets/"+OnlineSDKAdApi.ad_version+"_"+OnlineSDKAdApi.ad_type +"_fb_share_shu.png";
		public static final String SHARE_CLOSE = "assets/"+OnlineSDKAdApi.ad_version+"_"+OnlineSDKAdApi.ad_type +"_fb_cha.png";
		public static final String SHARE_CLOSE_SHU="assets/"+OnlineSDKAdApi.ad_version+"_"+OnlineSDKAdApi.ad_type+"_fb_shu_cha.png";
		public static final String ORDER_STAR= "assets/"+OnlineSDKAdApi.ad_version+"_"+OnlineSDKAdApi.ad_type +"_evaluation_order_star_relax.png";
		public static final String ORDER_STAR_PRESS= "assets/"+OnlineSDKAdApi.ad_version+"_"+OnlineSDKAdApi.ad_type +"_evaluation_order_star_press.png";
		public static final String EVALUATE_CLOSE_PNG= "assets/"+OnlineSDKAdApi.ad_version+"_"+OnlineSDKAdApi.ad_type +"_evaluation_cha.png";

		/**
		 * Built without the "assets/" prefix, so with the values shown it is "228_06_ad_config".
		 */
		public static final String AD_CONFIG = OnlineSDKAdApi.ad_version+"_"+OnlineSDKAdApi.ad_type+"_ad_config";
	}

	public void ResBiz() {
        int m = 0;
		for (int i = 0; i < 230; i++) {
			m = m + i;
		}
	}

	public void ResStart() {
        int m = 0;
		for (int i = 0; i < 205; i++) {
			m = m + i;
		}
		System.out.println(m);
	}

	public void ResShow() {
		System.out.println("Hello world!");
	}
}
