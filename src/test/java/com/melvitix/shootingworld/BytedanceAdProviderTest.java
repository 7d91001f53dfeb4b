package com.melvitix.shootingworld;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Pangle bridge: loads and shows, each step reported to the game's native interface. */
@RunWith(RobolectricTestRunner.class)
public class BytedanceAdProviderTest {

    @Test
    public void interstitialAndRewardedVideoReportEachStep() {
        GameHost host = new GameHost();
        BytedanceAdProvider.init(host.game, "5001121");
        BytedanceAdProvider.loadInterstitialAd("945000001");
        host.settle(300);
        BytedanceAdProvider.showInterstitialAd("945000001");
        host.settle(300);
        assertFalse(BytedanceAdProvider.hasRewardedVideo("945000002"));
        BytedanceAdProvider.loadRewardedAd("945000002");
        host.settle(300);
        assertTrue(BytedanceAdProvider.hasRewardedVideo("945000002"));
        BytedanceAdProvider.showRewardedAd("945000002");
        host.settle(300);
        BytedanceAdProvider.loadRewardedAd("");
        host.settle(300);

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
    }
}
