/*
 * Stores a configuration in the "net_data_file" preferences under "net_data_key" and then starts
 * the game without the local server. It checks that position "30", which comes from that stored
 * text, shows an interstitial.
 */
package com.belviLor;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.GameHost;

import static org.junit.Assert.assertTrue;

/** With the server out of reach, the configuration cached by an earlier start applies. */
@RunWith(RobolectricTestRunner.class)
public class CachedConfigTest {

    @Test
    public void theCachedConfigurationAppliesWhenTheServerIsDown() {
        // Written before startGame so the stored text is already there at start. commit makes the
        // write synchronous.
        RuntimeEnvironment.getApplication().getSharedPreferences("net_data_file", Context.MODE_PRIVATE).edit()
                .putString("net_data_key", "{\"status\":1,\"first_start_time\":0,\"next_show_time\":0,\"evaluate_delay_time\":600,"
                        + "\"coverParam\":[{\"ext_site\":\"30\",\"ext_type\":1,\"ext_prop\":1000}],"
                        + "\"data\":[{\"ad_type\":1,\"pop_type\":2,\"position_detail\":[\"30_1000\"],\"ad_detail\":[\"admob_1_9\"]}]}")
                .commit();
        GameHost host = GameHost.startGame();
        UnityApiNovAccumulate.showAd(host.game, "30");
        // The shown message proves that position 30 from the stored text was used.
        host.settle(2500);
        assertTrue(UnityPlayer.messages.contains("MoPubManager.EmitInterstitialShownEvent([\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"])"));
    }
}
