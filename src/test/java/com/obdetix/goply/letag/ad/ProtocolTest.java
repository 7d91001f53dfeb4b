/*
 * Pins the rules used to read the server's configuration and to talk to the server, each in its
 * own test with no game running. The tests cover position rules from ext_ fields, ad and position
 * lists from type entries, URLs built from three host settings, and the CryDes encode and decode
 * pair. They also cover posts through HttpClientUtil and the base parameters added to each report.
 * Only the post test starts the local server, and it stops the server before checking that a
 * failed post returns an empty string.
 */
package com.obdetix.goply.letag.ad;

import com.draberel.ConfigNov;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.models.OnlineReverseItem;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.toolbiz.CryDes;
import com.obdetix.goply.letag.ad.util.HttpClientUtil;
import com.obdetix.goply.letag.ad.util.OnlineBaseParam;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the SDK reads its server's configuration and talks to its server by. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void positionRulesParsePerPositionAndDropBadOnes() throws Exception {
        // ext_site lists positions separated by commas. The "x" is not a number and is dropped, so
        // "3,x,-1" gives two items, with positions 3 and -1.
        List<OnlineReverseItem> items = OnlineReverseItem.Parse(new JSONObject(
                "{\"ext_site\":\"3,x,-1\",\"ext_type\":2,\"ext_prop\":\"500\",\"ext_limit\":4,\"ext_plat\":\"Vungle\"}"));
        assertEquals(2, items.size());
        assertEquals(3, items.get(0).position);
        assertEquals(-1, items.get(1).position);
        // Each item carries the shared fields: ext_type 2 maps to Video, ext_prop 500 to the push
        // rate and ext_limit 4 to maxPlayTime. The name Vungle, written with a capital, maps to
        // the vungle channel.
        assertEquals(OnlineShowData.PushType.Video, items.get(1).mPushType);
        assertEquals(500, items.get(1).mPushRate);
        assertEquals(4, items.get(1).maxPlayTime);
        assertEquals(OnlineChannelType.vungle, items.get(1).signChannel);
    }

    @Test
    public void typeListsParseChannelsAndPositionRates() throws Exception {
        OnlineShowData data = new OnlineShowData();
        // position_detail entries pair a position with a rate: 7 with 1000 can show, 8 with 0
        // cannot, 9 is absent, and "bad" is skipped. In ad_detail, the last number of admob_3_50
        // becomes getMaxTimes, and unity_1_30 still ends the list after the unknown name nobody.
        data.Parse(new JSONObject("{\"ad_type\":1,\"pop_type\":2,\"position_detail\":[\"7_1000\",\"8_0\",\"bad\"],"
                + "\"ad_detail\":[\"admob_3_50\",\"nobody_2_5\",\"unity_1_30\"]}"));
        // ad_type 1 maps to the AD push type.
        assertEquals(OnlineShowData.PushType.AD, data.getType());
        assertTrue(data.CanShow(7));
        assertFalse(data.CanShow(8));
        assertFalse(data.CanShow(9));
        assertEquals(OnlineChannelType.admob, data.getAdInfos().get(0).GetChannel());
        assertEquals(50, data.getAdInfos().get(0).getMaxTimes());
        assertEquals(OnlineChannelType.unity, data.getAdInfos().get(data.getAdInfos().size() - 1).GetChannel());
    }

    @Test
    public void urlsAreBuiltOnTheHostsOfTheHostFile() {
        ConfigNov config = ConfigNov.getInstance();
        // Host 1 is used as written, port included. Sprinkle requests go to host 1, while the
        // game-message and connect-check URLs go to host 3.
        config.setURL_HOST_1("ads.test:81");
        config.setURL_HOST_2("login.test/tmp");
        config.setURL_HOST_3("logs.test");
        config.urlHostManager();
        // The URLs are read after urlHostManager, which builds them from the hosts set above.
        assertEquals("http://ads.test:81/api/Advert/gmgADIssue2", config.getURL_REQ_SPRINKLE());
        assertEquals("http://logs.test/Log/flurryLog", config.getURL_SEND_GAME_MESSAGE());
        assertEquals("http://logs.test/api/Gp/stat", config.getURL_CHECK_CONNECT());
    }

    @Test
    public void cryDesDecodesWhatTheServerEncodesAndGivesEmptyForGarbage() throws Exception {
        String config = "{\"status\":1,\"data\":[\"广告\"]}";
        String encoded = CryDes.encValues(config);
        // The encoded form is lowercase hex only.
        assertTrue(encoded.matches("[0-9a-f]+"));
        assertEquals(config, CryDes.decValues(encoded));
        // parse2Byte accepts a trailing newline, and reading the decrypted bytes as UTF-8 gives
        // back the text with its non-ASCII characters.
        assertEquals(config, new String(CryDes.DESDecrypt(CryDes.parse2Byte(encoded + "\n")), "UTF-8"));
        // Well-formed hex that does not decrypt and text that is not hex both give an empty string
        // rather than an exception.
        assertEquals("", CryDes.decValues("0123456789abcdef"));
        assertEquals("", CryDes.decValues("not hex"));
    }

    @Test
    public void postsReturnTheReplyAsItCameAndEmptyOnFailure() throws Exception {
        AdServer server = AdServer.start();
        try {
            // The reply body comes back exactly as the server sent it, and the server records the
            // posted body unchanged.
            assertEquals("{\"status\":1}", HttpClientUtil.sendPost("http://127.0.0.1:" + AdServer.PORT + "/Log/x", "[1]"));
            assertEquals("[1]", AdServer.received("/Log/x").get(0));
        } finally {
            server.stop();
        }
        // After stop the connection fails and sendPost returns an empty string, and sendPostAd
        // does the same for a host named null.
        assertEquals("", HttpClientUtil.sendPost("http://127.0.0.1:" + AdServer.PORT + "/Log/x", "[1]"));
        assertEquals("", HttpClientUtil.sendPostAd("http://null/api/Gp/index", ""));
    }

    @Test
    public void baseParametersJoinTheCallersKeys() throws Exception {
        JSONObject own = new JSONObject().put("msg_grade", 4);
        // getBaseParamJson keeps the caller's keys and adds the game, channel, package and
        // ad-version keys.
        JSONObject sent = new JSONObject(OnlineBaseParam.getBaseParamJson(own, RuntimeEnvironment.getApplication()));
        assertEquals(4, sent.getInt("msg_grade"));
        assertEquals("game", sent.getString("gameId"));
        assertEquals("channel", sent.getString("channelId"));
        assertEquals("com.organze.goply.letag", sent.getString("packageName"));
        assertEquals("228", sent.getString("adversion"));
        // Passing true sets isLandscape to 1, and the package list is passed through exactly as
        // given.
        JSONObject request = new JSONObject(OnlineBaseParam.getBaseParamEncode(RuntimeEnvironment.getApplication(), true, "a.b,c.d"));
        assertEquals(1, request.getInt("isLandscape"));
        assertEquals("a.b,c.d", request.getString("packageList"));
    }
}
