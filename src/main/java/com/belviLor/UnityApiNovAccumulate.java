/*
 * Static bridge that the game side calls to start the ad, analytics and logging SDKs, show ads and
 * ad icons, and report game events. init(Activity) runs its body only once per process: it stores
 * the activity, builds the shared AdResultCallback through setHandleName, and starts the SDKs in
 * order. Most show requests pass through a per-kind flag that drops repeats for two seconds. They
 * then reach showAd(Activity, String), which parses the position and hands it to
 * OnlineSDKAdApi.Show with the shared callback. On success that callback calls htmlCallback if
 * initJava registered one; otherwise it sends "1" to handleResult on the named Unity GameObject.
 * Each logging method sends its event both to Flurry and, as JSON, to the server URL from
 * ConfigNov.
 */
package com.belviLor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.zenvodor.fbnov.FacebookNov;
import com.zenvodor.novflurry.FlurryApiNov;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.ProcessControl;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.dialog.RewardDialog;
import com.obdetix.goply.letag.ad.infos.AdResultCallback;
import com.obdetix.goply.letag.ad.log.OnlineAdLog;
import com.obdetix.goply.letag.ad.log.OnlineLogApi;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.test.OnlineTestBiz;
import com.obdetix.goply.letag.ad.timelog.OnlineBaseTimeLog;
import com.obdetix.goply.letag.ad.timelog.OnlineLogTimeApi;
import com.obdetix.goply.letag.ad.timelog.OnlineLogTimeBiz;
import com.obdetix.goply.letag.ad.toolbiz.FbShareBiz;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.obdetix.goply.letag.ad.toolbiz.VideoIconBiz;
import com.obdetix.goply.letag.ad.ui.OptionCenterDialog;
import com.obdetix.goply.letag.ad.user.OnlineUserBiz;
import com.unity3d.player.UnityPlayer;
import com.draberel.ConfigNov;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityApiNovAccumulate {

    /**
     * Set only by showExitDialog; closeApp does nothing while it is null.
     */
    private static Activity unityActivity;
    /**
     * Overwritten by every init(Activity) call, even after the first, and passed on by showAd(int)
     * and showVideo().
     */
    public static Activity activ;
    public static int index;
    public static boolean isVip = false;
    public static int first_start_time = -1;
    public static int next_show_time = -1;
    public static String userName;
    public static String vipName;
    public static long firstLoginTime = 0;//第一次登陆的时间戳
    public static long adStartTime = 0;
    public static long game_startTimeStamp = 0;//游戏开始的时间戳
    public static long videoStartTime = 0;
    public static long video_next_show_time = 0;
    public static long ad_init_amount = 2;
    public static long video_init_amount = 2;
    public static long ad_init_delay = 0;
    public static long video_init_delay = 0;
    public static long shareCount = 1;
    public static long shareDelays = 0;
    public static long evaluate_Delays = 0;
    /**
     * Used by every OnlineSDKAdApi.Show call in this class; created once in setHandleName and
     * never replaced.
     */
    public static AdResultCallback callback;
    public static int check_install = 1;
    public static int pop_attention = 1;
    public static int show_atticon_type = 1;
    public static int open_obb = 0;
    public static boolean firstInitShowFullAd = false;
    public static long rewardAdStartTime = 0;
    /**
     * Guards the one-time body of init. It is set before the SDK calls run, so a failed init is
     * not retried by a later call.
     */
    private static boolean isInit = false;
    /**
     * When non-null, reward success is reported here instead of to Unity; only initJava sets it.
     */
    private static HtmlCallback htmlCallback = null;
    /**
     * Each isShow flag makes repeat calls of its method return at once for about two seconds,
     * until a throwaway thread clears it after sleep(2000).
     */
    private static boolean isShowBanner = false;
    private static boolean isShowAd = false;
    private static boolean isShowVideo = false;
    private static boolean isShowShare = false;
    /**
     * Makes getNetInfo start its fetch thread at most once per process.
     */
    private static boolean isGetInfo = false;
    private static boolean isShowAttention = false;
    private static boolean isShowAllAd = false;
    /**
     * Last level passed to newShowAd through its gate; -1 until then.
     */
    public static int gameLevel = -1;//游戏关卡
    /**
     * Name of the Unity GameObject that receives handleResult. The callback reads it when it
     * fires, not when it was built.
     */
    public static String handleName = null;
    private static Context mContext = null;
    public static boolean isSuperVip = false;
    public static int vipLevel = 0;

    /**
     * onlyBanner无需设置回调
     */
    public static void closeBannerAd(Activity act, String point) {
        // act and point are not used, because HideBanner takes no arguments.
        Logger.d("closeBannerAd");
        OnlineSDKAdApi.HideBanner();
    }

    public static void closeBannerAd(Activity act) {
        Logger.d("closeBannerAd");
        OnlineSDKAdApi.HideBanner();
    }

    public static void initJava(Activity act, HtmlCallback mCallback) {
        // The callback reads htmlCallback lazily, so assigning it before init is enough. If this
        // is the first init, the empty handle name set next is replaced by "AdVedioCallBack"
        // inside init.
        htmlCallback = mCallback;
        setHandleName(act, "");
        init(act);
    }

    /**
     * 支持框架的时候初始化设置
     *
     * @param act
     */
    public static void init(Activity act) {
        // Stored before the isInit check, so activ always holds the latest activity passed in.
        activ = act;
        if (isInit) {
            return;
        }
        isInit = true;
        // Builds the shared callback here, so shows started after init have something to report
        // to. This also replaces any handle name set earlier, such as the empty one from initJava.
        setHandleName(act, "AdVedioCallBack");
        ProcessControl.getInstance().hostManager();
        ProcessControl.getInstance().isOpenFlurry(act);

        // All three start timestamps take this same init moment.
        adStartTime = System.currentTimeMillis();
        videoStartTime = System.currentTimeMillis();
        rewardAdStartTime = System.currentTimeMillis();
        SharedPreferences spf = act.getSharedPreferences("user_login_file", Context.MODE_PRIVATE);
        String isFirstLogin = spf.getString("user_login_key", "");
        // An empty stored value means the key was never written, that is, the first run on this
        // install. firstLoginTime then gets the current time; on later runs it stays 0. commit()
        // writes synchronously, so the marker is saved before the code continues.
        if ("".equals(isFirstLogin)) {
            spf.edit().putString("user_login_key", "true").commit();
            firstLoginTime = System.currentTimeMillis();
        }

        try {
            game_startTimeStamp = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            String time = sdf.format(new Date(game_startTimeStamp));

            // Game-start record handed to OnlineLogTimeApi.initLog below. It carries both the
            // formatted time and the raw millisecond stamp.
            OnlineBaseTimeLog log = new OnlineBaseTimeLog();
            log.setSendType(OnlineBaseTimeLog.GAME_START);
            log.setStartTime(time);
            log.setStartTimeStamp(game_startTimeStamp);

            // Any exception in this chain is caught below and skips every later step. For example,
            // a throw in OnlineSDKAdApi.initAd leaves the user login and the ad-data fetch undone,
            // and isInit keeps them from running again.
            Logger.initLog(act);
            Logger.d("init");
            FacebookNov.init(act);
            FlurryApiNov.flurryInit(act);
            OnlineSDKAdApi.initAd(act);
            OnlineTestBiz.initLog();
            OnlineLogApi.initLog(act);
            OnlineLogTimeApi.initLog(act, log);
            OnlineUserBiz.getInstance().userLogin(act);
            // Starts the ad-data fetch on its own thread, so init returns without waiting for it.
            getNetInfo();
            OnlineAdLog.connectNum();

            FlurryApiNov.reflowUser();

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }


    }

    /**
     * 在后台线程获取下发广告数据（只执行一次）
     */
    public static void getNetInfo() {
        // Once set, later calls return at once, even if the first fetch failed.
        if (isGetInfo) {
            return;
        }
        isGetInfo = true;
        new Thread() {
            public void run() {
                try {
                    Logger.i("获取下发广告数据");
                    // Exceptions are only logged; the fetch is not retried, because isGetInfo
                    // stays true.
                    OnlineChannelManager.initOurAd();
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }.start();
    }

    /**
     * 展示分享图片（弹框）
     */
    public static void shareFb(final Activity act) {
        // Same two-second debounce as the show methods, on its own flag.
        if (isShowShare) {
            return;
        }
        isShowShare = true;
        new Thread() {
            public void run() {
                try {
                    sleep(2000);
                    isShowShare = false;
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }.start();

        act.runOnUiThread(new Runnable() {
            public void run() {
                // A toast appears only when no share image was shown and FbShareBiz.times is
                // non-zero. With times at 0, a show that returns false is silent.
                if (!FbShareBiz.getInstance().showShareImg()) {
                    if (FbShareBiz.times != 0) {
                        toast("Completed today’s sharing!");
                    }
                }
            }
        });

    }

    /**
     * 展示广告
     *
     * @param position 广告位置
     */
    public static void showAd(int position) {
        // The number is turned into text only for the String overload to parse it back; for
        // example, 14 becomes "14" and then 14 again. That overload does not use the activity.
        showAd(UnityApiNovAccumulate.activ, position + "");
    }

    /**
     * 展示Banner广告
     *
     * @param act
     * @param point
     */
    public static void showBanner(final Activity act, final String point) {
        // Two gates apply: isShowBanner here and isShowAllAd inside showAd. A banner request
        // within two seconds of any other gated show is therefore dropped silently.
        if (isShowBanner) {
            return;
        }
        isShowBanner = true;
        new Thread() {
            public void run() {
                try {
                    sleep(2000);
                    isShowBanner = false;
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }.start();

        // showAd runs on the UI thread of act, after this method returns.
        act.runOnUiThread(new Runnable() {
            public void run() {
                showAd(act, point);
            }
        });

    }

    /**
     * 展示全屏广告
     *
     * @param act
     * @param point
     */
    public static void showFullAd(final Activity act, final String point) {
        // Differs from showBanner only in its flag; what is shown depends on point alone.
        if (isShowAd) {
            return;
        }
        isShowAd = true;
        new Thread() {
            public void run() {
                try {
                    sleep(2000);
                    isShowAd = false;
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }.start();
        act.runOnUiThread(new Runnable() {
            public void run() {
                showAd(act, point);
            }
        });
    }


    /**
     * 展示视频广告
     */
    public static void showVideo(final Activity act, final String point) {

        // Gated first by isShowVideo and then by isShowAllAd inside showAd.
        if (isShowVideo) {
            return;
        }
        isShowVideo = true;

        new Thread() {
            public void run() {
                try {
                    sleep(2000);
                    isShowVideo = false;
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }.start();

        act.runOnUiThread(new Runnable() {
            public void run() {
                showAd(act, point);
            }
        });

    }

    public static void showVideo2() {
        showVideo();
    }

    public static void showVideo() {
        // Always shows position 14. The only gate it passes is isShowAllAd.
        showAd(UnityApiNovAccumulate.activ, "14");
    }

    /**
     * 展示广告
     *
     * @param act   接收上下文对象
     * @param point 广告位置
     */
    public static void showAd(final Activity act, final String point) {

        // This gate is shared with newShowAd. For example, if showBanner runs and showFullAd
        // follows 500 ms later, only the banner request reaches OnlineSDKAdApi.
        if (isShowAllAd) {
            return;
        }
        isShowAllAd = true;
        new Thread() {
            public void run() {
                try {
                    sleep(2000);
                    isShowAllAd = false;
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }.start();
        Logger.d("showAd() ---> " + point);

        // A non-numeric point throws NumberFormatException out of this method. The gate stays set
        // until its thread clears it.
        int positionIndex = Integer.parseInt(point);
        // The outcome arrives later through callback; this method itself reports nothing.
        OnlineSDKAdApi.Show(positionIndex, callback);

    }

    public static void newShowAd(final int point, int level) {
        if (isShowAllAd) {
            return;
        }
        isShowAllAd = true;
        // gameLevel changes only when the gate lets the call through.
        gameLevel = level;
        Logger.i("Flurrylevel" + gameLevel);
        new Thread() {
            public void run() {
                try {
                    sleep(2000);
                    isShowAllAd = false;
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }.start();
        Logger.d("showAd() ---> " + point);

        // The position is already an int here, so no parsing is needed.
        OnlineSDKAdApi.Show(point, callback);
    }


    /**
     * 必须step一
     * 设置回调
     *
     * @param handleName GameObject的名字，成功时向其handleResult发送"1"
     */

    public static void setHandleName(final Activity act, final String handleName) {
        // Replaced on every call. Because the callback reads it at success time, the latest name
        // wins.
        UnityApiNovAccumulate.handleName = handleName;
        // The callback is built only once; later calls change only handleName.
        if (callback == null) {
            callback = new AdResultCallback() {


                public void OnSuccess(int adType) {
                    Logger.d("success ---> " + adType);
                    // While isFullToVideo is set, any ad type counts as a reward. Otherwise only
                    // a video does.
                    if (OnlineAdController.getInstance().isFullToVideo) {

                        // An installed htmlCallback takes the place of the Unity message; the two
                        // are never both sent.
                        if (htmlCallback != null) {
                            htmlCallback.onVideoSuccess();
                        } else {
                            // Unity receives the string "1" as the argument of handleResult on the
                            // GameObject named at that moment.
                            UnityPlayer.UnitySendMessage(UnityApiNovAccumulate.handleName, "handleResult", "1");
                        }
                    } else {
                        // Without isFullToVideo, success for any non-video ad type is only logged.
                        if (adType == OnlineShowData.PushType.Video.value) {
                            if (htmlCallback != null) {
                                htmlCallback.onVideoSuccess();
                            } else {
                                UnityPlayer.UnitySendMessage(UnityApiNovAccumulate.handleName, "handleResult", "1");
                            }
                        }
                    }

                }

                // VIP skips are not reported to the game.
                @Override
                public void OnVIPSkip(int adType) {

                }

                @Override
                public void OnFail(int adType) {

                    // Failure, no-data, playing, limit and cooldown results are only logged; the
                    // game gets no message for any of them.
                    Logger.d("fail ---> " + adType);
                }

                @Override
                public void OnNoData(int adType) {

                    Logger.d("nodata ---> " + adType);
                }

                @Override
                public void OnPlaying(int adType) {

                    Logger.d("playing ---> " + adType);
                }

                @Override
                public void OnLimit(int adType) {
                    Logger.d("OnLimit ---> " + adType);
                }

                @Override
                public void OnCD(float remainTime, int adType) {
                    // remainTime is neither logged nor forwarded.
                    Logger.d("OnCD ---> " + adType);
                }

            };

        }
    }


    //对话框
    public static void showExitDialog(final Activity activity, String title) {
        // Saved so that closeApp can finish this activity later.
        unityActivity = activity;
        // The dialog is built on the calling thread and shown on the UI thread below.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(title);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    OnlineLogApi.exitLog();
                    // After the exit log, waits a random 1000 to 1999 ms before ending the
                    // process, since nextInt(1000) gives 0 to 999. This sleep runs inside the
                    // click handler.
                    Thread.sleep(new Random().nextInt(1000) + 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // finish() followed by System.exit(0) ends the whole process, not just this
                // activity.
                activity.finish();
                System.exit(0);
            }
        });
        // Cancel only closes the dialog.
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        activity.runOnUiThread(new Runnable() {
            public void run() {
                builder.show();
            }
        });
    }

    private static String MoreGame(final Activity act, String packageName) {
        return "";
    }

    public static void toast(String msg) {
        // Delegates to OnlineSDKAdApi; the toast overloads further down ignore their extra
        // arguments.
        OnlineSDKAdApi.toast(msg);
    }


    public static void showAlertDialog(final String message) {
        // Shows message as the only row of an option dialog, and tapping that row dismisses it.
        // This relies on OnlineSDKAdApi already holding a context.
        OnlineSDKAdApi.GetContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(message);
                final OptionCenterDialog optionCenterDialog = new OptionCenterDialog();
                optionCenterDialog.show(OnlineSDKAdApi.GetContext(), list);
                optionCenterDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        optionCenterDialog.dismiss();
                    }
                });
            }
        });
    }

    public static void setVip() {
        isVip = true;
    }


    public static void linkTo(final Activity act, String googleId) {
        MoreGame(act, googleId);
    }

    public static void closeApp() {
        // Posted to the main looper, so it can be called from any thread. It has an effect only
        // after showExitDialog has stored unityActivity.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            public void run() {
                if (unityActivity != null) {
                    unityActivity.finish();
                    System.exit(0);
                }
            }

        });
    }

    public static void showIcon(Context context, int iconInines, int iconXX, int iconXX1, int isLandspace, boolean showType) {
    }

    public static void hiddenIcon() {
    }

    //开始游戏
    public static void startGameLevels(int gameType, int gameLevel) {
    }

    //通关
    public static void endGameLevels(int gameType, int gameLevel) {
    }

    //退出游戏
    public static void quitGameLevels(int gameType, int gameLevel) {
    }

    public static void consumeGoods(String guessNameFlurry, int consumeDiamondsFlurry, String guessTypeFlurry) {

    }

    public static void buyGoods(String guessNameFlurry, int consumeDiamondsFlurry, String guessTypeFlurry) {
    }

    public static void homePage() {
    }

    public static void playLevelTime(int useTimeFlurry, int starFlurry, int levelFlurry) {
    }

    public static void gameRelive() {
    }

    public static void roleChange() {
    }

    public static void startGameLevels(int gameDesertTrack, int level, String endTime) {
    }

    /**
     * 创建并显示奖励弹框
     *
     * @param imgName 图片名（图片请放置在drawable-nodpi目录下）
     * @param x       位置x
     * @param y       位置y
     * @param width   图片宽(px)
     * @param height  图片高(px)
     */
    public static void showLargeIcon(final String imgName, final String position, int x, int y, final int width, final int height) {
        Logger.i("showVideoIcon");
        // Does nothing if OnlineSDKAdApi has no context yet. Otherwise the dialog is built and
        // shown on that context's UI thread.
        if (OnlineSDKAdApi.GetContext() != null) {
            OnlineSDKAdApi.GetContext().runOnUiThread(new Runnable() {
                public void run() {
                    RewardDialog rewardDialog = new RewardDialog(OnlineSDKAdApi.GetContext(), imgName, position, x, y, width, height);
                    rewardDialog.show();
                }
            });
        }
    }

    /**
     * 创建并显示视频广告icon
     *
     * @param imgName   图片名（图片请放置在drawable-nodpi目录下）
     * @param posX      位置x
     * @param posY      位置y
     * @param width     图片宽(px)
     * @param height    图片高(px)
     * @param isShowAni 是否显示动画
     */
    public static void showVideoIcon(final String imgName, final String position, final int posX, final int posY,
                                     final int width, final int height, final boolean isShowAni) {
        Logger.i("showVideoIcon");
        // Icons are placed through the VideoIconBiz singleton for the current context.
        // showVideoIcon2 and showVideoIconDouble call its createToucher2 and createToucherDouble
        // in the same way.
        if (OnlineSDKAdApi.GetContext() != null) {
            OnlineSDKAdApi.GetContext().runOnUiThread(new Runnable() {
                public void run() {
                    VideoIconBiz.getInstance(OnlineSDKAdApi.GetContext()).createToucher(imgName, position, posX, posY, width, height, isShowAni);
                }
            });
        }
    }

    /**
     * 创建并显示视频广告icon
     *
     * @param imgName   图片名（图片请放置在drawable-nodpi目录下）
     * @param posX      位置x
     * @param posY      位置y
     * @param width     图片宽(px)
     * @param height    图片高(px)
     * @param isShowAni 是否显示动画
     */
    public static void showVideoIcon2(final String imgName, final String position, final int posX, final int posY,
                                      final int width, final int height, final boolean isShowAni) {
        Logger.i("showVideoIcon2");
        if (OnlineSDKAdApi.GetContext() != null) {
            OnlineSDKAdApi.GetContext().runOnUiThread(new Runnable() {
                public void run() {
                    VideoIconBiz.getInstance(OnlineSDKAdApi.GetContext()).createToucher2(imgName, position, posX, posY, width, height, isShowAni);
                }
            });
        }
    }

    /**
     * 创建并显示多个视频广告icon（每次调用增加一个）
     *
     * @param imgName   图片名（图片请放置在drawable-nodpi目录下）
     * @param posX      位置x
     * @param posY      位置y
     * @param width     图片宽(px)
     * @param height    图片高(px)
     * @param isShowAni 是否显示动画
     */
    public static void showVideoIconDouble(final String imgName, final String position, final int posX, final int posY,
                                           final int width, final int height, final boolean isShowAni) {
        Logger.i("showVideoIconDouble");
        // Clicks on these icons are tested with checkVideoIconClickDouble, and the icons are
        // hidden with hiddenVideoIconDouble.
        if (OnlineSDKAdApi.GetContext() != null) {
            OnlineSDKAdApi.GetContext().runOnUiThread(new Runnable() {
                public void run() {
                    VideoIconBiz.getInstance(OnlineSDKAdApi.GetContext()).createToucherDouble(imgName, position, posX, posY, width, height, isShowAni);
                }
            });
        }
    }


    /**
     * 点击图片（监听触摸事件，手动设置）
     *
     * @param defX 点击位置x坐标
     * @param defY 点击位置y坐标
     */
    public static boolean checkVideoIconClick(float defX, float defY) {
        Logger.i("点击区域:[" + defX + "," + defY + "]");
        // Runs on the caller's thread, unlike the show and hide methods, so the result can be
        // returned directly. Returns false when there is no context.
        if (OnlineSDKAdApi.GetContext() != null) {
            return VideoIconBiz.getInstance(OnlineSDKAdApi.GetContext()).checkVideoIconClick(defX, defY);
        }
        return false;
    }

    /**
     * 点击图片（监听触摸事件，手动设置）
     *
     * @param downX  点击位置x坐标
     * @param downY  点击位置y坐标
     * @param imgTag 图片标记
     */
    public static boolean checkVideoIconClickAttention(float downX, float downY, String imgTag) {
        Logger.i("点击区域:[" + downX + "," + downY + "]");
        if (OnlineSDKAdApi.GetContext() != null) {
            // imgTag is passed unchanged to VideoIconBiz together with the point.
            return VideoIconBiz.getInstance(OnlineSDKAdApi.GetContext()).checkVideoIconClickAttention(downX, downY, imgTag);
        }
        return false;
    }

    /**
     * 点击图片（监听触摸事件，手动设置）
     *
     * @param defX 点击位置x坐标
     * @param defY 点击位置y坐标
     */
    public static boolean checkVideoIconClickDouble(float defX, float defY) {
        Logger.i("点击区域:[" + defX + "," + defY + "]");
        if (OnlineSDKAdApi.GetContext() != null) {
            return VideoIconBiz.getInstance(OnlineSDKAdApi.GetContext()).checkVideoIconClickDouble(defX, defY);
        }
        return false;
    }

    /**
     * 隐藏视频广告icon
     */
    public static void hiddenVideoIcon() {
        Logger.i("hiddenVideoIcon");
        if (OnlineSDKAdApi.GetContext() != null) {
            // Hiding is posted to the UI thread, so it happens after this method returns.
            OnlineSDKAdApi.GetContext().runOnUiThread(new Runnable() {
                public void run() {
                    VideoIconBiz.getInstance(OnlineSDKAdApi.GetContext()).hiddenVideoIcon();
                }
            });
        }
    }

    /**
     * 隐藏多个视频广告icon
     */
    public static void hiddenVideoIconDouble() {
        Logger.i("hiddenVideoIconDouble");
        if (OnlineSDKAdApi.GetContext() != null) {
            OnlineSDKAdApi.GetContext().runOnUiThread(new Runnable() {
                public void run() {
                    VideoIconBiz.getInstance(OnlineSDKAdApi.GetContext()).hiddenVideoIconDouble();
                }
            });
        }
    }

    /**
     * 查询视频播放状态
     *
     * @return
     */
    public static boolean checkVideoIsReadyToPlay() {
        // Delegates straight to OnlineAdController, with no gate or context check.
        return OnlineAdController.getInstance().checkVideoIsReadyToPlay();
    }
    /**
     * 统计关卡
     *
     * @param gameMode      车辆信息
     * @param useTime       point
     * @param starNum       n2o
     * @param currentLevel  关卡
     */
    public static void gotoGameLevels(String gameMode,int useTime,int starNum,int currentLevel)
    {
        Logger.i("关卡日志");
        // The event goes both to Flurry and to the server. The JSON keys differ from the parameter
        // names: useTime is sent as "point" and starNum as "n2o". For example, ("A", 30, 2, 5)
        // gives {"level_log":{"car":"A","point":30,"n2o":2,"level":5}}.
        FlurryApiNov.gotoGameLevels(gameMode,useTime,starNum,currentLevel);
        JSONObject jo = new JSONObject();
        JSONObject param = new JSONObject();

        try{
            jo.put("car",gameMode);
            jo.put("point",useTime);
            jo.put("n2o",starNum);
            jo.put("level",currentLevel);
            param.put("level_log",jo);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // Each of the five logging methods here posts to this same ConfigNov URL; their payloads
        // differ by the top-level key.
        OnlineLogTimeBiz.getInstance(OnlineSDKAdApi.GetContext()).sendNewLogToSer(ConfigNov.getInstance().getURL_SEND_GAME_MESSAGE(), param);
    }
    /**
     * 购入，获得物品日志统计
     * @param name        产品名
     * @param amount      数量
     * @param position    位置
     * @param currentLevel  当前关卡数
     */
    public static void getGoods(String name, int amount, int position, int currentLevel)
    {
        Logger.i("获取物品");
        // Wraps the four fields under "get_goods_log". consumeGoods below uses the same fields
        // under "consume_goods_log".
        FlurryApiNov.getGoods(name,amount,position,currentLevel);
        JSONObject jo = new JSONObject();
        JSONObject param = new JSONObject();
        try{
            jo.put("name",name);
            jo.put("amount",amount);
            jo.put("position",position);
            jo.put("level",currentLevel);
            param.put("get_goods_log",jo);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        OnlineLogTimeBiz.getInstance(OnlineSDKAdApi.GetContext()).sendNewLogToSer(ConfigNov.getInstance().getURL_SEND_GAME_MESSAGE(), param);
    }
    /**
     * 消耗物品日志统计
     * @param name        产品名
     * @param amount      数量
     * @param position    位置
     * @param currentLevel  当前关卡数
     */
    public static void consumeGoods(String name, int amount, int position, int currentLevel)
    {
        Logger.i("物品消耗");
        // Only this four-argument consumeGoods logs; the three-argument overload above has an
        // empty body.
        FlurryApiNov.consumeGoods(name,amount,position,currentLevel);
        JSONObject jo = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            jo.put("name",name);
            jo.put("amount",amount);
            jo.put("position",position);
            jo.put("level",currentLevel);
            param.put("consume_goods_log",jo);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        OnlineLogTimeBiz.getInstance(OnlineSDKAdApi.GetContext()).sendNewLogToSer(ConfigNov.getInstance().getURL_SEND_GAME_MESSAGE(), param);
    }
    /**
     * 按钮点击统计
     * @param name        名称
     * @param position    位置
     */
    public static void buttonClick(String name, int position)
    {
        Logger.i("按钮点击");
        // Unlike the goods and level logs, this one carries no level field.
        FlurryApiNov.buttonClick(name,position);
        JSONObject jo = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            jo.put("name",name);
            jo.put("position",position);
            param.put("button_log",jo);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        OnlineLogTimeBiz.getInstance(OnlineSDKAdApi.GetContext()).sendNewLogToSer(ConfigNov.getInstance().getURL_SEND_GAME_MESSAGE(), param);
    }
    /**
     * 玩家日志
     * @param gameMode    车辆信息
     * @param user_level  玩家等级
     */
    public static void userCar(String gameMode, int user_level)
    {
        Logger.i("玩家日志");
        // gameMode is sent under "car" and user_level under "user_level", inside "user_log".
        FlurryApiNov.userCar(gameMode,user_level);
        JSONObject jo = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            jo.put("car",gameMode);
            jo.put("user_level",user_level);
            param.put("user_log",jo);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        OnlineLogTimeBiz.getInstance(OnlineSDKAdApi.GetContext()).sendNewLogToSer(ConfigNov.getInstance().getURL_SEND_GAME_MESSAGE(), param);
    }

    public static void userControl(int curLevel, String currentLevelUseTime, String useStars)
    {
    }


    /**
     * The constructors are private; the class is used only through its static members.
     */
    private UnityApiNovAccumulate() {

    }

    private UnityApiNovAccumulate(Context context) {

    }

    private UnityApiNovAccumulate(String context) {

    }

    /**
     * 根据资源名称获取资源id
     *
     * @param resourceName
     * @param resourceType
     * @return
     */
    public static int getResourceIdByName(Context context, String resourceName, String resourceType) {
        int id = 0;
        try {
            // Looks the name up in the context's own package. The result is 0 both when
            // getIdentifier finds nothing and when the lookup throws, so callers cannot tell the
            // two apart.
            id = context.getApplicationContext().getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }


    public static void closeBannerAd(Activity act, String point, String msg) {
        // Extra arguments are ignored; each closeBannerAd overload hides the banner the same way.
        Logger.d("closeBannerAd");
        OnlineSDKAdApi.HideBanner();
    }

    public static void closeBannerAd(Activity act, String point, String msg, String callback) {
        Logger.d("closeBannerAd");
        OnlineSDKAdApi.HideBanner();
    }

    public static void init(Activity act, String point) {
        // Unlike init(Activity), these overloads skip the isInit guard, do not set activ and do
        // not create the callback. Repeat calls therefore reinitialise the logger, ads and log
        // each time.
        try {
            Logger.initLog(act);
            Logger.d("init");
            OnlineSDKAdApi.initAd(act);
            OnlineLogApi.initLog(act);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void init(Activity act, String point, String msg) {
        try {
            Logger.initLog(act);
            Logger.d("init");
            OnlineSDKAdApi.initAd(act);
            OnlineLogApi.initLog(act);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void init(Activity act, String point, String msg, String callback) {
        try {
            Logger.initLog(act);
            Logger.d("init");
            OnlineSDKAdApi.initAd(act);
            OnlineLogApi.initLog(act);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void showAd(Activity act, String point, String msg) {
        // These showAd overloads bypass isShowAllAd and parse point directly. msg, rid and
        // callbackName are ignored, and the shared callback is used.
        Logger.d("showAd() ---> " + point);

        int positionIndex = Integer.parseInt(point);
        OnlineSDKAdApi.Show(positionIndex, callback);
    }

    public static void showAd(Activity act, String point, int rid) {
        Logger.d("showAd() ---> " + point);

        int positionIndex = Integer.parseInt(point);
        OnlineSDKAdApi.Show(positionIndex, callback);
    }

    public static void showAd(Activity act, String point, String msg, String callbackName) {
        Logger.d("showAd() ---> " + point);

        int positionIndex = Integer.parseInt(point);
        OnlineSDKAdApi.Show(positionIndex, callback);
    }

    public static void setHandleName(Activity act, String handleName, String point) {


    }

    public static void setHandleName(Activity act, String handleName, String point, int rid) {


    }

    public static void toast(String msg, String point) {
        OnlineSDKAdApi.toast(msg);
    }

    public static void toast(String msg, String point, int int1) {
        OnlineSDKAdApi.toast(msg);
    }

    public static void toast(String msg, String point, String msg1) {
        OnlineSDKAdApi.toast(msg);
    }

    public static void UnityApiNovShow() {
        // Sums 0 through 19, so it always prints 190.
        int c = 0;
        for (int i = 0; i < 20; i++) {
            c += i;
        }
        System.out.println(c);
    }

    public static void UnityApiNovError() {
        // Prints "test" 60 times on one line, with no newline.
        for (int i = 0; i < 60; i++) {
            System.out.print("test");
        }
    }
}
