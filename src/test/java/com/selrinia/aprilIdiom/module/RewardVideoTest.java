/*
 * Tests the reward-video flow, starting from the page's showVideoAd, goldCash and list calls and
 * following it through the dialogs it opens. It checks both the on-screen text and what each step
 * sent to ApiServer. Every test starts with a logged-in user: logIn resets the static
 * SdkBridge.handler and the closeEarly switch, builds the activity and waits for loginComplete.
 * Helpers tie the steps together: shown waits for a visible dialog, tap clicks and lets the loop
 * run, and last returns the newest logged request for a path. recreate swaps game for the rebuilt
 * activity, so later lookups search the live fragment manager.
 */
package com.selrinia.aprilIdiom.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.google.gson.JsonObject;
import com.selrinia.aprilIdiom.AppDriver;
import com.selrinia.aprilIdiom.PageRecorder;
import com.selrinia.aprilIdiom.application.SdkInitializer;
import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.uiwidget.dialog.AfterRewardAgainDialog;
import com.selrinia.aprilIdiom.uiwidget.dialog.BeforeRewardVideoDialog;
import com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.ExchangeFragmentDialog;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.UserPrefs;
import com.selrinia.datareporter.core.DataReporter;
import com.selrinia.xiaomoIdiom.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ad.reward.SdkBridge;
import server.ApiServer;

/** Jobs 6 and 7 from the page's calls: reward videos, the exchange form, tasks, red envelopes, the big wheel. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    /**
     * Placement ids for the reward video and the interstitial; interstitialShows counts reports
     * carrying the second.
     */
    private static final String REWARD_PLACEMENT = "b64ad165b4c712";
    private static final String INTERSTITIAL_PLACEMENT = "b64ad167c05110";
    private ApiServer server;
    private MainActivity game;
    private JsBridge bridge;

    @Before
    public void logIn() {
        server = AppDriver.startServer();
        SdkBridge.handler = null; // a fresh process: no repeat-tap time left from the last test
        // Kept off unless a test turns it on, so videos run through to their reward by default.
        ATRewardVideoAutoAd.closeEarly = false;
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = AppDriver.bridge(game);
        PageRecorder.urls.clear();
        bridge.callNative("login", "{}");
        // Setup fails here if login never completes, since every test needs the user id it stores.
        assertTrue(AppDriver.waitFor(() -> PageRecorder.lastCall("loginComplete") != null));
    }

    @Test
    public void taskVideoWithBodyLayoutSavesRewardAndOffersAgain() throws Exception {
        int uid = Integer.parseInt(UserPrefs.getUserId());
        int goldBefore = server.gold(uid);
        bridge.callNative("showVideoAd", "{\"taskId\":23}");
        // Task 23 has a body layout, so the before-video prompt opens first; its first text must
        // match the layout selectView picks for task 23.
        BeforeRewardVideoDialog before = shown(BeforeRewardVideoDialog.class);
        View body = LayoutInflater.from(game).inflate(BeforeRewardVideoDialog.selectView(23, 0), null);
        assertEquals(AppDriver.texts(body).get(0), AppDriver.texts(before.getView()).get(0));

        // The cached ad's custom data holds the rid that getAd and saveTaskReward must both echo,
        // tying the saved reward to the ad that played.
        ATAdInfo cached = ATRewardVideoAutoAd.checkValidAdCaches(REWARD_PLACEMENT).get(0);
        String rid = ((JSONObject) cached.getLocalExtra().get("user_custom_data")).getString("rid");
        // Tapping the prompt background plays the video; once the reward is saved, the
        // after-reward dialog opens.
        tap(before.getView(), R.id.img_before_dialog_bg);
        AfterRewardAgainDialog after = shown(AfterRewardAgainDialog.class);
        JsonObject getAd = last("/api/getAd");
        assertEquals(rid, getAd.get("rid").getAsString());
        assertEquals(cached.getNetworkPlacementId(), getAd.get("adCodeId").getAsString());
        JsonObject saved = last("/api/saveTaskReward");
        assertEquals(23, saved.get("taskId").getAsInt());
        assertEquals(23, saved.get("rewardId").getAsInt());
        assertEquals(cached.getNetworkPlacementId(), saved.get("adCodeId").getAsString());
        assertEquals(rid, saved.get("requestId").getAsString());
        assertEquals(String.valueOf(uid), saved.get("userId").getAsString());
        // boxId carries the device id, while userId carries the logged-in user.
        assertEquals(SdkInitializer.getInstance().getDeviceId(), saved.get("boxId").getAsString());

        // The gain is measured on the server, then must match both the dialog's number and the
        // reward reported to the page.
        int gained = server.gold(uid) - goldBefore;
        assertTrue(gained > 0);
        assertEquals(String.valueOf(gained), text(after, R.id.tv_after_reward_gold_quantity));
        assertEquals(gained, PageRecorder.lastCall("videoAdComplete").getInt("reward"));

        // "again" watches another video as task 310; the server offers no more, so the button now exits
        tap(after.getView(), R.id.btn_again_reward);
        // Waits for the second save, which is made under task 310.
        assertTrue(AppDriver.waitFor(() -> server.requests("/api/saveTaskReward").size() == 2));
        assertEquals(310, last("/api/saveTaskReward").get("taskId").getAsInt());
        // Polled because the line hides only after the server's answer arrives.
        assertTrue(AppDriver.waitFor(() -> after.getView().findViewById(R.id.tv_below_Line).getVisibility() == View.GONE));
        tap(after.getView(), R.id.btn_again_reward);
        assertTrue(AppDriver.waitFor(() -> find(AfterRewardAgainDialog.class) == null));
    }

    @Test
    public void taskWithoutBodyLayoutGoesStraightToServerOnceWithinASecond() {
        // Two calls in a row: the second falls within a second of the first and is dropped, so
        // only one getAd is sent.
        bridge.callNative("showVideoAd", "{\"taskId\":22}");
        bridge.callNative("showVideoAd", "{\"taskId\":22}");
        AfterRewardAgainDialog after = shown(AfterRewardAgainDialog.class);
        // Task 22 has no body layout, so no prompt appears and the video plays at once.
        assertNull(find(BeforeRewardVideoDialog.class));
        assertEquals(1, server.requests("/api/getAd").size());
        assertEquals(22, last("/api/saveTaskReward").get("taskId").getAsInt());
        tap(after.getView(), R.id.tv_below_Line);
        assertTrue(AppDriver.waitFor(() -> find(AfterRewardAgainDialog.class) == null));
    }

    @Test
    public void refusedUnrewardedAndUnsavedVideos() throws Exception {
        // A daily cap of 0 makes the server refuse the video, which shows the daily-limit toast;
        // the cap is then restored to 30.
        server.adDailyCap = 0;
        bridge.callNative("showVideoAd", "{\"taskId\":22}");
        assertTrue(AppDriver.waitFor(() -> "今日视频次数已用完，明天再来".equals(ShadowToast.getTextOfLatestToast())));
        server.adDailyCap = 30;

        Thread.sleep(1000); // the handler drops a repeat within a second (wall clock)
        ATRewardVideoAutoAd.closeEarly = true;
        // The baseline is taken before the call, so any rise counts only the interstitial from
        // this attempt.
        int interstitials = interstitialShows();
        bridge.callNative("showVideoAd", "{\"taskId\":22}");
        // A video closed early earns nothing: the page gets videoAdFail, an interstitial shows
        // instead, and no reward is saved.
        assertTrue(AppDriver.waitFor(() -> PageRecorder.lastCall("videoAdFail") != null));
        assertTrue(AppDriver.waitFor(() -> interstitialShows() > interstitials));
        assertTrue(server.requests("/api/saveTaskReward").isEmpty());
        ATRewardVideoAutoAd.closeEarly = false;

        Thread.sleep(1000); // the handler drops a repeat within a second (wall clock)
        bridge.callNative("showVideoAd", "{\"taskId\":22}");
        AfterRewardAgainDialog after = shown(AfterRewardAgainDialog.class);
        UserPrefs.setUserId("1"); // a user the server does not know: the next save fails
        tap(after.getView(), R.id.btn_again_reward);
        // The server's user-not-found message is toasted, and the dialog moves to its exit state
        // with tv_below_Line hidden.
        assertTrue(AppDriver.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, after.getView().findViewById(R.id.tv_below_Line).getVisibility());
        tap(after.getView(), R.id.btn_again_reward);
        assertTrue(AppDriver.waitFor(() -> find(AfterRewardAgainDialog.class) == null));
    }

    @Test
    public void exchangeTaskAsksForAllFourFieldsThenRedeems() throws Exception {
        // Task 41 with id 40 is an exchange task: after the video, reward id 40 is saved and the
        // exchange form opens.
        bridge.callNative("showVideoAd", "{\"taskId\":41,\"id\":40}");
        tap(shown(BeforeRewardVideoDialog.class).getView(), R.id.img_before_dialog_bg);
        ExchangeFragmentDialog form = shown(ExchangeFragmentDialog.class);
        assertEquals("兑换奖励", text(form, R.id.tv_fragment_reward_name));
        JsonObject saved = last("/api/saveTaskReward");
        assertEquals(40, saved.get("rewardId").getAsInt());

        // Each pass leaves exactly one of the four fields empty; every pass must be refused with
        // the fill-in toast and keep the form open.
        int[] fields = {R.id.et_name, R.id.et_telephone, R.id.et_email, R.id.et_address};
        String[] values = {"张三", "13800000000", "a@b.cn", "北京市"};
        for (int empty = 0; empty < fields.length; empty++) {
            for (int i = 0; i < fields.length; i++) {
                ((EditText) form.getView().findViewById(fields[i])).setText(i == empty ? "" : values[i]);
            }
            tap(form.getView(), R.id.btn_reward_confirm);
            assertEquals("请完整填写信息并核实", ShadowToast.getTextOfLatestToast());
            assertNotNull(find(ExchangeFragmentDialog.class));
        }
        ((EditText) form.getView().findViewById(R.id.et_address)).setText(values[3]);
        tap(form.getView(), R.id.btn_reward_confirm);
        assertTrue(AppDriver.waitFor(() -> PageRecorder.lastCall("exchangeFragmentSuccess") != null));
        JSONObject gameData = PageRecorder.lastCall("exchangeFragmentSuccess");
        assertEquals(40, gameData.getInt("id"));
        assertEquals("兑换成功，等待发放", gameData.getString("info"));
        // The redeem reuses the saved reward's requestId, and sends the user id as imei, the name
        // as tk and the address as fragmentId.
        JsonObject redeem = last("/api/redeemReward");
        assertEquals(saved.get("requestId").getAsString(), redeem.get("requestId").getAsString());
        assertEquals(UserPrefs.getUserId(), redeem.get("imei").getAsString());
        assertEquals("张三", redeem.get("tk").getAsString());
        assertEquals("北京市", redeem.get("fragmentId").getAsString());
        assertNull(find(ExchangeFragmentDialog.class));
    }

    @Test
    public void exchangeRedeemedWithoutGameDataStillTellsPageAndUser() {
        // The server answers the redeem without game data; the page is still told, and a generic
        // success toast is shown.
        server.redeemWithoutGameData = true;
        bridge.callNative("showVideoAd", "{\"taskId\":41,\"id\":40}");
        tap(shown(BeforeRewardVideoDialog.class).getView(), R.id.img_before_dialog_bg);
        fillAndConfirm(shown(ExchangeFragmentDialog.class).getView());
        assertTrue(AppDriver.waitFor(() -> PageRecorder.lastCall("exchangeFragmentSuccess") != null));
        assertEquals("恭喜你，兑换成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goldWithdrawalVideoChainsTheWithdrawalWithItsCashId() {
        int uid = Integer.parseInt(UserPrefs.getUserId());
        int gold = server.gold(uid);
        // Here id and taskId are sent as strings, yet the withdraw request still carries them as
        // numbers.
        bridge.callNative("goldCash", "{\"id\":\"1\",\"taskId\":\"20\"}");
        // A drop in gold shows the withdrawal ran after the video.
        assertTrue(AppDriver.waitFor(() -> server.gold(uid) < gold));
        AppDriver.run(1000); // the video has played by now: a task-20 view saves no reward
        assertEquals(1, server.requests("/api/getAd").size());
        JsonObject withdraw = last("/api/withdraw");
        assertEquals(2, withdraw.get("type").getAsInt());
        assertEquals(1, withdraw.get("id").getAsInt());
        assertTrue(server.requests("/api/saveTaskReward").isEmpty());
    }

    @Test
    public void taskListRedEnvelopesAndBigWheelCarryTheUsersData() throws Exception {
        int uid = Integer.parseInt(UserPrefs.getUserId());
        bridge.callNative("showTaskList", "{}");
        bridge.callNative("showRedEnvelopeList", "{}");
        bridge.callNative("showBigWheel", "{}");
        // All three events must carry the user's id and current server gold; the event name labels
        // any failing assertion.
        for (String event : new String[]{"showTaskListSuccess", "showRedEnvelopeListSuccess", "showBigWheelSuccess"}) {
            assertTrue(event, AppDriver.waitFor(() -> PageRecorder.lastCall(event) != null));
            assertEquals(event, uid, PageRecorder.lastCall(event).getInt("userId"));
            assertEquals(event, server.gold(uid), PageRecorder.lastCall(event).getInt("goldVal"));
        }
        // A fresh user has eleven tasks, no envelopes opened and no spins.
        assertEquals(11, PageRecorder.lastCall("showTaskListSuccess").getJSONArray("taskList").length());
        assertEquals(0, PageRecorder.lastCall("showRedEnvelopeListSuccess").getInt("openCnt"));
        assertEquals(0, PageRecorder.lastCall("showBigWheelSuccess").getInt("spinCnt"));
    }

    @Test
    public void beforeVideoAndExchangeFormKeepTheirTaskAcrossRecreation() throws Exception {
        bridge.callNative("showVideoAd", "{\"taskId\":41,\"id\":40}");
        shown(BeforeRewardVideoDialog.class);
        recreate(); // rotation while the prompt is shown
        tap(shown(BeforeRewardVideoDialog.class).getView(), R.id.img_before_dialog_bg);
        shown(ExchangeFragmentDialog.class);
        // Rebuilding the screen while the prompt was shown must not lose reward id 40 for task 41.
        assertEquals(40, last("/api/saveTaskReward").get("rewardId").getAsInt());
        // A second rebuild with the form open; it must come back with the same title and redeem
        // against the saved requestId.
        recreate();
        ExchangeFragmentDialog form = shown(ExchangeFragmentDialog.class);
        assertEquals("兑换奖励", text(form, R.id.tv_fragment_reward_name));
        fillAndConfirm(form.getView());
        assertTrue(AppDriver.waitFor(() -> !server.requests("/api/redeemReward").isEmpty()));
        assertEquals(last("/api/saveTaskReward").get("requestId").getAsString(),
                last("/api/redeemReward").get("requestId").getAsString());
        assertEquals(UserPrefs.getUserId(), last("/api/redeemReward").get("imei").getAsString());
    }

    /** Fills the exchange form's four fields and confirms it. */
    private static void fillAndConfirm(View form) {
        int[] fields = {R.id.et_name, R.id.et_telephone, R.id.et_email, R.id.et_address};
        String[] values = {"张三", "13800000000", "a@b.cn", "北京市"};
        // The same four values the exchange test uses, all non-empty, so the form passes its
        // check.
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
        tap(form, R.id.btn_reward_confirm);
    }

    /** Rebuilds the game screen as a rotation does, and follows it to the new activity. */
    private void recreate() {
        game.recreate();
        // Lets the rebuild finish before the new activity is read from ActivityHolder.
        AppDriver.run(200);
        game = (MainActivity) ActivityHolder.activity;
    }

    private JsonObject last(String path) {
        List<JsonObject> sent = server.requests(path);
        // Fails with the path named, instead of throwing on an empty list.
        assertFalse(path + " never asked", sent.isEmpty());
        return sent.get(sent.size() - 1);
    }

    private int interstitialShows() {
        DataReporter.flush(); // uploads what is pending now, so the count is a baseline
        int n = 0;
        for (String report : server.adReports()) {
            JsonObject r = com.google.gson.JsonParser.parseString(report).getAsJsonObject();
            // Only status-8 reports for the interstitial placement are counted.
            if (r.has("adsenseId") && INTERSTITIAL_PLACEMENT.equals(r.get("adsenseId").getAsString())
                    && r.get("status").getAsInt() == 8) n++;
        }
        return n;
    }

    private <T extends Fragment> T shown(Class<T> type) {
        // If the dialog never appears, the failure message describes the screen's current state.
        assertTrue(AppDriver.describe(game), AppDriver.waitFor(() -> find(type) != null));
        return find(type);
    }

    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : game.getSupportFragmentManager().getFragments()) {
            // A fragment counts only while its dialog exists and is showing, so a dismissed
            // fragment still held by the manager is ignored.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) return type.cast(f);
        }
        return null;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static void tap(View root, int id) {
        // performClick returns false when the view has no click listener, which fails the test;
        // the 100 ms run then lets work posted by the click happen.
        assertTrue(root.findViewById(id).performClick());
        AppDriver.run(100);
    }
}
