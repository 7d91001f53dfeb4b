/*
 * Checks that initJava, given the host activity and a plain callback, sends one rewarded-video
 * result to that callback and sends no handleResult message to the Unity player.
 */
package com.belviLor;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** initJava: a host that is not Unity hears of rewards through its HtmlCallback. */
@RunWith(RobolectricTestRunner.class)
public class HtmlHostTest {

    @Test
    public void rewardsGoToTheHtmlCallback() throws Exception {
        AdServer.start();
        GameHost host = new GameHost();
        // A one-element array lets the lambda count rewards, because a local int cannot be changed
        // from inside a lambda.
        int[] rewards = {0};
        UnityApiNovAccumulate.initJava(host.game, () -> rewards[0]++);
        host.settle(3000);
        UnityApiNovAccumulate.showVideo(host.game, "21");
        host.settle(2500);
        assertEquals(1, rewards[0]);
        assertFalse(UnityPlayer.messages.toString().contains("handleResult"));
    }
}
