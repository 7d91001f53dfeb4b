/*
 * Robolectric tests on the shared host from AdServer.CONFIG for the game calls that are not ad
 * shows: analytics events, toast and alert, the exit and reward dialogs, video icons, and resource
 * lookup. Each test calls UnityApiNovAccumulate, settles the host, then checks the views on screen
 * or the bodies the server received. The icon hit tests measure y up from the bottom of the
 * screen.
 */
package com.belviLor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdetix.goply.letag.ad.dialog.RewardDialog;
import com.obdetix.goply.letag.ad.toolbiz.CommonBiz;
import com.obdetix.goply.letag.ad.toolbiz.PopWindowSet;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The game's calls besides ads and the SDK's screens: analytics, messages, icons and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    private static GameHost host;

    private static GameHost host() throws Exception {
        host = GameHost.shared(AdServer.CONFIG);
        return host;
    }

    @Test
    public void gameEventsReachTheServer() throws Exception {
        host();
        // Five events are logged before a single settle, so they may arrive in one batch or in
        // several. All batches are flattened below.
        UnityApiNovAccumulate.gotoGameLevels("desert", 35, 3, 2);
        UnityApiNovAccumulate.getGoods("coin", 10, 1, 2);
        UnityApiNovAccumulate.consumeGoods("nitro", 1, 4, 2);
        UnityApiNovAccumulate.buttonClick("play", 1);
        UnityApiNovAccumulate.userCar("jeep", 7);
        host.settle(1500);
        List<String> events = new ArrayList<>();
        for (String body : AdServer.received("/Log/flurryLog")) {
            JSONArray batch = new JSONArray(body);
            for (int i = 0; i < batch.length(); i++) {
                events.add(batch.getJSONObject(i).toString());
            }
        }
        String all = String.join("\n", events);
        // Each check matches the event as a substring, with its keys in exactly this order.
        assertTrue(all.contains("\"level_log\":{\"car\":\"desert\",\"point\":35,\"n2o\":3,\"level\":2}"));
        assertTrue(all.contains("\"get_goods_log\":{\"name\":\"coin\",\"amount\":10,\"position\":1,\"level\":2}"));
        assertTrue(all.contains("\"consume_goods_log\":{\"name\":\"nitro\""));
        assertTrue(all.contains("\"button_log\":{\"name\":\"play\",\"position\":1}"));
        assertTrue(all.contains("\"user_log\":{\"car\":\"jeep\",\"user_level\":7}"));
    }

    @Test
    public void messagesToastAndAlert() throws Exception {
        UnityApiNovAccumulate.toast("Saved");
        host().settle(300);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        UnityApiNovAccumulate.showAlertDialog("No network");
        host.settle(300);
        Dialog alert = host.dialog();
        // The alert shows its text as the first item of a list, and clicking that item closes the
        // alert.
        ListView list = RatingTest.find(alert.getWindow().getDecorView(), ListView.class);
        TextView item = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("No network", item.getText().toString());
        list.performItemClick(item, 0, 0);
        assertFalse(alert.isShowing());
    }

    @Test
    public void theExitDialogAsksAndCancelKeepsTheGame() throws Exception {
        UnityApiNovAccumulate.showExitDialog(host().game, "Quit the game?");
        host.settle(300);
        AlertDialog exit = (AlertDialog) host.dialog();
        assertTrue(host.tap("cancel"));
        host.settle(300);
        assertFalse(exit.isShowing());
        // Cancel closes the dialog and leaves the activity running.
        assertFalse(host.game.isFinishing());
    }

    @Test
    public void theRewardDialogShowsItsImageAndATapAsksForItsAd() throws Exception {
        host();
        UnityApiNovAccumulate.showLargeIcon("reward_icon", "11", 50, 50, 200, 200);
        host.settle(300);
        RewardDialog reward = (RewardDialog) host.dialog();
        ImageView image = RatingTest.find(reward.getWindow().getDecorView(), ImageView.class);
        assertNotNull(image.getDrawable());
        int width = reward.getWindow().getAttributes().width;
        // Calling showReward again must not change the window width set by the first show.
        reward.showReward(); // as its show() does each time
        assertEquals(width, reward.getWindow().getAttributes().width);
        // The image is looked up again after showReward, so the click goes to the view currently
        // in the dialog.
        image = RatingTest.find(reward.getWindow().getDecorView(), ImageView.class);
        int shown = AdServer.received("/Log/stat_unity").size();
        image.performClick();
        host.settle(2500);
        // The first stat_unity report after the click must be an AdMob full-screen show, the
        // network that position 11 gives in this configuration.
        assertTrue(AdServer.received("/Log/stat_unity").get(shown).contains("\"type\":\"show\",\"ad_type\":\"full\",\"ad_name\":\"admob\""));
    }

    @Test
    public void videoIconsShowAnswerClicksByPlaceAndHide() throws Exception {
        host();
        Point screen = CommonBiz.getInstance().getRelSize();
        UnityApiNovAccumulate.showVideoIcon("reward_icon", "14", 0, 0, 100, 100, false);
        host.settle(300);
        assertNotNull(RatingTest.find(host.game.getWindow().getDecorView(), ImageView.class).getDrawable());
        // With y counted from the bottom, (5, screen.y − 5) is near the top-left corner and hits
        // the 100 by 100 icon, while (screen.x − 1, 1), the bottom-right corner, misses.
        assertTrue(UnityApiNovAccumulate.checkVideoIconClick(5, screen.y - 5));
        assertFalse(UnityApiNovAccumulate.checkVideoIconClick(screen.x - 1, 1));

        UnityApiNovAccumulate.showVideoIcon2("reward_icon", "14", 0, 0, 100, 100, false);
        host.settle(300);
        // The second kind of icon appears in the pop window and answers the same point.
        assertTrue(PopWindowSet.getInstance().mPopWindow.isShowing());
        assertTrue(UnityApiNovAccumulate.checkVideoIconClick(5, screen.y - 5));
        UnityApiNovAccumulate.hiddenVideoIcon();
        host.settle(300);
        // Hiding drops the pop window, and the same point no longer hits.
        assertEquals(null, PopWindowSet.getInstance().mPopWindow);
        assertFalse(UnityApiNovAccumulate.checkVideoIconClick(5, screen.y - 5));
    }

    /**
     * Each stat_adload_error entry with error_type 8 counts as one icon click.
     */
    private static int iconClicksReported() throws Exception {
        int clicks = 0;
        for (String body : AdServer.received("/log/stat_adload_error")) {
            JSONArray reports = new JSONArray(body);
            for (int i = 0; i < reports.length(); i++) {
                clicks += reports.getJSONObject(i).getInt("error_type") == 8 ? 1 : 0;
            }
        }
        return clicks;
    }

    @Test
    public void twoVideoIconsShowAnswerClicksOnEitherAndHide() throws Exception {
        host();
        ViewGroup content = host.game.findViewById(android.R.id.content);
        UnityApiNovAccumulate.showVideoIconDouble("reward_icon", "14", 10, 10, 100, 100, false);
        UnityApiNovAccumulate.showVideoIconDouble("reward_icon", "15", 90, 90, 100, 100, false);
        host.settle(300);
        int height = host.game.getResources().getDisplayMetrics().heightPixels;
        ImageView[] icons = new ImageView[2];
        float[][] centres = new float[2][];
        for (int i = 0; i < 2; i++) {
            // The two icons' boxes are the last two children of the content view, in the order
            // they were shown.
            ViewGroup box = (ViewGroup) content.getChildAt(content.getChildCount() - 2 + i);
            FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) box.getLayoutParams();
            icons[i] = (ImageView) box.getChildAt(0);
            assertNotNull(icons[i].getDrawable());
            // The centre is computed in bottom-up coordinates. For example, a 100 px box with
            // leftMargin 10 and topMargin 10 on an 800 px high screen gives (10 + 50, 800 − 10 −
            // 50) = (60, 740).
            centres[i] = new float[] {place.leftMargin + place.width / 2f, height - place.topMargin - place.height / 2f};
            int reported = iconClicksReported();
            assertTrue(UnityApiNovAccumulate.checkVideoIconClickDouble(centres[i][0], centres[i][1]));
            host.settle(500);
            // Each hit must add exactly one click report.
            assertEquals(reported + 1, iconClicksReported());
        }
        // The midpoint between the two centres must be a miss.
        assertFalse(UnityApiNovAccumulate.checkVideoIconClickDouble((centres[0][0] + centres[1][0]) / 2,
                (centres[0][1] + centres[1][1]) / 2));

        UnityApiNovAccumulate.hiddenVideoIconDouble();
        host.settle(300);
        for (ImageView icon : icons) {
            // Hiding clears each icon's image and sets it to GONE, and after that its centre no
            // longer hits.
            assertEquals(null, icon.getDrawable());
            assertEquals(View.GONE, icon.getVisibility());
        }
        assertFalse(UnityApiNovAccumulate.checkVideoIconClickDouble(centres[0][0], centres[0][1]));

        // An image that is not there, asked for twice in the same place.
        UnityApiNovAccumulate.showVideoIconDouble("no_such_icon", "16", 50, 50, 100, 100, false);
        // A missing image requested twice at the same place must not throw during the settle.
        UnityApiNovAccumulate.showVideoIconDouble("no_such_icon", "16", 50, 50, 100, 100, false);
        host.settle(300);
    }

    @Test
    public void resourcesAreFoundByName() throws Exception {
        assertNotEquals(0, UnityApiNovAccumulate.getResourceIdByName(host().game, "reward_icon", "drawable"));
        // An unknown name gives 0.
        assertEquals(0, UnityApiNovAccumulate.getResourceIdByName(host.game, "no_such_icon", "drawable"));
    }
}
