/*
 * Shows the exit dialog while an ad log is stored, taps ok, and then calls closeApp. A
 * SecurityManager counts each process exit instead of letting the JVM stop. The count must be 1
 * after ok and 2 after closeApp, and the server must have received the stored log.
 */
package com.belviLor;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.time.Duration;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exit dialog's ok and closeApp end the game; the stored ad logs go out first. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /** Turns the process exit the SDK asks for into an exception this test can see. */
    private static class NoExit extends SecurityManager {
        /**
         * The number of exit calls seen so far, checked after each action.
         */
        int exits;

        /**
         * Left empty so that every other check passes and only exits are refused.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            // Each exit is counted and then refused. The exception unwinds whatever asked to exit.
            exits++;
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void okAndCloseAppEndTheGame() throws Exception {
        AdServer.start();
        GameHost host = GameHost.startGame();
        // A stored log entry with send_type 5, which the ok path must upload.
        host.game.getSharedPreferences("log_file", Context.MODE_PRIVATE).edit()
                .putString("log_key", "[{\"send_type\":5,\"ad_company\":\"unity\"}]").commit();
        UnityApiNovAccumulate.showExitDialog(host.game, "Quit the game?");
        host.settle(300);
        NoExit noExit = new NoExit();
        // Installed only once the dialog is up, and removed in finally, so other tests in the same
        // JVM can still exit normally.
        System.setSecurityManager(noExit);
        try {
            assertTrue(host.tap("ok"));
            // The refused exit surfaces as a SecurityException while the looper runs, which is
            // expected here.
            try {
                host.settle(300);
            } catch (SecurityException expected) {
            }
            assertEquals(1, noExit.exits);
            assertTrue(host.game.isFinishing());
            host.settle(1000);
            // The stored log travels as a JSON string inside the request, so its quotes arrive
            // escaped. The literal therefore matches \"send_type\":5.
            assertTrue(AdServer.received("/Log/adSwitchStat").toString().contains("\\\"send_type\\\":5"));

            UnityApiNovAccumulate.closeApp();
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (SecurityException expected) {
            }
            assertEquals(2, noExit.exits);
        } finally {
            System.setSecurityManager(null);
        }
    }
}
