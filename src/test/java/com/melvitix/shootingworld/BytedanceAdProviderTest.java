/*
 * Drives the static BytedanceAdProvider bridge without the ad server. After init with an app id,
 * each load or show of an interstitial or rewarded video posts one OnNativeCall message carrying
 * the event name and code id. The test pins the exact sequence, including a reward of 3 bullets
 * and a failure for an empty id. It then shows each format twice from a non-main thread and
 * expects both shows to run. Finally, it fires an unverified reward through the held ad's
 * listener, reached by reflection, and expects no reward message.
 */
package com.melvitix.shootingworld;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Pangle bridge: loads and shows, each step reported to the game's native interface. */
@RunWith(RobolectricTestRunner.class)
public class BytedanceAdProviderTest {

    @Test
    public void interstitialAndRewardedVideoReportEachStep() throws Exception {
        GameHost host = new GameHost();
        BytedanceAdProvider.init(host.game, "5001121");
        BytedanceAdProvider.loadInterstitialAd("945000001");
        host.settle(300);
        BytedanceAdProvider.showInterstitialAd("945000001");
        host.settle(300);
        // Before any load, hasRewardedVideo is false for this id, and after the load settles it is
        // true.
        assertFalse(BytedanceAdProvider.hasRewardedVideo("945000002"));
        BytedanceAdProvider.loadRewardedAd("945000002");
        host.settle(300);
        assertTrue(BytedanceAdProvider.hasRewardedVideo("945000002"));
        BytedanceAdProvider.showRewardedAd("945000002");
        host.settle(300);
        // An empty code id makes the load fail with the reason "no code id", and the id field of
        // the message stays empty.
        BytedanceAdProvider.loadRewardedAd("");
        host.settle(300);

        // The list is compared in order and as a whole, so the messages must start empty and
        // arrive loaded, shown, dismissed for the interstitial, then loaded, shown, reward and
        // closed for the video.
        assertEquals(Arrays.asList(
                "_NATIVE_INTERFACE_.OnNativeCall(BytedanceAdProvider|InvokeInterstitialLoadedEvent|945000001)",
                "_NATIVE_INTERFACE_.OnNativeCall(BytedanceAdProvider|InvokeInterstitialShownEvent|945000001)",
                "_NATIVE_INTERFACE_.OnNativeCall(BytedanceAdProvider|InvokeInterstitialDismissedEvent|945000001)",
                "_NATIVE_INTERFACE_.OnNativeCall(BytedanceAdProvider|InvokeRewardedVideoLoadedEvent|945000002)",
                "_NATIVE_INTERFACE_.OnNativeCall(BytedanceAdProvider|InvokeRewardedVideoShownEvent|945000002)",
                "_NATIVE_INTERFACE_.OnNativeCall(BytedanceAdProvider|InvokeRewardedVideoReceivedRewardEvent|945000002|bullets|3)",
                "_NATIVE_INTERFACE_.OnNativeCall(BytedanceAdProvider|InvokeRewardedVideoClosedEvent|945000002)",
                "_NATIVE_INTERFACE_.OnNativeCall(BytedanceAdProvider|InvokeRewardedVideoFailedEvent||no code id)"),
                UnityPlayer.messages);

        BytedanceAdProvider.loadInterstitialAd("945000001");
        BytedanceAdProvider.loadRewardedAd("945000002");
        host.settle(300);
        // The game calls from its own thread: two quick shows of each, before the first has run.
        Thread game = new Thread(() -> {
            BytedanceAdProvider.showInterstitialAd("945000001");
            BytedanceAdProvider.showInterstitialAd("945000001");
            BytedanceAdProvider.showRewardedAd("945000002");
            BytedanceAdProvider.showRewardedAd("945000002");
        });
        game.start();
        // join ensures that all four calls have been made before settle runs the main looper.
        game.join();
        host.settle(300);
        assertEquals(2, Collections.frequency(UnityPlayer.messages,
                "_NATIVE_INTERFACE_.OnNativeCall(BytedanceAdProvider|InvokeInterstitialShownEvent|945000001)"));
        assertEquals(2, Collections.frequency(UnityPlayer.messages,
                "_NATIVE_INTERFACE_.OnNativeCall(BytedanceAdProvider|InvokeRewardedVideoShownEvent|945000002)"));

        BytedanceAdProvider.loadRewardedAd("945000003");
        host.settle(300);
        // _rewardedAd is a private static field, so held.get(null) reads it without an instance,
        // and it holds the ad from the load of 945000003.
        Field held = BytedanceAdProvider.class.getDeclaredField("_rewardedAd");
        held.setAccessible(true);
        Field listener = TTRewardVideoAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((TTRewardVideoAd.RewardAdInteractionListener) listener.get(held.get(null))).onRewardVerify(false, 3, "bullets");
        host.settle(300);
        assertFalse(UnityPlayer.messages.contains(
                "_NATIVE_INTERFACE_.OnNativeCall(BytedanceAdProvider|InvokeRewardedVideoReceivedRewardEvent|945000003|bullets|3)"));
    }
}
