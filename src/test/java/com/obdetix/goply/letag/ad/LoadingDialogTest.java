/*
 * Checks the progress dialog shown while a video is being fetched, on a shared GameHost built from
 * the default configuration. The first test steps the main looper one task at a time after
 * showVideo until a showing ProgressDialog is seen. It then expects the dialog gone and the reward
 * sent once the video starts. The second test opens the dialog directly through ShowLoading for
 * admob video and waits past its time-out. It then clicks the positive button and expects the
 * dialog closed and one more load failure counted on that channel.
 */
package com.obdetix.goply.letag.ad;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.belviLor.UnityApiNovAccumulate;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The waiting dialog while a video is being fetched, and its time-out. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    /**
     * Set by host() and read afterwards, so each test must call host() before using this field.
     */
    private static GameHost host;

    private static GameHost host() throws Exception {
        host = GameHost.shared(AdServer.CONFIG);
        return host;
    }

    /**
     * getLatestDialog returns only the last dialog made, so a newer dialog of another type would
     * hide a progress dialog that is still open.
     */
    private static boolean waiting() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    @Test
    public void theDialogShowsUntilTheVideoStarts() throws Exception {
        UnityApiNovAccumulate.showVideo(host().game, "21");
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        boolean seen = false;
        // The loop stops after 500 tasks, once the dialog is seen, or when the queue is empty,
        // which a zero next-task time signals.
        for (int i = 0; i < 500 && !seen && !main.getNextScheduledTaskTime().isZero(); i++) {
            main.runOneTask();
            seen = waiting();
        }
        assertTrue(seen);
        host.settle(500);
        assertFalse(waiting());
        assertTrue(UnityPlayer.messages.contains("AdVedioCallBack.handleResult(1)"));
    }

    @Test
    public void closingALongWaitReportsATimeOut() throws Exception {
        host();
        OnlineBaseChannel admob = OnlineChannelManager.GetChannel(OnlineChannelType.admob);
        int failures = admob.GetStatus(OnlineShowData.PushType.Video).loadFailTimes;
        OnlineSDKAdApi.ShowLoading(OnlineChannelType.admob, OnlineShowData.PushType.Video);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // One idle second lets the dialog appear, then twenty more pass its time-out so that the
        // positive button can be clicked.
        main.idleFor(Duration.ofSeconds(1));
        assertTrue(waiting());
        main.idleFor(Duration.ofSeconds(20));
        ProgressDialog closable = (ProgressDialog) ShadowDialog.getLatestDialog();
        // performClick returns true only when a click listener ran, so the button must have one
        // after the time-out.
        assertTrue(closable.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        main.idleFor(Duration.ofSeconds(1));
        assertFalse(waiting());
        // Closing the dialog counts as exactly one more video load failure on the admob channel.
        assertEquals(failures + 1, admob.GetStatus(OnlineShowData.PushType.Video).loadFailTimes);
    }
}
