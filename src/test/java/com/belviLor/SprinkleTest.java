/*
 * Runs the self-promotion channel on its own, using a configuration whose only network is that
 * channel. An interstitial call opens the self-ad activity, and a click on its image opens a store
 * page. With activity checks on, a click that nothing can handle leaves the ad open. Closing the
 * ad sends the interstitial dismissed message. A banner call then puts the same channel's image
 * into the content view. An emptied image cache makes showAd count as an error, and the activity
 * recreated with no ad set finishes at once.
 */
package com.belviLor;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belviLor.uinterfacenovaccumulate.SelfAdActNovOnlineAccumulate;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.channeltype.adself.SprinkleManager;
import com.obdetix.goply.letag.ad.channeltype.adself.biz.SprinkleBiz;
import com.obdetix.goply.letag.ad.channeltype.adself.biz.SprinkleImgBiz;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The self-promotion ("sprinkle") channel, the only network of src/test/resources/config/sprinkle.json. */
@RunWith(RobolectricTestRunner.class)
public class SprinkleTest {

    @Test
    public void theSelfAdShowsItsImageOpensTheStoreAndBannersToo() throws Exception {
        AdServer.start(new File("src/test/resources/config/sprinkle.json"));
        GameHost host = GameHost.startGame();

        UnityApiNovAccumulate.showAd(host.game, "17");
        host.settle(2500);
        SelfAdActNovOnlineAccumulate selfAd = (SelfAdActNovOnlineAccumulate) host.screen();
        ImageView image = (ImageView) host.tappable().get(0);
        // The width of 320 here and the banner height of 50 below show that each slot got the
        // image made for its own size.
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        image.performClick();
        host.settle(300);
        assertEquals("market://details?id=com.organze.goply.racer", host.opened.get(0).getData().toString());
        // On a phone without the store app a tap opens nothing, and the ad stays.
        shadowOf(host.game.getApplication()).checkActivities(true);
        // With checks on, Robolectric throws ActivityNotFoundException for an intent that no
        // activity resolves, so this click passes only if the ad handles that failure.
        image.performClick();
        // Checks go back off so that later launches in this test are not refused.
        shadowOf(host.game.getApplication()).checkActivities(false);
        assertTrue(host.tap("#2"));
        assertTrue(selfAd.isFinishing());
        assertTrue(UnityPlayer.messages.contains("MoPubManager.EmitInterstitialDismissedEvent([\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"])"));

        UnityApiNovAccumulate.showBanner(host.game, "5");
        host.settle(2500);
        // mCurrentBannerChannel is static, so it tells which channel filled the last banner.
        assertEquals(OnlineChannelType.sprinkle, OnlineBaseChannel.mCurrentBannerChannel.GetChannel());
        ImageView banner = RatingTest.find(host.game.getWindow().getDecorView().findViewById(android.R.id.content), ImageView.class);
        assertEquals(50, ((BitmapDrawable) banner.getDrawable()).getBitmap().getHeight());

        // No image in memory: the ad gives up with no data.
        host.settle(1000);
        // Clearing the shared LRU cache leaves showAd with no bitmap, and IsErrorMax for the AD
        // type then reports that this channel has failed.
        SprinkleImgBiz.lruCache.evictAll();
        SprinkleBiz.getInstance().showAd(host.game);
        assertTrue(SprinkleManager.getInstance().IsErrorMax(OnlineShowData.PushType.AD));

        // Brought back by the system after the process died, without its ad.
        SelfAdActNovOnlineAccumulate.sprinkleAd = null;
        // setup() runs create, start and resume, and the activity must have finished itself
        // somewhere within them.
        assertTrue(Robolectric.buildActivity(SelfAdActNovOnlineAccumulate.class).setup().get().isFinishing());
    }
}
