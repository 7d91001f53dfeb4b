/*
 * Robolectric tests on a shared host built from rules.json that check how its limits and settings
 * act between a show request and a network. NAME_ASCENDING runs a_aLoadFailure first, then a_obb,
 * b_, c_ and d_. The counts in b_ and c_ are totals, not deltas, so they hold only if no earlier
 * test in the class produced those messages.
 */
package com.belviLor;

import android.Manifest;

import com.obdetix.goply.letag.ad.toolbiz.PermissionBiz;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules between a show request and a network, on src/test/resources/config/rules.json: one
 * interstitial a day from Facebook, one video a day from AdMob, a Facebook banner with a bad id,
 * and obb on.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdRulesTest {

    private static final String SHOWN = "MoPubManager.EmitInterstitialShownEvent([\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"])";
    private static final String REWARD = "AdVedioCallBack.handleResult(1)";
    private static GameHost host;

    private static GameHost host() throws Exception {
        // The host is built from the rules file instead of AdServer.CONFIG.
        host = GameHost.shared(new File("src/test/resources/config/rules.json"));
        return host;
    }

    private static int count(String message) {
        synchronized (UnityPlayer.messages) {
            return Collections.frequency(UnityPlayer.messages, message);
        }
    }

    @Test
    public void b_aVipPlayerGetsNoInterstitial() throws Exception {
        // Once VIP is set, a show at position 10 must emit no interstitial-shown message.
        UnityApiNovAccumulate.setVip();
        UnityApiNovAccumulate.showAd(host().game, "10");
        host.settle(2500);
        assertEquals(0, count(SHOWN));
    }

    @Test
    public void c_withNoVideoLeftAnInterstitialPaysTheReward() throws Exception {
        // The first video at position 14 pays one reward with no interstitial.
        assertTrue(UnityApiNovAccumulate.checkVideoIsReadyToPlay());
        UnityApiNovAccumulate.showVideo(host().game, "14");
        host.settle(2500);
        assertEquals(1, count(REWARD));
        assertEquals(0, count(SHOWN));

        assertTrue(UnityApiNovAccumulate.checkVideoIsReadyToPlay());
        // With the day's video already used, the second request shows an interstitial instead and
        // still pays. That makes 2 rewards and 1 interstitial, after which no video is reported
        // ready.
        UnityApiNovAccumulate.showVideo(host.game, "14");
        host.settle(2500);
        assertEquals(1, count(SHOWN));
        assertEquals(2, count(REWARD));
        assertFalse(UnityApiNovAccumulate.checkVideoIsReadyToPlay());
    }

    @Test
    public void d_aPositionTheConfigurationDoesNotNameIsReportedAsCodeOne() throws Exception {
        UnityApiNovAccumulate.showAd(host().game, "99");
        host.settle(1000);
        JSONObject report = null;
        // Error reports arrive as JSON arrays, and the last entry for position 99 is the one kept.
        // If none arrives, report stays null and the assert fails with an exception.
        for (String body : AdServer.received("/log/stat_adload_error")) {
            JSONArray reports = new JSONArray(body);
            for (int i = 0; i < reports.length(); i++) {
                if (reports.getJSONObject(i).getInt("position") == 99) {
                    report = reports.getJSONObject(i);
                }
            }
        }
        assertEquals(1, report.getInt("error_type"));
    }

    @Test
    public void a_obbAsksForTheStorageAndPhonePermissions() throws Exception {
        // The request made when the game started must ask for exactly these three permissions, in
        // this order.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(host().game).getLastRequestedPermission().requestedPermissions));
        assertFalse(PermissionBiz.getInstance().checkSelfPermission(host.game));
        // Granting only the storage permissions is enough to turn checkSelfPermission true.
        shadowOf(host.game.getApplication()).grantPermissions(PermissionBiz.STORAGE);
        assertTrue(PermissionBiz.getInstance().checkSelfPermission(host.game));
    }

    @Test
    public void a_aLoadFailureIsReportedWithItsCode() throws Exception {
        UnityApiNovAccumulate.showBanner(host().game, "5");
        host.settle(2500);
        // The first error-code report must be the banner's load failure: facebook, banner, code
        // 1011.
        JSONObject report = new JSONObject(AdServer.received("/log/stat_ad_errorcode").get(0));
        assertEquals("facebook", report.getString("plat_type"));
        assertEquals("banner", report.getString("ad_type"));
        assertEquals(1011, report.getInt("error_code"));
    }
}
