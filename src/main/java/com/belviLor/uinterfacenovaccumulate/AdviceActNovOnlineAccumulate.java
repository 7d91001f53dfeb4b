/*
 * Builds a feedback screen entirely in code. On creation it measures the display, picks a portrait
 * or landscape sizing, and centers a white panel holding a bold prompt, a text field with a
 * smaller hint, and a SUBMIT label. Tapping SUBMIT starts a background thread that trims the
 * entered text. If the text is non-empty, the thread wraps it in a JSON object under "msg_advice"
 * and hands it to OnlineLogTimeBiz for the URL given by ConfigNov. The activity finishes right
 * after the thread starts, and the msg field is the only state the click handler's thread writes.
 */
package com.belviLor.uinterfacenovaccumulate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.Res;
import com.obdetix.goply.letag.ad.channeltype.adself.util.SDKDrawableUtil;
import com.obdetix.goply.letag.ad.timelog.OnlineLogTimeBiz;
import com.draberel.ConfigNov;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The whole view tree is created in initView; no XML layout is inflated and savedInstanceState is
 * only passed to the superclass.
 */
public class AdviceActNovOnlineAccumulate extends Activity {
    /**
     * Stays null until onCreate sets it, and initView dereferences it on its first line.
     */
    private Context mContext = null;
    /**
     * Starts empty and is overwritten by each submit thread with the trimmed input.
     */
    private String msg = "";
    public static final String timeLog = "infos_3";
    public static final int flat = 12;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which uses mContext for getSystemService and the root
        // layouts.
        this.mContext = this;
        initView();
    }

    public void initView() {
        final int width, height;
        // Pixel sizes reflect the current orientation, so comparing width with height below
        // selects the layout branch.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
        // 手机屏幕的高度，单位为像素
        height = dm.heightPixels;
        // Paints the window behind the white panel with an SDK drawable instead of the theme
        // background.
        getWindow().setBackgroundDrawable(
                SDKDrawableUtil.getInstance(mContext).getDrawable(Res.Drawable.TRANSLATE_PNG));
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayout_params);
        // Replaced in both branches, so only the branch's own panel is ever attached.
        RelativeLayout sub_relativeLayout = new RelativeLayout(mContext);

        // Portrait only when width is strictly less than height; a square display takes the
        // landscape branch. Example: 1080x1920 gives a panel of 1080*250/300 = 900 by 1920*180/500
        // = 691 px (integer division).
        if (width < height) {
            sub_relativeLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams sub_layout_Params = new RelativeLayout.LayoutParams(
                    width*250/300, height*180/500);
            sub_layout_Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            sub_relativeLayout.setBackgroundColor(Color.WHITE);
            sub_relativeLayout.setLayoutParams(sub_layout_Params);
            TextView text1 = new TextView(this);
            text1.setText("Please give us a short review.");
            text1.setTextColor(Color.BLACK);
            text1.setTextSize(20);
            TextPaint textPaint = text1.getPaint();
            textPaint.setFakeBoldText(true);
            RelativeLayout.LayoutParams p1= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Top margin of width/35, so 30 px on a 1080 px wide screen.
            p1.setMargins(0,width / (35), 0, 0);
            p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            text1.setLayoutParams(p1);
            final EditText editText = new EditText(this);
            // The field is two thirds of screen width (720 px for 1080), and its top margin of
            // width/5 (216 px) keeps it below the title.
            RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(width * 2 / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
            p2.setMargins(0, width / (5), 0, 0);
            p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            editText.setLayoutParams(p2);
            SpannableString ss = new SpannableString("Please tell us your thoughts.");//定义hint的值

            // The true flag makes 14 dip units; the span covers the whole hint, so only the hint
            // shrinks, not typed text.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Passing a spanned CharSequence keeps the size span on the hint.
            editText.setHint(new SpannedString(ss));

            TextView submit_text = new TextView(this);
            submit_text.setText("SUBMIT");
            submit_text.setTextSize(18);
            RelativeLayout.LayoutParams layout_repost_param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Right margin width/20 and bottom margin height/30, so 54 and 64 px on 1080x1920.
            layout_repost_param.setMargins(0, 0, width / (20), height / 30);
            layout_repost_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout_repost_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            submit_text.setLayoutParams(layout_repost_param);
            submit_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The read, JSON build and send run off the UI thread.
                    new Thread() {
                        @Override
                        public void run() {
                            // Trimming means input that is only whitespace counts as empty and is
                            // not sent.
                            msg = editText.getText().toString().trim();
                            if (!"".equals(msg)) {
                                Logger.i("上传建议信息");
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("msg_advice", msg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Uses the SDK-wide context from OnlineSDKAdApi rather than this
                                // activity, with the target URL from ConfigNov.
                                OnlineLogTimeBiz.getInstance(OnlineSDKAdApi.GetContext()).sendNewLogToSer(ConfigNov.getInstance().getURL_GAME_GRADE(), object);
                            } else {
                                finish();
                            }
                        }
                    }.start();
                    // Runs on the UI thread straight after start without waiting for the thread,
                    // so the screen closes whether or not text was entered.
                    finish();
                }
            });
            // Later children draw over earlier ones; the title is added last in both branches.
            sub_relativeLayout.addView(submit_text);
            sub_relativeLayout.addView(editText);
            sub_relativeLayout.addView(text1);
        }else{
            // Landscape sizing: 212/300 of width by 180/300 of height. Example: 1920x1080 gives
            // 1356 by 648 px.
            sub_relativeLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams sub_layout_Params = new RelativeLayout.LayoutParams(
                    width*212/300, height*180/300);
            sub_layout_Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            sub_relativeLayout.setBackgroundColor(Color.WHITE);
            sub_relativeLayout.setLayoutParams(sub_layout_Params);
            TextView text1 = new TextView(this);
            text1.setText("Please give us a short review.");
            text1.setTextColor(Color.BLACK);
            text1.setTextSize(20);
            TextPaint textPaint = text1.getPaint();
            textPaint.setFakeBoldText(true);
            RelativeLayout.LayoutParams p1= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Here the title's top margin comes from height, 1080/12 = 90 px.
            p1.setMargins(0,height / (12), 0, 0);
            p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            text1.setLayoutParams(p1);
            final EditText editText = new EditText(this);
            RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(width * 2 / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Field top margin width/8, 240 px on a 1920 px wide screen.
            p2.setMargins(0, width / (8), 0, 0);
            p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            editText.setLayoutParams(p2);
            SpannableString ss = new SpannableString("Please tell us your thoughts.");//定义hint的值

            // Hint is 16 dip and the SUBMIT label 20 sp in landscape, larger than portrait's 14
            // and 18.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setHint(new SpannedString(ss));

            TextView submit_text = new TextView(this);
            submit_text.setText("SUBMIT");
            submit_text.setTextSize(20);
            RelativeLayout.LayoutParams layout_repost_param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout_repost_param.setMargins(0, 0, width / (20), height / 30);
            layout_repost_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout_repost_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            submit_text.setLayoutParams(layout_repost_param);
            submit_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Thread() {
                        @Override
                        public void run() {
                            msg = editText.getText().toString().trim();
                            if(!"".equals(msg)) {
                                Logger.i("上传建议信息");
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("msg_advice", msg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                OnlineLogTimeBiz.getInstance(OnlineSDKAdApi.GetContext())
                                        .sendNewLogToSer(ConfigNov.getInstance().getURL_GAME_GRADE(), object);
                            }else{
                                finish();
                            }
                        }
                    }.start();
                    finish();
                }
            });
            sub_relativeLayout.addView(editText);
            sub_relativeLayout.addView(submit_text);
            sub_relativeLayout.addView(text1);
        }
        // Only the branch's panel is attached, centered by its CENTER_IN_PARENT rule.
        relativeLayout.addView(sub_relativeLayout);
        this.setContentView(relativeLayout);
    }

    /**
     * Only calls the superclass; nothing is rebuilt or refreshed when the screen returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
