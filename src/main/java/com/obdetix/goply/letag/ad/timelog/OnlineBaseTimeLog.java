/*
 * Holds the fields of one timing log record and turns them into a JSONObject for upload. Callers
 * fill a record through the setters, and toJson then writes send_type in every case. Each other
 * field is written only when it is set, so null or empty strings and timestamps of zero or less
 * are left out of the JSON. The static maps and string constants belong to the class, so every
 * instance shares them.
 */
package com.obdetix.goply.letag.ad.timelog;

import java.util.HashMap;

import org.json.JSONObject;

public class OnlineBaseTimeLog {
    /**
     * Written as send_type in every toJson result. GAME_START through AD_SHOW (1 to 4) are the int
     * values declared for it here.
     */
    private int sendType; // 发送日志消息体的类型
    private String startTime;
    private long startTimeStamp; // 启动时间戳
    /**
     * Zero means not set. toJson writes the start, init and present timestamps only when they are
     * greater than 0, so a negative value is dropped as well.
     */
    private long initStartTime = 0; // 初始化开始时间戳
    private long initEndTime = 0; // 初始化结束时间戳
    private long presentTime = 0; // 广告展示时间戳
    private String adName; // 平台广告名
    private String adType; // 广告类型
    private String position; //广告点位
    public static final int GAME_START = 1;
    public static final int LOAD_INIT = 2;
    public static final int AD_CLICK = 3;
    public static final int AD_SHOW = 4;

    /**
     * Static, so one map of each kind is shared by every instance of the class.
     */
    public static HashMap<String,Long> timeMap=new HashMap<String, Long>();
    public static HashMap<String,String> adTypeMap=new HashMap<String, String>();
    public static final String AD_ADMOB="admob";
    public static final String AD_MOPUB="mopub";
    public static final String AD_FACEBOOK="facebook";
    public static final String AD_UNITY="unity";
    public static final String AD_APPLOVIN="applovin";
    public static final String AD_VUNGLE="vungle";
    public static final String AD_MINTEGRAL="mintegral";
    //广告类型
    public static final String AD_FULL="full";
    public static final String AD_BANNER="banner";
    public static final String AD_VIDEO="video";
    //点位
    public static final String AD_LT="sprinkle";


    public void setPresentTime(long presentTime) {
        this.presentTime = presentTime;
    }

    public String getPosition() {
        return position;
    }

    public void setInitEndTime(long initEndTime) {
        this.initEndTime = initEndTime;
    }

    public void setInitStartTime(long initStartTime) {
        this.initStartTime = initStartTime;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }
    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    // 类转json方法
    public JSONObject toJson(){
        // Stays null if creating the object or any put throws, because the catch below resets it.
        // Callers of toJson must therefore handle a null result.
        JSONObject jsonObject=null;
        try {
            jsonObject=new JSONObject();
            jsonObject.put("send_type",sendType);
            // Both null and "" are skipped, so the key is left out rather than sent empty. The
            // same test guards ad_type, ad_position and game_start.
            if(adName!=null&&!"".equals(adName)){
                jsonObject.put("ad_company",adName);
            }
            if(adType!=null&&!"".equals(adType)){
                jsonObject.put("ad_type",adType);
            }
            if(position!=null&&!"".equals(position)){
                jsonObject.put("ad_position",position);
            }
            if(startTime!=null&&!"".equals(startTime)){
                jsonObject.put("game_start",startTime);
            }
            // Example: with startTimeStamp 0 and presentTime 1500, the JSON gets ad_presentTime
            // but no ad_startTimeStamp.
            if(startTimeStamp>0){
                jsonObject.put("ad_startTimeStamp",startTimeStamp);
            }
            if(initStartTime>0){
                jsonObject.put("ad_initStartTime",initStartTime);
            }
            if(initEndTime>0){
                jsonObject.put("ad_initEndTime",initEndTime);
            }
            if(presentTime>0){
                jsonObject.put("ad_presentTime",presentTime);
            }

        } catch (Exception e) {
            e.printStackTrace();
            jsonObject=null;
        }
        return jsonObject;
    }

    public void OnlineBaseTimeLogFail()
    {
        System.out.println("Hello world!");
    }
    public void OnlineBaseTimeLogTest()
    {
        int a=0;
        int s=0;
        while (a<230)
        {
            s=s+a;
            a=a+1;
        }
    }


}
