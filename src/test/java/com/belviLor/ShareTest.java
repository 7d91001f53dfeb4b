/*
 * Calls shareFb twice. The first time, the share screen is closed with its second button, which
 * gives the game no reward. The second time, the first button shares, which sends handleResult(1)
 * to the game. The server's share log starts with a share_type 0 post after the first opening and
 * ends with a share_type 1 post, three posts in all.
 */
package com.belviLor;

import com.belviLor.uinterfacenovaccumulate.FbShareActNovOnlineAccumulate;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** shareFb: the share screen, the Facebook share dialog and what the game and the server hear. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void theShareScreenSharesAndRewardsOrCloses() throws Exception {
        AdServer.start();
        GameHost host = GameHost.startGame();

        UnityApiNovAccumulate.shareFb(host.game);
        host.settle(1500);
        FbShareActNovOnlineAccumulate closed = (FbShareActNovOnlineAccumulate) host.screen();
        assertTrue(AdServer.received("/Log/fb_share_log").get(0).contains("\"share_type\":0"));
        assertTrue(host.tap("#2"));
        // The screen finishes straight from the tap, with no settle needed before this check.
        assertTrue(closed.isFinishing());
        assertFalse(UnityPlayer.messages.contains("AdVedioCallBack.handleResult(1)"));

        // Settling before the second shareFb lets the first screen finish closing before another
        // one opens.
        host.settle(1500);
        UnityApiNovAccumulate.shareFb(host.game);
        host.settle(1500);
        FbShareActNovOnlineAccumulate shared = (FbShareActNovOnlineAccumulate) host.screen();
        assertTrue(host.tap("#1"));
        host.settle(1500);
        assertTrue(shared.isFinishing());
        assertTrue(UnityPlayer.messages.contains("AdVedioCallBack.handleResult(1)"));
        // Three posts by now, and the last one, at index 2, carries share_type 1.
        assertEquals(3, AdServer.received("/Log/fb_share_log").size());
        assertTrue(AdServer.received("/Log/fb_share_log").get(2).contains("\"share_type\":1"));
    }
}
