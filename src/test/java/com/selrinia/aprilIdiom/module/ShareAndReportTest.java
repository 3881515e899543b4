/*
 * Drives the app end to end under Robolectric against a local ApiServer. The first test makes two
 * users through the page bridge, the second invited by the first, then checks the share screen's
 * invite count and gold, the image handed to the WeChat package, and the close button. The other
 * two send events and an ad status through the reporters and read back what the server kept,
 * including the resend of a batch the server rejected. Each test starts its own server and sets
 * the user id in UserPrefs first, because every login and report reads it. The helpers entry and
 * count scan the server's kept request bodies as JSON.
 */
package com.selrinia.aprilIdiom.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selrinia.aprilIdiom.AppDriver;
import com.selrinia.aprilIdiom.PageRecorder;
import com.selrinia.aprilIdiom.dto.AdReportConfig;
import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.module.share.ShareActivity;
import com.selrinia.aprilIdiom.network.logReport.AdReportLogger;
import com.selrinia.aprilIdiom.network.logReport.ElementReporter;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.UserPrefs;
import com.selrinia.datareporter.core.DataReporter;
import com.selrinia.xiaomoIdiom.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.List;

import javax.imageio.ImageIO;

import server.ApiServer;

/** Jobs 10 and 11: the share screen (invites, WeChat image share, back) and event/ad reporting with its retry. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndReportTest {

    /** The page's "login" with no stored session; answers the user id the server gave. */
    private static String pageLogin(JsBridge bridge) {
        // Clearing both the id and the md5 value makes login take the no-session path, so the
        // server issues a new user; the share test calls this twice to get two distinct users.
        UserPrefs.setUserId("");
        UserPrefs.setUserMd5("");
        bridge.callNative("login", "{}");
        // Login completes in the background, so the test waits for a non-empty id before comparing
        // it with the userId the page received in loginComplete.
        assertTrue(AppDriver.waitFor(() -> !UserPrefs.getUserId().isEmpty()));
        assertEquals(UserPrefs.getUserId(), PageRecorder.lastCall("loginComplete").optString("userId"));
        return UserPrefs.getUserId();
    }

    /**
     * Reads the text of the view with this id; a ClassCastException here means the id names a view
     * that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void shareScreenShowsInvitesSharesInviteImageToWeChatAndCloses() throws Exception {
        ApiServer server = AppDriver.startServer();
        Prefs.setSharedUrl(server.baseUrl() + "invite/");  // what the audit answer stores (SplashActivity)
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsBridge bridge = AppDriver.bridge(main);
        // Two logins build the invite link: the first user is the inviter, and because shareUserId
        // holds that id, the second login registers the invitee under it. The inviter's id and md5
        // value are then restored so that later requests run as the inviter.
        String inviter = pageLogin(bridge);
        String sign = UserPrefs.getUserMd5();
        Prefs.putString("shareUserId", inviter);  // the second user came through the inviter's link
        String invitee = pageLogin(bridge);
        assertFalse(inviter.equals(invitee));
        UserPrefs.setUserId(inviter);  // back to the inviter's session
        UserPrefs.setUserMd5(sign);

        // The page's clickShare event opens the share screen; the wait holds until an activity
        // start has been queued on the main activity.
        bridge.callNative("eventLog", "{\"type\":\"clickShare\"}");
        assertTrue(AppDriver.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Activity share = AppDriver.follow(main);
        assertTrue(String.valueOf(share), share instanceof ShareActivity);
        // The expected gold value is taken from the server for the invitee, so the screen must
        // show that user's gold next to an invite count of 1.
        int inviteeGold = server.gold(Integer.parseInt(invitee));
        assertTrue(AppDriver.describe(share), AppDriver.waitFor(() ->
                "1".equals(text(share, R.id.tv_share_invite_user_number))
                        && String.valueOf(inviteeGold).equals(text(share, R.id.tv_share_invite_gold_value))));

        share.findViewById(R.id.btn_share_invite).performClick();
        // the click returns at once; the image is loaded off the main thread
        assertNull(shadowOf(main).peekNextStartedActivity());
        // peek leaves the intent in the queue; getNextStartedActivity on the next line takes it
        // off, so the later failure case starts from an empty queue.
        assertTrue("nothing sent to WeChat", AppDriver.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent wx = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals(0, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));  // WXSceneSession
        // The extras carry the image and its thumbnail as encoded bytes. ImageIO decodes them on
        // the JVM and returns null for a format it cannot read, so an unreadable image fails the
        // width checks with a NullPointerException.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(wx.getByteArrayExtra("_wximageobject_imageData")));
        BufferedImage thumb = ImageIO.read(new ByteArrayInputStream(wx.getByteArrayExtra("_wxobject_thumbdata")));
        assertEquals(64, image.getWidth());  // the server's invite image
        assertEquals(50, thumb.getWidth());
        // Pixel (25, 25) is the thumbnail's centre, and masking getRGB with 0xFFFFFF drops its
        // alpha byte. The colour must equal 0xE04030 XOR the inviter id's String hashCode masked
        // with 0x1F1F1F; for example, a hash ending in 0x000001 gives e04031.
        assertEquals(50, thumb.getHeight());
        // the server colours each user's invite image by id: the inviter's own image was loaded
        assertEquals(Integer.toHexString(0xE04030 ^ (inviter.hashCode() & 0x1F1F1F)),
                Integer.toHexString(thumb.getRGB(25, 25) & 0xFFFFFF));

        // no image (server error): nothing is shared, the screen stays
        server.failAll = true;
        // With failAll set, the image request fails. run(1000) gives the background load time to
        // finish, and no new intent may be queued afterwards.
        share.findViewById(R.id.btn_share_invite).performClick();
        AppDriver.run(1000);
        assertNull(shadowOf(main).getNextStartedActivity());

        // The return button finishes the screen synchronously, because isFinishing is true
        // straight after the click.
        share.findViewById(R.id.iv_share_return).performClick();
        assertTrue(share.isFinishing());
    }

    /**
     * Returns the first kept body whose string under key equals value, or null if none does.
     * optString turns a missing key into an empty string, so a non-empty value never matches a
     * body without that key. A body that is not JSON fails the test with its raw text.
     */
    private static JSONObject entry(List<String> kept, String key, String value) {
        for (String s : kept) {
            try {
                JSONObject o = new JSONObject(s);
                if (value.equals(o.optString(key))) return o;
            } catch (JSONException e) {
                throw new IllegalStateException(s, e);
            }
        }
        return null;
    }

    /**
     * Wraps each body in a one-element list for entry, so a name that arrives twice counts as 2;
     * the retry test uses this to catch duplicates.
     */
    private static int count(List<String> kept, String name) {
        int n = 0;
        for (String s : kept) if (entry(List.of(s), "name", name) != null) n++;
        return n;
    }

    /**
     * Each entry must carry the stored user id and reach only its own endpoint.
     */
    @Test
    public void eventsAndAdStatusesReachTheirEndpointsAsEntries() throws Exception {
        ApiServer server = AppDriver.startServer();
        UserPrefs.setUserId("5151");
        ElementReporter.report("plainEvent");
        ElementReporter.reportWithExtra("extraEvent", new JSONObject().put("level", 3));
        AdReportConfig ad = new AdReportConfig();
        ad.adReportId = "rid-1";
        ad.adsenseId = "sense-1";
        ad.adCodeId = "code-1";
        ad.type = "reward";
        ad.status = 3;
        ad.ecpm = "12.5";
        ad.transId = "trans-1";
        ad.boxId = "box-1";
        ad.reason = 7;
        AdReportLogger.reportAd(ad);

        // The uploads run in the background, so the wait holds until all three entries are
        // present.
        assertTrue(AppDriver.waitFor(() -> count(server.dataReports(), "plainEvent") > 0
                && count(server.dataReports(), "extraEvent") > 0 && entry(server.adReports(), "requestId", "rid-1") != null));
        JSONObject plain = entry(server.dataReports(), "name", "plainEvent");
        assertEquals("5151", plain.getString("userId"));
        JSONObject extra = entry(server.dataReports(), "name", "extraEvent");
        assertEquals("5151", extra.getString("userId"));
        assertEquals(3, extra.getJSONObject("extra").getInt("level"));

        JSONObject status = entry(server.adReports(), "requestId", "rid-1");
        // All ad bodies are passed as the failure message, so a failure shows what did arrive.
        assertNotNull(server.adReports().toString(), status);
        assertEquals("5151", status.getString("userId"));
        assertEquals("sense-1", status.getString("adsenseId"));
        assertEquals("code-1", status.getString("adCodeId"));
        assertEquals("reward", status.getString("type"));
        assertEquals(3, status.getInt("status"));
        assertEquals("12.5", status.getString("ecpm"));
        assertEquals(1, status.getInt("topOn"));
        // The config's transId, boxId and reason must move under extra. reason was set as the int
        // 7 but is expected there as the string "7", while status stays a top-level number. topOn
        // was not set by the test, yet it must arrive as 1.
        JSONObject adExtra = status.getJSONObject("extra");
        assertEquals("trans-1", adExtra.getString("transId"));
        assertEquals("box-1", adExtra.getString("boxId"));
        assertEquals("7", adExtra.getString("reason"));
        // The ad's requestId must never appear among data reports, and an event name must never
        // appear among ad reports.
        assertNull(entry(server.dataReports(), "requestId", "rid-1"));
        assertNull(entry(server.adReports(), "name", "plainEvent"));
    }

    /**
     * A batch the server rejects stays queued and goes out with the next upload, while an accepted
     * batch is never sent again; every name must end up exactly once.
     */
    @Test
    public void failedBatchGoesAgainWithNextUploadAndAcceptedOneOnlyOnce() throws Exception {
        ApiServer server = AppDriver.startServer();
        UserPrefs.setUserId("6262");
        ElementReporter.report("accepted");
        // Waiting here makes sure this entry is accepted before the outage, so it cannot be part
        // of the failed batch.
        assertTrue(AppDriver.waitFor(() -> count(server.dataReports(), "accepted") > 0));
        server.failAll = true;
        ElementReporter.report("whileDown");
        AppDriver.run(DataReporter.FLUSH_DELAY_MS + 3000);  // uploaded and answered HTTP 500
        // The server kept nothing from the request it answered with an error.
        assertEquals(0, count(server.dataReports(), "whileDown"));

        server.failAll = false;
        // This report triggers the next upload. whileDown must go out with it, and a count of 1
        // for each shows that neither was sent twice.
        ElementReporter.report("backUp");
        assertTrue("failed batch not sent again", AppDriver.waitFor(() -> count(server.dataReports(), "backUp") > 0
                && count(server.dataReports(), "whileDown") > 0));
        assertEquals(1, count(server.dataReports(), "whileDown"));
        assertEquals(1, count(server.dataReports(), "backUp"));

        ElementReporter.report("later");
        assertTrue(AppDriver.waitFor(() -> count(server.dataReports(), "later") > 0));
        // The extra 500 ms gives any stray resend time to arrive before the counts are taken.
        AppDriver.run(500);
        assertEquals(1, count(server.dataReports(), "whileDown"));
        assertEquals(1, count(server.dataReports(), "backUp"));
        assertEquals(1, count(server.dataReports(), "later"));
        // accepted, which was sent before the outage, still appears once, so the resent batch did
        // not carry it.
        assertEquals(1, count(server.dataReports(), "accepted"));
    }
}
