package example;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belviLor.UnityApiNovAccumulate;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.toolbiz.PopWindowSet;
import com.unity3d.player.UnityPlayer;
import com.zenvodor.novflurry.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's side of the plug-in under Robolectric: the game's activity, a main looper that runs
 * while the SDK's threads work, and the system's part of starting the screens the SDK asks for.
 */
public class GameHost {

    public final Activity game;
    /** What the SDK asked the system to open outside this app (store pages and the like). */
    public final List<Intent> opened = new ArrayList<>();
    private final List<Activity> screens = new ArrayList<>();
    private int messagesSeen;
    private int flurrySeen;
    private int facebookSeen;

    public GameHost() {
        playVideos();
        // The game was installed from Google Play, on a phone with an id and the Facebook app.
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5c1e0a8f93b2d764");
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Every video the ad screens open plays for 30 s (set again in each test: Robolectric resets it). */
    public static void playVideos() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 100));
    }

    private static GameHost shared;

    /**
     * One game for all the tests of a class, with the server stand-in serving this configuration:
     * the SDK keeps its state for the whole process, as in the game.
     */
    public static GameHost shared(File config) throws IOException {
        if (shared == null) {
            AdServer.start(config);
            shared = startGame();
            shared.settle(3000);
        }
        return shared;
    }

    /** Opens the game and initialises the SDK as the game's first script does. */
    public static GameHost startGame() {
        GameHost host = new GameHost();
        UnityApiNovAccumulate.init(host.game);
        host.settle(3000);
        return host;
    }

    /** Lets about ms pass: the main looper runs, the SDK's threads work, started screens open. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Frames follow the looper's clock, so an endless animation (the pulsing video icon) lets
        // the looper go idle (set again each time: Robolectric resets it after each test).
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Application app = RuntimeEnvironment.getApplication();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                open(intent);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            screens.add(Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get());
        } catch (Exception e) {
            opened.add(intent);
            System.out.println("opens " + intent.getData());
        }
    }

    /** The SDK's screen on top of the game, or null. */
    public Activity screen() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).isFinishing()) {
                return screens.get(i);
            }
        }
        return null;
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The views of the top dialog or screen that take a tap, in layout order. */
    public List<View> tappable() {
        Dialog dialog = dialog();
        List<View> views = new ArrayList<>();
        collect(dialog != null ? dialog.getWindow().getDecorView()
                : (screen() != null ? screen() : game).getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.isClickable() && view.isEnabled() && view.getVisibility() == View.VISIBLE) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** Taps what shows this text on the top dialog or screen, or its n-th tappable view for "#n". */
    public boolean tap(String text) {
        List<View> views = tappable();
        if (text.startsWith("#")) {
            int n = Integer.parseInt(text.substring(1));
            return n <= views.size() && views.get(n - 1).performClick();
        }
        for (View view : views) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view.performClick();
            }
            if (view instanceof ListView) {
                ListView list = (ListView) view;
                for (int i = 0; i < list.getChildCount(); i++) {
                    View item = list.getChildAt(i);
                    if (item instanceof TextView && text.equals(((TextView) item).getText().toString())) {
                        return list.performItemClick(item, i, list.getItemIdAtPosition(i));
                    }
                }
            }
        }
        return false;
    }

    /** What the game received since the last call, and what is showing. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        synchronized (UnityPlayer.messages) {
            for (; messagesSeen < UnityPlayer.messages.size(); messagesSeen++) {
                out.append("  game <- ").append(UnityPlayer.messages.get(messagesSeen)).append('\n');
            }
        }
        synchronized (FlurryAgent.events) {
            for (; flurrySeen < FlurryAgent.events.size(); flurrySeen++) {
                out.append("  flurry <- ").append(FlurryAgent.events.get(flurrySeen)).append('\n');
            }
        }
        synchronized (AppEventsLogger.events) {
            for (; facebookSeen < AppEventsLogger.events.size(); facebookSeen++) {
                out.append("  facebook <- ").append(AppEventsLogger.events.get(facebookSeen)).append('\n');
            }
        }
        Activity screen = screen();
        out.append("  screen: ").append(screen == null ? "game" : screen.getClass().getSimpleName()).append('\n');
        if (OnlineBaseChannel.mCurrentBannerChannel != null) {
            out.append("  banner: ").append(OnlineBaseChannel.mCurrentBannerChannel.GetChannel().GetName())
                    .append(OnlineSDKAdApi.HasBannerShow() ? " (in the banner box)" : "").append('\n');
        }
        describeIcons(game.findViewById(android.R.id.content), out);
        if (PopWindowSet.getInstance().mPopWindow != null && PopWindowSet.getInstance().mPopWindow.isShowing()) {
            out.append("  popup: ").append(PopWindowSet.getInstance().mPopWindow.getContentView().getClass().getSimpleName()).append('\n');
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("  dialog: ").append(dialog.getClass().getSimpleName()).append('\n');
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            ShadowToast.reset();
        }
        return out.toString();
    }

    /** The icons showing on the game, with the area a click takes them in (y counted from the bottom, as the game does). */
    private void describeIcons(View view, StringBuilder out) {
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() != null
                && ((View) view.getParent()).getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams box = (ViewGroup.MarginLayoutParams) ((View) view.getParent()).getLayoutParams();
            int height = game.getResources().getDisplayMetrics().heightPixels;
            out.append("  icon: x ").append(box.leftMargin).append('-').append(box.leftMargin + box.width).append(", y ")
                    .append(height - box.topMargin - box.height).append('-').append(height - box.topMargin).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            describeIcons(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
