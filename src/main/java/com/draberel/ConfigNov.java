package com.draberel;

public class ConfigNov {
	/**
	 * Created on the first getInstance call; every later call returns this same object.
	 */
	private static ConfigNov instance = null;

	private String URL_REQ_ADCONFIG = "";
	private String URL_REQ_SPRINKLE = "";
	private String URL_USER_LOGIN_TMP = "";
	private String URL_SEND_ADLOG = "";
	private String URL_USER_LOGIN = "";
	private String URL_TEST_LOG = "";
	private String URL_PAY_LOG = "";
	
	private String URL_REQ_ICON = "";
	private String URL_SEND_ICONLOG = "";


	// 获取app需要安装的应用包名
	private String URL_REQ_PACKAGE_NAME = "";
	// 发送app已经安装的应用包名
	private String URL_SEND_PACKAGE_NAME = "";
	// 发送广告错误码
	private String URL_SEND_AD_ERRORCODE = "";
	// 发送激活sdk时,init返回的当前时间到服务器
	private String URL_SEND_TIME_LOG = "";
	// 发送广告加载错误
	private String URL_SHOW_AD_LOG = "";

	// 记录facebook 分享的消息
	private String URL_FB_SHARE_LOG = "";
	// 得到在游戏中给评价的log
	private String URL_GAME_GRADE = "";
	// 发送referrer
	private String URL_STAT_REFERRER = "";
	// 发送签名
	private String URL_CHECK_SIGN = "";
	// 获取当前ip宿主运营商
	private String URL_GET_IPMCC = "";
    private String URL_AD_SHOW = "";
	private String URL_STAT_ADPLAY_TIMEINTERVEL = "";
	
	private String URL_CHECK_CONNECT = "";
	private String URL_SEND_GAME_MESSAGE = "";
	
	private String URL_HOST_1 = "";
	private String URL_HOST_2 = "";
	private String URL_HOST_3 = "";


	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private ConfigNov() {
	}

	public static ConfigNov getInstance() {
		if (instance == null) {
			instance = new ConfigNov();
		}
		return instance;
	}
	
	
	
	public void setURL_HOST_1(String uRL_HOST_1) {
		URL_HOST_1 = uRL_HOST_1;
	}



	public void setURL_HOST_2(String uRL_HOST_2) {
		URL_HOST_2 = uRL_HOST_2;
	}



	public void setURL_HOST_3(String uRL_HOST_3) {
		URL_HOST_3 = uRL_HOST_3;
	}



	public String getURL_CHECK_CONNECT() {
		return URL_CHECK_CONNECT;
	}

	public String getURL_SEND_GAME_MESSAGE() {
		return URL_SEND_GAME_MESSAGE;
	}



	/**
	 * Must run after the hosts are set. It reads all three hosts once and stores finished strings,
	 * so the getters never rebuild URLs themselves.
	 */
	public void urlHostManager() {
		URL_REQ_ADCONFIG = "http://" + URL_HOST_1 + "/api/Gp/index";
		URL_REQ_SPRINKLE = "http://" + URL_HOST_1 + "/api/Advert/gmgADIssue2";
		// Host 2 gets no path appended, so this URL is the bare host with the scheme in front.
		URL_USER_LOGIN_TMP = "http://" + URL_HOST_2;
		URL_SEND_ADLOG = "http://" + URL_HOST_3 + "/Log/adSwitchStat";
		URL_USER_LOGIN = "http://" + URL_HOST_3 + "/log/gpStat";
		URL_TEST_LOG = "http://" + URL_HOST_3 + "/Log/GameTestLog";
		URL_PAY_LOG = "http://" + URL_HOST_3 + "/Log/GpPayStatNew";
		URL_REQ_ICON = "http://" + URL_HOST_3 + "/log/geticon";
		URL_SEND_ICONLOG = "http://" + URL_HOST_3 + "/Log/on";
		// 获取app需要安装的应用包名
		URL_REQ_PACKAGE_NAME = "http://" + URL_HOST_3 + "/Log/check_install_package";
		// 发送app已经安装的应用包名
		URL_SEND_PACKAGE_NAME = "http://" + URL_HOST_3 + "/Log/stat_install_package";
		// 发送广告错误码
		URL_SEND_AD_ERRORCODE = "http://" + URL_HOST_3 + "/log/stat_ad_errorcode";
		// 发送激活sdk时,init返回的当前时间到服务器
		URL_SEND_TIME_LOG = "http://" + URL_HOST_3 + "/Log/statInitTime";
		// 发送广告加载错误
		URL_SHOW_AD_LOG = "http://" + URL_HOST_3 + "/log/stat_adload_error";

		// 记录facebook 分享的消息
		URL_FB_SHARE_LOG = "http://" + URL_HOST_3 + "/Log/fb_share_log";
		// 得到在游戏中给评价的log
		URL_GAME_GRADE = "http://" + URL_HOST_3 + "/Log/game_grade";
		// 发送referrer
		URL_STAT_REFERRER = "http://" + URL_HOST_3 + "/Log/stat_referrer";
		// 发送签名
		URL_CHECK_SIGN = "http://" + URL_HOST_3 + "/Log/check_sign";
		// 获取当前ip宿主运营商
		URL_GET_IPMCC = "http://" + URL_HOST_3 + "/Log/get_ipmcc";
        URL_AD_SHOW = "http://" + URL_HOST_3 + "/Log/stat_unity";
        URL_STAT_ADPLAY_TIMEINTERVEL = "http://" + URL_HOST_3 + "/Log/stat_adplay_timeintervel";
       
        // These last two also use host 3, and their getters sit near the top of the class rather
        // than with the others.
        URL_CHECK_CONNECT = "http://" + URL_HOST_3 + "/api/Gp/stat";
        URL_SEND_GAME_MESSAGE = "http://" + URL_HOST_3 + "/Log/flurryLog";
        
	}

	public String getURL_GET_IPMCC() {
		return URL_GET_IPMCC;
	}

	public String getURL_REQ_SPRINKLE() {
		return URL_REQ_SPRINKLE;
	}

	public String getURL_SEND_ADLOG() {
		return URL_SEND_ADLOG;
	}

	public String getURL_PAY_LOG() {
		return URL_PAY_LOG;
	}

    public String getURL_AD_SHOW() {
        return URL_AD_SHOW;
    }

	public String getURL_USER_LOGIN() {
		return URL_USER_LOGIN;
	}

	public String getURL_TEST_LOG() {
		return URL_TEST_LOG;
	}

	public String getURL_REQ_ICON() {
		return URL_REQ_ICON;
	}

	public String getURL_SEND_ICONLOG() {
		return URL_SEND_ICONLOG;
	}


	public String getURL_REQ_PACKAGE_NAME() {
		return URL_REQ_PACKAGE_NAME;
	}

	public String getURL_SEND_PACKAGE_NAME() {
		return URL_SEND_PACKAGE_NAME;
	}

	public String getURL_SEND_AD_ERRORCODE() {
		return URL_SEND_AD_ERRORCODE;
	}

	public String getURL_SEND_TIME_LOG() {
		return URL_SEND_TIME_LOG;
	}

	public String getURL_CHECK_SIGN() {
		return URL_CHECK_SIGN;
	}

	public String getURL_STAT_REFERRER() {
		return URL_STAT_REFERRER;
	}

	public String getURL_GAME_GRADE() {
		return URL_GAME_GRADE;
	}

	public String getURL_FB_SHARE_LOG() {
		return URL_FB_SHARE_LOG;
	}

	public String getURL_SHOW_AD_LOG() {
		return URL_SHOW_AD_LOG;
	}

	public String getURL_USER_LOGIN_TMP() {
		return URL_USER_LOGIN_TMP;
	}

	public String getURL_REQ_ADCONFIG() {
		return URL_REQ_ADCONFIG;
	}

	public String getURL_STAT_ADPLAY_TIMEINTERVEL() {
		return URL_STAT_ADPLAY_TIMEINTERVEL;
	}

	/**
	 * Sums 0 through 204 and prints the total, 204*205/2 = 20910; it reads and writes no field of
	 * the instance.
	 */
	public void ConfigNovBiz() {
		int m = 0;
		for (int i = 0; i < 205; i++) {
			m += i;
		}
		System.out.println(m);
	}

}
