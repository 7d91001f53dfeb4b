/*
 * Checks the two-argument init. With only the activity and a point string, it still starts the ad
 * channels, so a later rewarded-video call plays through to the rewarded-video closed message that
 * the game receives.
 */
package com.belviLor;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertTrue;

/** The older init(activity, point) starts the ads alone: they load and show. */
@RunWith(RobolectricTestRunner.class)
public class ReducedInitTest {

    @Test
    public void adsLoadAndShow() throws Exception {
        AdServer.start();
        GameHost host = new GameHost();
        UnityApiNovAccumulate.init(host.game, "0");
        host.settle(3000);
        UnityApiNovAccumulate.showVideo(host.game, "21");
        host.settle(2500);
        assertTrue(UnityPlayer.messages.contains("MoPubManager.EmitRewardedVideoClosedEvent([\"<MOPUB_REWARDED_VIDEO_AD_UNIT_ID>\"])"));
    }
}
