/*
 * Runs start-up once against the local ad server and checks what it leaves behind. That includes
 * the configuration request and its cached reply, a loaded interstitial, and the flush of a seeded
 * ad log. It also covers the init-time, package, connect-check and installed-package reports, plus
 * the check_log analytics events keyed by the Android id. Then a homekey system-dialog broadcast
 * must cause exactly one more ad-log post.
 */
package com.belviLor;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** UnityApiNovAccumulate.init: configuration, channels and the start-up reports. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void initFetchesAndAppliesTheConfigurationAndReports() throws Exception {
        AdServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The seeded send_type 4 entry stands for ads logged before this run. It must be committed
        // before startGame, and its presence in the first adSwitchStat post shows that start-up
        // sends what was left over.
        app.getSharedPreferences("log_file", Context.MODE_PRIVATE).edit()
                .putString("log_key", "[{\"send_type\":4,\"ad_company\":\"admob\",\"ad_type\":\"full\"}]").commit();

        GameHost host = GameHost.startGame();
        // The id is read from the same secure settings so that the reports and events can be
        // matched against it.
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);

        assertTrue(AdServer.received("/api/Gp/index").size() >= 1);
        // net_data_key holds the cached configuration reply, and its status of 1 is what the
        // server sent.
        String cached = app.getSharedPreferences("net_data_file", Context.MODE_PRIVATE).getString("net_data_key", "");
        assertEquals(1, new JSONObject(cached).getInt("status"));
        assertTrue(UnityPlayer.messages.contains("MoPubManager.EmitInterstitialLoadedEvent([\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"])"));
        JSONObject flushed = new JSONObject(AdServer.received("/Log/adSwitchStat").get(0));
        assertTrue(flushed.getString("data").contains("\"send_type\":4"));
        assertEquals("channel", flushed.getString("channelId"));
        assertEquals(1, new JSONObject(AdServer.received("/Log/statInitTime").get(0)).getInt("send_type"));
        assertEquals("com.organze.goply.letag", new JSONObject(AdServer.received("/log/gpStat").get(0)).getString("packageName"));
        assertEquals(androidId, new JSONObject(AdServer.received("/api/Gp/stat").get(0)).getString("androidId"));
        assertEquals("com.facebook.katana", new JSONObject(AdServer.received("/Log/stat_install_package").get(0)).getString("package_name"));
        assertTrue(FlurryAgent.events.contains("check_log{android_id=" + androidId + "}"));
        assertTrue(AppEventsLogger.events.contains("check_log{android_id=" + androidId + "}"));

        // The ads loaded since then are stored, and Home sends them.
        int sent = AdServer.received("/Log/adSwitchStat").size();
        // ACTION_CLOSE_SYSTEM_DIALOGS with the reason homekey is the broadcast Android sends when
        // Home is pressed.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        host.settle(1500);
        assertEquals(sent + 1, AdServer.received("/Log/adSwitchStat").size());
        // The escaped quotes show that the newly stored entries go out as a JSON string nested
        // inside the post, marked send_type 2.
        assertTrue(AdServer.received("/Log/adSwitchStat").get(sent).contains("\\\"send_type\\\":2"));
    }
}
