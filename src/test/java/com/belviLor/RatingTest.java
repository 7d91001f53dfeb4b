/*
 * Drives the rating screen that an interstitial call opens in place of an ad. openRating starts
 * the ad server and the game, moves the recorded start time back past the evaluate delay, and asks
 * for an interstitial. The test then taps the fourth star and SUBMIT. It checks the grade posted
 * to the server, the stored submit flag and the store intent. It also checks that a later
 * interstitial call shows an ad again. find is a depth-first view search that SprinkleTest also
 * uses.
 */
package com.belviLor;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belviLor.uinterfacenovaccumulate.EvaluateActNovOnlineAccumulate;
import com.belviLor.uinterfacenovaccumulate.PointStarActNovOnlineAccumulate;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rating prompt that an interstitial call opens once the evaluate delay is over. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    /**
     * This is the Unity message for a shown interstitial. Its absence after openRating shows that
     * the rating screen took the ad's place.
     */
    static final String SHOWN = "MoPubManager.EmitInterstitialShownEvent([\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"])";

    /** Opens the game, lets the evaluate delay pass and makes an interstitial call. */
    static GameHost openRating() throws Exception {
        AdServer.start();
        GameHost host = GameHost.startGame();
        // Moving the start stamp back by (evaluate_Delays + 1) * 1000 puts it one second past the
        // delay. For example, a delay of 60 moves it back 61000, with the stamp counted in
        // milliseconds and the delay in seconds.
        UnityApiNovAccumulate.game_startTimeStamp -= (UnityApiNovAccumulate.evaluate_Delays + 1) * 1000;
        UnityApiNovAccumulate.showAd(host.game, "10");
        host.settle(2500);
        return host;
    }

    /** The first view of this type under view. */
    static <T extends View> T find(View view, Class<T> type) {
        // Pre-order search: the view itself is checked before its children, the first match in
        // child order wins, and null is returned when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view, so the
        // cast runs only on groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void fourStarsAreSubmittedAndInterstitialsComeBack() throws Exception {
        GameHost host = openRating();
        EvaluateActNovOnlineAccumulate rating = (EvaluateActNovOnlineAccumulate) host.screen();
        assertFalse(UnityPlayer.messages.contains(SHOWN));

        PointStarActNovOnlineAccumulate bar = find(rating.getWindow().getDecorView(), PointStarActNovOnlineAccumulate.class);
        // An x of 3.5/5 of the bar's width lands in the middle of the fourth star. For a bar 500
        // px wide the touch is at 350 px, which the grade assertion below expects to read as 4.
        float fourth = bar.getMeasuredWidth() * 3.5f / 5;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap on the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fourth, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, fourth, 5, 0));
        assertTrue(host.tap("SUBMIT"));
        host.settle(1500);

        assertTrue(rating.isFinishing());
        assertEquals(4, new JSONArray(AdServer.received("/Log/game_grade").get(0)).getJSONObject(0).getInt("msg_grade"));
        assertTrue(host.game.getSharedPreferences("type_Evaluate", Context.MODE_PRIVATE).getBoolean("isSubmit", false));
        assertEquals("market://details?id=com.organze.goply.letag", host.opened.get(0).getData().toString());

        // After the submit, a second interstitial call now produces the SHOWN message, so a
        // submitted rating no longer takes the ad's place.
        UnityApiNovAccumulate.showAd(host.game, "10");
        host.settle(2500);
        assertTrue(UnityPlayer.messages.contains(SHOWN));
    }
}
