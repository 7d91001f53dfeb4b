/*
 * Robolectric tests that open the AppLovin interstitial through showAd on the shared game host,
 * then drive its video forward by advancing the main looper's clock with play. Each test checks
 * the screen's views and the player after set numbers of seconds, and taps controls by their
 * labels. The dismiss message is counted before and after each close, so only the one new dismiss
 * matters.
 */
package com.applovin.impl.adview;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.belviLor.UnityApiNovAccumulate;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AppLovin's interstitial screen as the AppLovin channel opens it (position 16): its listeners at work. */
@RunWith(RobolectricTestRunner.class)
public class AppLovinScreenTest {

    private static final String DISMISSED = "MoPubManager.EmitInterstitialDismissedEvent([\"<MOPUB_INTERSTITIAL_AD_UNIT_ID>\"])";
    private static GameHost host;

    /** Shows the AppLovin interstitial; its 30 s video is prepared and playing. */
    private static j show() throws Exception {
        // Videos are enabled and the host settles for two seconds before showAd. One more second
        // of playback follows, so the returned screen is already playing.
        host = GameHost.shared(AdServer.CONFIG);
        GameHost.playVideos();
        host.settle(2000);
        UnityApiNovAccumulate.showAd(host.game, "16");
        host.settle(300);
        play(1);
        assertTrue(j.current.isShowing());
        return j.current;
    }

    private static void play(int seconds) {
        // idleFor advances the fake clock and runs whatever fell due in that span, without any
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theVideoPlaysMutesCountsDownAndCloses() throws Exception {
        j screen = show();
        MediaPlayer player = screen.videoView.player;
        assertTrue(player.isPlaying());
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0);
        assertEquals(30, screen.computedLengthSeconds);

        assertTrue(host.tap("Mute"));
        play(1);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
        assertTrue(host.tap("Unmute"));
        play(1);
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0);

        assertEquals(View.VISIBLE, j.access$2600(screen).getVisibility());
        int dismissed = Collections.frequency(UnityPlayer.messages, DISMISSED);
        // The second from show plus the seconds after mute and unmute make 3; adding 30 gives 33
        // s, past the 30 s video. So the first checked view is gone and the second one is shown
        // before X is tapped.
        play(30);
        assertEquals(View.GONE, j.access$2600(screen).getVisibility());
        assertEquals(View.VISIBLE, j.access$1700(screen).getVisibility());
        assertTrue(host.tap("X"));
        play(1);
        assertFalse(screen.isShowing());
        assertEquals(dismissed + 1, Collections.frequency(UnityPlayer.messages, DISMISSED));
    }

    @Test
    public void skipEndsTheVideoAndAMediaErrorDismisses() throws Exception {
        j screen = show();
        // The checked view is hidden one second in and must become visible within the next six
        // seconds, before Skip is tapped.
        assertEquals(View.GONE, j.access$1800(screen).getVisibility());
        play(6);
        assertEquals(View.VISIBLE, j.access$1800(screen).getVisibility());
        assertTrue(host.tap("Skip"));
        play(1);
        assertFalse(screen.videoView.player.isPlaying());
        assertEquals(View.VISIBLE, j.access$1700(screen).getVisibility());
        assertTrue(host.tap("X"));
        play(1);
        assertFalse(screen.isShowing());

        // A second show within the same test. A media error raised through the player's shadow
        // must close the screen without any tap.
        j failing = show();
        shadowOf(failing.videoView.player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        play(1);
        assertFalse(failing.isShowing());
    }
}
