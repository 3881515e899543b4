/*
 * Tests login, gold queries and withdrawals end to end through the page's bridge calls. Each test
 * passes an event name and JSON params to callNative, then waits until PageRecorder records the
 * named page callback and checks its params. Every test gets a fresh ApiServer from AppDriver. The
 * post helper reads that same server directly as a second client, so the app's answers can be
 * compared with server state. Most tests log in first, because later calls rely on the user id and
 * sign that login stores in UserPrefs; one test checks what those calls do without it.
 */
package com.selrinia.aprilIdiom.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.selrinia.aprilIdiom.AppDriver;
import com.selrinia.aprilIdiom.PageRecorder;
import com.selrinia.aprilIdiom.application.SdkInitializer;
import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.network.RetrofitProvider;
import com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.WithDrawSuccessDialog;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.UserPrefs;
import com.selrinia.xiaomoIdiom.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import server.ApiServer;

/** Jobs 4 and 5: WeChat login, gold and cash withdrawal, driven from the page's calls against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndCashTest {
    /**
     * Started anew in openGame for every test; its recorded requests and per-user gold are what
     * the assertions read.
     */
    private ApiServer server;
    private MainActivity game;
    private JsBridge bridge;

    @Before
    public void openGame() {
        server = AppDriver.startServer();
        // Cleared before the activity starts so lastCall cannot match a callback recorded by an
        // earlier test.
        PageRecorder.urls.clear();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test drives the app through this bridge, as the page would, rather than through
        // views.
        bridge = AppDriver.bridge(game);
    }

    /** The page's call, then the params of the page callback `answer` once it comes (null after 10 s). */
    private JSONObject call(String event, String params, String answer) {
        // Clearing first means the wait below only matches the callback produced by this call, not
        // one left from an earlier login or query.
        PageRecorder.urls.clear();
        bridge.callNative(event, params);
        // The wait's result is not checked here; callers either assert the returned params are
        // non-null or read from them directly.
        AppDriver.waitFor(() -> PageRecorder.lastCall(answer) != null);
        return PageRecorder.lastCall(answer);
    }

    /** The amount in the withdrawal dialog shown on the given screen. */
    private static String withdrawAmountShown(MainActivity screen) {
        WithDrawSuccessDialog dialog = null;
        // The last matching fragment wins; after a recreation the caller must pass the new
        // activity, since the old one's manager no longer holds the dialog.
        for (Object f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof WithDrawSuccessDialog) dialog = (WithDrawSuccessDialog) f;
        }
        assertNotNull(dialog);
        return ((TextView) dialog.getFragmentView().findViewById(R.id.tv_withdraw_quantity)).getText().toString();
    }

    private int login() throws Exception {
        // If loginComplete never arrives, call returns null and getInt throws, failing the test at
        // its first step.
        return call("login", "", "loginComplete").getInt("userId");
    }

    /** Another client of the server (the game's other screens): a form post answered with the envelope. */
    private JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // setDoOutput makes HttpURLConnection send the form body as a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // The whole UTF-8 body is parsed as the envelope; callers pick fields out of its data
        // object.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void loginAuthorisesStoresSessionPreloadsAdsThenAnswersFromSession() throws Exception {
        // The first login creates a user who then acts as inviter for a second, new user.
        int inviter = login();
        // Clearing the stored id and sign forces the next login to go to the server instead of
        // answering from the session.
        UserPrefs.setUserId("");
        UserPrefs.setUserMd5("");
        Prefs.putString("shareUserId", String.valueOf(inviter));
        JSONObject done = call("login", "", "loginComplete");
        int userId = done.getInt("userId");
        assertTrue(userId != inviter);
        assertEquals(String.valueOf(userId), UserPrefs.getUserId());
        assertEquals(done.getString("sign"), UserPrefs.getUserMd5());
        assertTrue(done.has("ts"));
        // The inviter's count reaching 1 shows the server linked the new user through shareUserId.
        assertEquals(1, post("api/inviterAndStudent", "userId=" + inviter).getJSONObject("data").getInt("inviteCnt"));
        // Index 1 is the second login request; the first came from login() above.
        com.google.gson.JsonObject sent = server.requests("/api/login").get(1);
        assertEquals(String.valueOf(inviter), sent.get("shareUserId").getAsString());
        assertEquals(SdkInitializer.getInstance().getDeviceId(), sent.get("deviceId").getAsString());
        assertFalse(sent.get("code").getAsString().isEmpty());
        // Ads for both placements must already be loaded by the time login completes.
        assertTrue(new ATRewardVideoAd(game, "b64ad165b4c712").isAdReady());
        assertTrue(new ATInterstitial(game, "b64ad167c05110").isAdReady());

        // With the server set to fail, getting the same id and sign back shows the third login was
        // answered from the stored session.
        server.failAll = true;
        JSONObject again = call("login", "", "loginComplete");
        assertEquals(userId, again.getInt("userId"));
        assertEquals(done.getString("sign"), again.getString("sign"));
    }

    @Test
    public void loginServerErrorGivesLoginFail() throws Exception {
        // A separate server on an ephemeral port answers every path with HTTP 200 but envelope
        // code 500, so the app must detect the failure from the body alone.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", ex -> {
            byte[] body = "{\"code\":500,\"message\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        busy.start();
        // Points the app's API host at the busy server for the login below.
        Prefs.setBaseApiHost("http://127.0.0.1:" + busy.getAddress().getPort() + "/");
        assertNotNull(call("login", "", "loginFail"));
        assertEquals("登录异常", ShadowToast.getTextOfLatestToast());
        // A failed login stores no user id.
        assertEquals("", UserPrefs.getUserId());
        busy.stop(0);
    }

    @Test
    public void goldInfoAndLevelStateComeFromServer() throws Exception {
        int userId = login();
        JSONObject gold = call("getGoldCashInfo", "", "userGold");
        assertEquals(server.gold(userId), gold.getInt("goldVal"));
        JSONArray tiers = gold.getJSONArray("cashInfos");
        // The same tiers fetched directly, compared in order and field by field with what the page
        // received.
        JSONArray held = post("api/getUserGold", "userId=" + userId).getJSONObject("data").getJSONArray("cashInfos");
        assertEquals(held.length(), tiers.length());
        for (int i = 0; i < held.length(); i++) {
            for (String key : new String[]{"id", "goldVal", "money", "cnt", "userCnt", "status"}) {
                assertEquals(held.getJSONObject(i).get(key), tiers.getJSONObject(i).get(key));
            }
        }
        JSONObject state = call("cashState", "", "cashState");
        JSONArray levels = state.getJSONArray("levCashList");
        // The server's level list has three entries; the first has id 101 and display amount 0.5.
        assertEquals(3, levels.length());
        assertEquals(101, levels.getJSONObject(0).getInt("id"));
        assertEquals("0.5", levels.getJSONObject(0).getString("showMoney"));
    }

    @Test
    public void goldCashBindsWechatWithdrawsAndRefreshesGold() throws Exception {
        int userId = login();
        // Withdrawing tier 1 under task 20 spends all the user's gold, so both the page's
        // refreshed balance and the server's read 0.
        JSONObject gold = call("goldCash", "{\"id\":1,\"taskId\":20}", "userGold");
        assertEquals(0, gold.getInt("goldVal"));
        assertEquals(0, server.gold(userId));
        assertEquals("0.3", withdrawAmountShown(game));
        // Reports are uploaded asynchronously, hence the waits: a data event for the withdrawal
        // and a status-8 ad report for the reward placement.
        assertTrue(AppDriver.waitFor(() -> server.dataReports().toString().contains("goldWithdrawSuccess")));
        assertTrue(AppDriver.waitFor(() -> server.adReports().stream()
                .anyMatch(r -> r.contains("\"adsenseId\":\"b64ad165b4c712\"") && r.contains("\"status\":8"))));
        JSONArray history = call("withdrawHistory", "", "showWithdrawHistory").getJSONArray("list");
        assertEquals(1, history.length());
        // The single history entry is type 2, with the same 0.3 the dialog showed.
        assertEquals(2, history.getJSONObject(0).getInt("type"));
        assertEquals("0.3", history.getJSONObject(0).getString("showMoney"));

        // A second withdrawal with no gold left fails, and the toast carries the insufficient-gold
        // message.
        assertNotNull(call("goldCash", "{\"id\":2,\"taskId\":20}", "cashFail"));
        assertEquals("提现失败:金币不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawDialogKeepsItsAmountAcrossRecreation() throws Exception {
        login();
        call("goldCash", "{\"id\":1,\"taskId\":20}", "userGold");
        game.recreate(); // rotation while the dialog is shown
        AppDriver.run(200);
        // The dialog is looked up on the rebuilt activity from ActivityHolder, because game still
        // refers to the destroyed one.
        assertEquals("0.3", withdrawAmountShown((MainActivity) ActivityHolder.activity));
    }

    @Test
    public void cashFailsWithServerMessageThenCompletes() throws Exception {
        int userId = login();
        // Tier 101 first fails with the server's message about too few video views.
        assertNotNull(call("cash", "{\"cid\":101}", "cashFail"));
        assertEquals("提现失败:观看视频次数不足", ShadowToast.getTextOfLatestToast());
        // Five task-23 rewards saved directly on the server meet the condition, so the same cash
        // request then completes.
        for (int i = 0; i < 5; i++) post("api/saveTaskReward", "userId=" + userId + "&taskId=23");
        assertNotNull(call("cash", "{\"cid\":101}", "cashComplete"));
    }

    @Test
    public void callsBeforeLoginFailOrSendNothing() {
        // Without a login the gold query fails with its toast.
        assertNotNull(call("getGoldCashInfo", "", "userGoldFail"));
        assertEquals("获取金果异常", ShadowToast.getTextOfLatestToast());
        // cashState and withdrawHistory send nothing back within a second, and the screen stays
        // open.
        bridge.callNative("cashState", "");
        bridge.callNative("withdrawHistory", "");
        AppDriver.run(1000);
        assertNull(PageRecorder.lastCall("cashState"));
        assertNull(PageRecorder.lastCall("showWithdrawHistory"));
        assertFalse(game.isFinishing());
    }

    /** A request other than POST keeps its method through the app's client, with or without a body. */
    @Test
    public void otherMethodsKeepTheirMethod() throws Exception {
        // The Retrofit call factory is cast to OkHttpClient, so hand-built requests run through
        // the app's own client.
        OkHttpClient client = (OkHttpClient) RetrofitProvider.getRetrofit().callFactory();
        RequestBody text = RequestBody.create(MediaType.get("text/plain"), "x");
        // A DELETE with no body and a PUT with a text body; each response's request must still
        // carry its original method.
        for (Request request : new Request[]{new Request.Builder().url(server.baseUrl() + "api/appUpgrade").delete(null).build(),
                new Request.Builder().url(server.baseUrl() + "api/appUpgrade").put(text).build()}) {
            try (Response response = client.newCall(request).execute()) {
                assertEquals(request.method(), response.request().method());
            }
        }
    }
}
