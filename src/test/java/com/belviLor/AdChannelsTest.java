/*
 * Robolectric tests on one shared host built from AdServer.CONFIG that show each network's
 * interstitial, rewarded video and banner at the positions the configuration gives it. A show is
 * judged by what the server received, namely /Log/stat_unity show entries and /Log/statInitTime
 * load entries, and by how often exact messages reached UnityPlayer. Counts are taken before each
 * show and compared afterwards, so messages from earlier tests do not matter. The a_ to e_
 * prefixes, together with NAME_ASCENDING, fix the order in which the tests run.
 */
package com.belviLor;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.channeltype.adapplovin.OnlineApplovinManager;
import com.obdetix.goply.letag.ad.toolbiz.PopWindowSet;
import com.unity3d.player.UnityPlayer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** showAd for the positions the configuration gives each network (stubs/adserver/ad_config.json). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdChannelsTest {

    /**
     * Static, so the helpers and every test use the host most recently returned by
     * GameHost.shared.
     */
    private static GameHost host;

    private static GameHost host() throws Exception {
        host = GameHost.shared(AdServer.CONFIG);
        return host;
    }

    /**
     * Counts exact matches while holding the list's monitor.
     */
    private static int count(String message) {
        synchronized (UnityPlayer.messages) {
            return Collections.frequency(UnityPlayer.messages, message);
        }
    }

    /**
     * Matches a substring with a fixed key order. For example, ("full", "admob") looks for
     * "type":"show","ad_type":"full","ad_name":"admob", so a report with the same keys in another
     * order would not count.
     */
    private static boolean shown(String type, String network) {
        for (String body : AdServer.received("/Log/stat_unity")) {
            if (body.contains("\"type\":\"show\",\"ad_type\":\"" + type + "\",\"ad_name\":\"" + network + "\"")) {
                return true;
            }
        }
        return false;
    }

    /** The network reported, once, that its first ad of this type loaded. */
    private static boolean loaded(String type, String network) {
        // Only entries with send_type 2 count as the load report.
        for (String body : AdServer.received("/Log/statInitTime")) {
            if (body.contains("\"send_type\":2,\"ad_company\":\"" + network + "\",\"ad_type\":\"" + type + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void a_eachNetworkShowsTheInterstitialOfItsPosition() throws Exception {
        // Each pair is a position passed to showAd and the network whose name must appear in the
        // show report.
        String[][] positions = {{"11", "admob"}, {"12", "facebook"}, {"13", "unity"}, {"15", "vungle"}, {"16", "applovin"}};
        for (String[] position : positions) {
            int opened = count("MoPubManager.EmitInterstitialShownEvent([\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"])");
            int dismissed = count("MoPubManager.EmitInterstitialDismissedEvent([\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"])");
            UnityApiNovAccumulate.showAd(host().game, position[0]);
            host.settle(2500);
            // Only the AppLovin screen is closed by hand. For every other network, the dismissed
            // event must arrive on its own within the 2500 ms settle.
            if (position[1].equals("applovin")) {
                com.applovin.impl.adview.j.current.dismiss();
                host.settle(500);
            }
            assertTrue(position[1], shown("full", position[1]));
            assertEquals(position[1], opened + 1, count("MoPubManager.EmitInterstitialShownEvent([\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"])"));
            assertEquals(position[1], dismissed + 1, count("MoPubManager.EmitInterstitialDismissedEvent([\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"])"));
        }
    }

    @Test
    public void b_eachNetworkPaysTheRewardOfItsVideo() throws Exception {
        String[][] positions = {{"21", "admob"}, {"22", "facebook"}, {"23", "unity"}, {"24", "vungle"}, {"25", "applovin"}};
        for (String[] position : positions) {
            // The load report is checked before the show, so the video must already have loaded
            // earlier in the run.
            assertTrue(position[1], loaded("video", position[1]));
            int rewards = count("AdVedioCallBack.handleResult(1)");
            int closed = count("MoPubManager.EmitRewardedVideoClosedEvent([\"<MOPUB_REWARDED_VIDEO_AD_UNIT_ID>\"])");
            UnityApiNovAccumulate.showVideo(host().game, position[0]);
            host.settle(2500);
            assertTrue(position[1], shown("video", position[1]));
            // Each show must produce exactly one reward message and one closed event.
            assertEquals(position[1], rewards + 1, count("AdVedioCallBack.handleResult(1)"));
            assertEquals(position[1], closed + 1, count("MoPubManager.EmitRewardedVideoClosedEvent([\"<MOPUB_REWARDED_VIDEO_AD_UNIT_ID>\"])"));
        }
    }

    @Test
    public void c_bannersTakeTurnsHideResumeAndGo() throws Exception {
        UnityApiNovAccumulate.showBanner(host().game, "5");
        host.settle(2500);
        // Position "5" first gives the Facebook banner. Closing and then resuming it hides and
        // shows it again.
        assertEquals(OnlineChannelType.facebook, OnlineBaseChannel.mCurrentBannerChannel.GetChannel());
        assertTrue(OnlineSDKAdApi.HasBannerShow());
        UnityApiNovAccumulate.closeBannerAd(host.game);
        host.settle(500);
        assertFalse(OnlineSDKAdApi.HasBannerShow());
        OnlineSDKAdApi.ResumeBanner();
        host.settle(500);
        assertTrue(OnlineSDKAdApi.HasBannerShow());

        OnlineSDKAdApi.ShowBanner(5, "BannerHandler");
        host.settle(2500);
        // A second request for position 5 moves to AdMob in the pop window, and the named handler
        // gets OnSuccess(2).
        assertEquals(OnlineChannelType.admob, OnlineBaseChannel.mCurrentBannerChannel.GetChannel());
        assertTrue(PopWindowSet.getInstance().mPopWindow.isShowing());
        assertTrue(UnityPlayer.messages.contains("BannerHandler.OnSuccess(2)"));
        OnlineSDKAdApi.DestroyBanner();
        host.settle(500);
        // Destroying the banner clears the current channel to null.
        assertEquals(null, OnlineBaseChannel.mCurrentBannerChannel);
        assertFalse(OnlineSDKAdApi.HasBannerShow());

        OnlineSDKAdApi.ShowBanner(99, "NoBannerHandler");
        host.settle(500);
        // Position 99 has no banner, so its handler gets OnNoData(2).
        assertTrue(UnityPlayer.messages.contains("NoBannerHandler.OnNoData(2)"));
    }

    @Test
    public void d_eachBannerLoadsAgainOnItsTurnsAfterAnotherReplacedIt() throws Exception {
        List<OnlineChannelType> turns = new ArrayList<>();
        host().settle(1000); // past the banner calls' one-second throttle
        // Six turns across three networks: the loop below checks that each network appears exactly
        // twice, but the order of turns is not asserted.
        for (int turn = 0; turn < 6; turn++) {
            OnlineSDKAdApi.ShowBanner(5, "Turn" + turn);
            host.settle(2500);
            OnlineBaseChannel current = OnlineBaseChannel.mCurrentBannerChannel;
            turns.add(current.GetChannel());
            assertTrue(current.GetChannel() + " on turn " + turn, UnityPlayer.messages.contains("Turn" + turn + ".OnSuccess(2)"));
            // Only the Facebook banner is also checked through HasBannerShow.
            if (current.GetChannel() == OnlineChannelType.facebook) {
                assertTrue(OnlineSDKAdApi.HasBannerShow());
            }
            OnlineSDKAdApi.DestroyBanner();
            host.settle(500);
        }
        for (OnlineChannelType network : Arrays.asList(OnlineChannelType.facebook, OnlineChannelType.admob, OnlineChannelType.applovin)) {
            assertEquals(network + " in " + turns, 2, Collections.frequency(turns, network));
        }
    }

    @Test
    public void e_aBannerAskedForTwiceBeforeItIsBuiltIsBuiltOnce() throws Exception {
        OnlineApplovinManager applovin = OnlineApplovinManager.getInstance();
        // Destroying first keeps a banner left by an earlier test out of the view count.
        applovin.DestroyBanner();
        host().settle(500);
        applovin.InitBanner();
        // ShowBanner follows InitBanner with no settle in between, so both requests are made
        // before the banner is built. Exactly one AppLovinAdView must result.
        applovin.ShowBanner(5);
        host.settle(1000);
        assertEquals(1, views(host.game.getWindow().getDecorView(), AppLovinAdView.class));
        applovin.DestroyBanner();
        host.settle(500);
    }

    /**
     * Counts the view itself and, recursively, every descendant of the given type. For example, a
     * layout holding two matching views gives 0 + 1 + 1 = 2.
     */
    private static int views(View view, Class<?> type) {
        int found = type.isInstance(view) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += views(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }
}
