/*
 * Runs the interstitial screen as a full-screen, non-cancelable Dialog, held in current until
 * dismiss clears it, where the SDK uses an activity.
 */
package com.applovin.impl.adview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

import java.lang.ref.WeakReference;

/**
 * Stand-in for AppLovin's interstitial video screen ("InterActivity"), shown as a full-screen
 * dialog: it plays the ad's video, counts down, fades in the skip and close buttons, offers mute
 * and a video-button bar, and ends on a poststitial page. The j$N classes are its listeners and
 * tasks; the static access$ methods are what they reach of it.
 */
public class j extends Dialog {

    /** Delay of the skip button and of the close button, in ms. */
    static final long SKIP_DELAY_MS = 5000;
    static final long CLOSE_DELAY_MS = 10000;
    /** The screen gives up when the video has not started by then. */
    static final long START_TIMEOUT_MS = 15000;
    static final long TICK_MS = 250;

    /** The logger of the screen. */
    static class Log {
        void a(String tag, String msg) {
            android.util.Log.d(tag, msg);
        }

        void c(String tag, String msg) {
            android.util.Log.w(tag, msg);
        }

        void d(String tag, String msg) {
            android.util.Log.e(tag, msg);
        }
    }

    /** Records the mute state the video started with. */
    static class MuteTracker {
        long muted;

        void e(long muted) {
            this.muted = muted;
        }
    }

    /** Holds the publisher's click listener. */
    static class Listeners {
        final AppLovinAdClickListener click;

        Listeners(AppLovinAdClickListener click) {
            this.click = click;
        }

        AppLovinAdClickListener e() {
            return click;
        }
    }

    /** The screen showing now, if any. */
    public static j current;

    public AppLovinSdk sdk;
    public Log logger = new Log();
    public AppLovinVideoView videoView;
    public boolean videoMuted;
    public int computedLengthSeconds;

    private final AppLovinAd ad;
    private final AppLovinAdDisplayListener publisherDisplay;
    private final Listeners listeners;
    private final AppLovinAdDisplayListener displayListener = new j$16(this);
    private final AppLovinAdClickListener clickListener = new j$17(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MuteTracker muteTracker = new MuteTracker();
    private final p videoButtonTimes = new p();
    private final FrameLayout layout;
    private WeakReference<MediaPlayer> player;
    private long videoStartTime;
    private final f closeButton;
    private final f skipButton;
    private final boolean companionsEnabled = true;
    private final TextView closeCompanion;
    private final TextView skipCompanion;
    private boolean closeShown;
    private boolean skipShown;
    private final ProgressBar countdown;
    private boolean countdownFinished;
    private boolean countdownActive;
    private final ProgressBar progressBar;
    private final s videoButton;
    private final TextView muteButton;
    private final ProgressBar loading;
    private WebView poststitial;
    private boolean displayReported;
    private boolean videoDone;
    private boolean dismissed;

    public static void show(Context context, AppLovinAd ad, AppLovinAdDisplayListener display, AppLovinAdClickListener click) {
        current = new j(context, ad, display, click);
        current.start();
    }

    j(Context context, AppLovinAd ad, AppLovinAdDisplayListener display, AppLovinAdClickListener click) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.ad = ad;
        this.publisherDisplay = display;
        this.listeners = new Listeners(click);
        this.sdk = AppLovinSdk.getInstance(context);
        layout = new FrameLayout(context);
        layout.setBackgroundColor(Color.BLACK);
        videoView = new AppLovinVideoView(context, new j$22(this), new j$23(this), new j$24(this));
        videoView.setOnClickListener(new j$2(this));
        add(videoView, Gravity.CENTER);
        loading = new ProgressBar(context);
        add(loading, Gravity.CENTER);
        countdown = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        countdown.setVisibility(View.GONE);
        add(countdown, Gravity.TOP | Gravity.START);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar's scale comes from the stub setting b.dq, fixed at 100.
        progressBar.setMax(sdk.a(com.applovin.impl.sdk.b.b.dq));
        add(progressBar, Gravity.BOTTOM);
        LinearLayout corner = new LinearLayout(context);
        skipButton = new f(context, "Skip");
        closeButton = new f(context, "X");
        skipButton.setOnClickListener(v -> handler.post(new j$8(this, skipButton)));
        closeButton.setOnClickListener(v -> handler.post(new j$8(this, closeButton)));
        skipCompanion = companion(context, new j$4(this));
        closeCompanion = companion(context, new j$3(this));
        corner.addView(skipCompanion);
        corner.addView(skipButton);
        corner.addView(closeCompanion);
        corner.addView(closeButton);
        add(corner, Gravity.TOP | Gravity.END);
        muteButton = new TextView(context);
        muteButton.setTextColor(Color.WHITE);
        muteButton.setOnClickListener(new j$5(this));
        add(muteButton, Gravity.BOTTOM | Gravity.START);
        videoButton = new s(context, new j$14(this));
        add(videoButton, Gravity.BOTTOM | Gravity.END);
        setContentView(layout);
        setCancelable(false);
    }

    private void add(View view, int gravity) {
        layout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
    }

    private TextView companion(Context context, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText("  ");
        view.setVisibility(View.GONE);
        view.setOnClickListener(click);
        return view;
    }

    private void start() {
        show();
        displayListener.adDisplayed(ad);
        handler.post(new j$20(this));
        // The video address is built from the ad's identity hash, since this stub's ad carries no
        // media URL as an SDK video ad does.
        handler.post(new j$25(this, Uri.parse("applovin://video/" + Integer.toHexString(System.identityHashCode(ad)))));
        // After 15 s the timeout runs access$000, which dismisses only if playVideo never set
        // videoStartTime.
        handler.postDelayed(new j$1(this), START_TIMEOUT_MS);
    }

    // ---- what the listeners call ----

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // Clearing every pending task stops the tickers and delayed button fades; the dismissed
        // flag keeps adHidden to one report.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        super.dismiss();
        displayListener.adHidden(ad);
        if (current == this) {
            current = null;
        }
    }

    public void toggleMute() {
        videoMuted = !videoMuted;
        handler.post(new j$20(this));
    }

    public void skipVideo() {
        videoView.stopPlayback();
        finishVideo();
    }

    public void playVideo() {
        videoStartTime = System.currentTimeMillis();
        videoView.start();
    }

    public void handleMediaError() {
        logger.d("InterActivity", "Dismissing after a media error.");
        dismiss();
    }

    public void clickThroughFromVideo() {
        clickListener.adClicked(ad);
    }

    public boolean shouldContinueFullLengthVideoCountdown() {
        return !videoDone && !dismissed;
    }

    private void finishVideo() {
        if (videoDone) {
            return;
        }
        videoDone = true;
        countdownActive = false;
        handler.post(new j$13(this, videoButtonTimes));
        handler.post(new j$6(this));
        poststitial = new WebView(getContext());
        poststitial.setOnClickListener(new j$26(this));
        add(poststitial, Gravity.CENTER);
        TextView done = new TextView(getContext());
        done.setText("Done");
        done.setTextColor(Color.WHITE);
        done.setOnClickListener(new j$27(this));
        add(done, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        handler.post(new j$18(this));
        handler.post(new j$19(this));
    }

    // ---- the accessors of the j$N classes ----

    static void access$000(j a) {
        if (a.videoStartTime == 0L) {
            a.handleMediaError();
        }
    }

    static void access$102(j a, WeakReference<MediaPlayer> player) {
        a.player = player;
    }

    static boolean access$200(j a) {
        return a.videoMuted;
    }

    static MuteTracker access$300(j a) {
        return a.muteTracker;
    }

    static Handler access$400(j a) {
        return a.handler;
    }

    static void access$500(j a) {
        a.loading.setVisibility(View.GONE);
    }

    static void access$600(j a) {
        a.loading.setVisibility(View.VISIBLE);
    }

    static long access$700(j a) {
        return a.videoStartTime;
    }

    static void access$800(j a) {
        a.handler.postDelayed(new j$6(a), CLOSE_DELAY_MS);
    }

    static void access$900(j a) {
        a.handler.postDelayed(new j$7(a), SKIP_DELAY_MS);
    }

    static void access$1000(j a) {
        long endMs = a.computedLengthSeconds * 1000L;
        a.countdown.setMax(a.computedLengthSeconds);
        a.countdown.setVisibility(View.VISIBLE);
        a.countdownActive = true;
        new g(a.handler).a(TICK_MS, new j$9(a, endMs));
    }

    static void access$1100(j a) {
        new g(a.handler).a(TICK_MS, new j$10(a));
    }

    static void access$1200(j a) {
        access$500(a);
        a.handler.post(new j$11(a, a.videoButtonTimes));
    }

    static void access$1300(j a) {
        a.finishVideo();
    }

    static void access$1400(j a) {
        a.clickListener.adClicked(a.ad);
    }

    static void access$1500(j a) {
        a.dismiss();
    }

    static void access$1600(j a) {
        a.clickThroughFromVideo();
    }

    static f access$1700(j a) {
        return a.closeButton;
    }

    static f access$1800(j a) {
        return a.skipButton;
    }

    static boolean access$1900(j a) {
        return a.closeShown;
    }

    static void access$1902(j a, boolean shown) {
        a.closeShown = shown;
    }

    static boolean access$2000(j a) {
        return a.companionsEnabled;
    }

    static View access$2100(j a) {
        return a.closeCompanion;
    }

    static boolean access$2200(j a) {
        return a.skipShown;
    }

    static void access$2202(j a, boolean shown) {
        a.skipShown = shown;
    }

    static View access$2300(j a) {
        return a.skipCompanion;
    }

    static void access$2400(j a) {
        a.dismiss();
    }

    static void access$2500(j a) {
        a.skipVideo();
    }

    static ProgressBar access$2600(j a) {
        return a.countdown;
    }

    static void access$2702(j a, boolean finished) {
        a.countdownFinished = finished;
        a.countdownActive = false;
    }

    static boolean access$2800(j a) {
        return a.countdownActive;
    }

    static ProgressBar access$2900(j a) {
        return a.progressBar;
    }

    static s access$3000(j a) {
        return a.videoButton;
    }

    static void access$3100(j a, View view, boolean show, long durationMs) {
        AlphaAnimation animation = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
        animation.setDuration(durationMs);
        animation.setAnimationListener(new j$12(a, view, show));
        view.startAnimation(animation);
    }

    static void access$3200(j a, AppLovinAd ad) {
        if (a.publisherDisplay != null) {
            a.publisherDisplay.adHidden(ad);
        }
    }

    static boolean access$3300(j a) {
        return a.displayReported;
    }

    static void access$3400(j a, AppLovinAd ad) {
        a.displayReported = true;
        if (a.publisherDisplay != null) {
            a.publisherDisplay.adDisplayed(ad);
        }
    }

    static Listeners access$3500(j a) {
        return a.listeners;
    }

    static void access$3600(j a, String script) {
        a.poststitial.loadUrl(script);
    }

    static void access$3700(j a) {
        a.countdown.setVisibility(View.GONE);
        a.progressBar.setVisibility(View.GONE);
    }

    static void access$3800(j a, boolean muted) {
        MediaPlayer mp = a.player == null ? null : a.player.get();
        if (mp != null) {
            mp.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
        a.muteButton.setText(muted ? "Unmute" : "Mute");
    }
}
