/*
 * Without AdServer running, position "11" must still show an interstitial.
 */
package com.belviLor;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.GameHost;

import static org.junit.Assert.assertTrue;

/** With the server out of reach, the configuration bundled in nov_assets applies. */
@RunWith(RobolectricTestRunner.class)
public class FallbackConfigTest {

    @Test
    public void theBundledConfigurationAppliesWhenTheServerIsDown() {
        GameHost host = GameHost.startGame();
        UnityApiNovAccumulate.showAd(host.game, "11");
        host.settle(2500);
        assertTrue(UnityPlayer.messages.contains("MoPubManager.EmitInterstitialShownEvent([\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"])"));
    }
}
