/*
 * Creates both marker files under external storage before start-up. It then collects the test_msg
 * of each post to the test log and expects the game id line, the package name line and the admob
 * AD init success line among them. The collected messages serve as the assertion text, so a
 * failure lists what arrived.
 */
package com.obdetix.goply.letag.ad;

import android.os.Environment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertTrue;

/** With both marker files on the device, start-up and channel messages go to the test log. */
@RunWith(RobolectricTestRunner.class)
public class TestModeTest {

    @Test
    public void markerFilesSendTheTestMessages() throws Exception {
        for (String marker : new String[]{".aa/aa/aa/aaa.txt", ".bb/bb/bb/bbb.txt"}) {
            File file = new File(Environment.getExternalStorageDirectory(), marker);
            // mkdirs and createNewFile return true only when they create something new, so this
            // check fails if either folder or file already exists.
            assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        }
        AdServer.start();
        GameHost.startGame();
        List<String> messages = new ArrayList<>();
        for (String body : AdServer.received("/Log/GameTestLog")) {
            messages.add(new JSONObject(body).getString("test_msg"));
        }
        assertTrue(messages.toString(), messages.contains("游戏id：game"));
        assertTrue(messages.toString(), messages.contains("游戏包名：com.organze.goply.letag"));
        assertTrue(messages.toString(), messages.contains("admob > AD 初始化 成功"));
    }
}
