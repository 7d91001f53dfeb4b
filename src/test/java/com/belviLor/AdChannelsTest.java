package com.belviLor;

import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.toolbiz.PopWindowSet;
import com.unity3d.player.UnityPlayer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** showAd for the positions the configuration gives each network (stubs/adserver/ad_config.json). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdChannelsTest {

    private static GameHost host;

    private static GameHost host() throws Exception {
        host = GameHost.shared(AdServer.CONFIG);
        return host;
    }

    private static int count(String message) {
        synchronized (UnityPlayer.messages) {
            return Collections.frequency(UnityPlayer.messages, message);
        }
    }

    private static boolean shown(String type, String network) {
        for (String body : AdServer.received("/Log/stat_unity")) {
            if (body.contains("\"type\":\"show\",\"ad_type\":\"" + type + "\",\"ad_name\":\"" + network + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void a_eachNetworkShowsTheInterstitialOfItsPosition() throws Exception {
        String[][] positions = {{"11", "admob"}, {"12", "facebook"}, {"13", "unity"}, {"15", "vungle"}, {"16", "applovin"}};
        for (String[] position : positions) {
            int opened = count("MoPubManager.EmitInterstitialShownEvent([\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"])");
            UnityApiNovAccumulate.showAd(host().game, position[0]);
            host.settle(2500);
            if (position[1].equals("applovin")) {
                com.applovin.impl.adview.j.current.dismiss();
                host.settle(500);
            }
            assertTrue(position[1], shown("full", position[1]));
            assertEquals(position[1], opened + 1, count("MoPubManager.EmitInterstitialShownEvent([\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"])"));
        }
    }

    @Test
    public void b_eachNetworkPaysTheRewardOfItsVideo() throws Exception {
        String[][] positions = {{"21", "admob"}, {"22", "facebook"}, {"23", "unity"}, {"24", "vungle"}, {"25", "applovin"}};
        for (String[] position : positions) {
            int rewards = count("AdVedioCallBack.handleResult(1)");
            int closed = count("MoPubManager.EmitRewardedVideoClosedEvent([\"<MOPUB_REWARDED_VIDEO_AD_UNIT_ID>\"])");
            UnityApiNovAccumulate.showVideo(host().game, position[0]);
            host.settle(2500);
            assertTrue(position[1], shown("video", position[1]));
            assertEquals(position[1], rewards + 1, count("AdVedioCallBack.handleResult(1)"));
            assertEquals(position[1], closed + 1, count("MoPubManager.EmitRewardedVideoClosedEvent([\"<MOPUB_REWARDED_VIDEO_AD_UNIT_ID>\"])"));
        }
    }

    @Test
    public void c_bannersTakeTurnsHideResumeAndGo() throws Exception {
        UnityApiNovAccumulate.showBanner(host().game, "5");
        host.settle(2500);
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
        assertEquals(OnlineChannelType.admob, OnlineBaseChannel.mCurrentBannerChannel.GetChannel());
        assertTrue(PopWindowSet.getInstance().mPopWindow.isShowing());
        assertTrue(UnityPlayer.messages.contains("BannerHandler.OnSuccess(2)"));
        OnlineSDKAdApi.DestroyBanner();
        host.settle(500);
        assertEquals(null, OnlineBaseChannel.mCurrentBannerChannel);
        assertFalse(OnlineSDKAdApi.HasBannerShow());
    }

    @Test
    public void d_facebookBannerComesBackAfterAnotherNetworkReplacedIt() throws Exception {
        boolean replaced = false;
        for (int turn = 0; turn < 6; turn++) {
            UnityApiNovAccumulate.showBanner(host().game, "5");
            host.settle(2500);
            OnlineBaseChannel current = OnlineBaseChannel.mCurrentBannerChannel;
            if (replaced && current != null && current.GetChannel() == OnlineChannelType.facebook) {
                assertTrue(OnlineSDKAdApi.HasBannerShow());
                return;
            }
            replaced |= current != null && current.GetChannel() != OnlineChannelType.facebook;
            OnlineSDKAdApi.DestroyBanner();
            host.settle(500);
        }
        fail("Facebook's banner got no second turn");
    }
}
