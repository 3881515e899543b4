/*
 * Each test starts the test API server, stores the startup config values, clears the recorded page
 * URLs and opens the game activity. It then drives the activity through the JsBridge that the page
 * sees as window.nativeApi. Results are read from the WebView shadow, started intents, toasts,
 * dialogs, the clipboard and the reports the server kept. Reports arrive only after the reporter's
 * batching delay, so tests run the looper for REPORTED before reading them.
 */
package com.selrinia.aprilIdiom.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.selrinia.aprilIdiom.AppDriver;
import com.selrinia.aprilIdiom.PageRecorder;
import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.module.share.ShareActivity;
import com.selrinia.aprilIdiom.screenshot.WebViewCapture;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.ResourceIds;
import com.selrinia.aprilIdiom.util.UserPrefs;
import com.selrinia.datareporter.core.DataReporter;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import ad.reward.SdkBridge;
import server.ApiServer;

/** Jobs 3, 8 and 9: the game screen, and the page's ad and helper calls through window.nativeApi. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /** Reports reach the server after DataReporter's batching delay. */
    private static final long REPORTED = DataReporter.FLUSH_DELAY_MS + 500;
    private ApiServer server;
    private ActivityController<MainActivity> screen;
    private MainActivity game;
    private JsBridge page;

    @Before
    public void openGame() {
        // Each test gets a fresh server, and AppDriver points the base API host at it.
        server = AppDriver.startServer();
        // what the startup config stores (job 2)
        Prefs.setSharedUrl(server.baseUrl() + "invite/");
        Prefs.setQqGroupAccount("123456789");
        Prefs.setQqGroupJoinKey("join-key-123456789");
        // PageRecorder's list is static, so it is cleared before the activity loads its first URL,
        // and tests count loads from zero.
        PageRecorder.urls.clear();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        game = screen.get();
        page = AppDriver.bridge(game);
    }

    private android.webkit.WebView inner() {
        // The game view wraps a platform WebView, whose shadow records loads and settings.
        return (android.webkit.WebView) ((WebView) game.findViewById(ResourceIds.getWebViewId())).getView();
    }

    /** One field of each report the server kept. */
    private static List<String> field(List<String> reports, String key) {
        List<String> out = new ArrayList<>();
        try {
            // optString gives an empty string for a report without the key, so the list keeps one
            // entry per report.
            for (String r : reports) out.add(new JSONObject(r).optString(key));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    @Test
    public void gameScreenLoadsGameWithBridge() {
        String loaded = shadowOf(inner()).getLastLoadedUrl();
        // Requires an https URL to index.html with fixed platform, channel and entry parameters
        // and a ver of at least ten digits.
        assertTrue(loaded, Pattern.matches("https://[^?]+/index\\.html\\?platform=mg&channel=mg&entry=android_app&ver=\\d{10,}", loaded));
        assertNotNull(page);
        assertEquals(game, ActivityHolder.activity);
        // Opening the game also sets the SDK bridge's static handler.
        assertNotNull(SdkBridge.handler);
    }

    @Test
    public void gamePageNeverLoadsPlainHttpResourcesIntoSecurePage() {
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, inner().getSettings().getMixedContentMode());
    }

    /** Below API 26 the white check's capture draws the whole view, scaled to the 480-pixel width. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captureBelowApi26ScalesWholeView() {
        WebView x5 = game.findViewById(ResourceIds.getWebViewId());
        x5.setBackgroundColor(Color.RED);
        Bitmap[] captured = new Bitmap[1];
        // SDK_INT is a static field, so the test fakes API 25 for the capture call only and
        // restores 35 in finally for later code.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            WebViewCapture.capture(game, x5, 480, bitmap -> captured[0] = bitmap);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(480, captured[0].getWidth());
        // The bottom-right pixel is red only if the full width and height of the view were drawn
        // into the 480-wide bitmap.
        assertEquals(Color.RED, captured[0].getPixel(479, captured[0].getHeight() - 1));
    }

    @Test
    public void upgradeDialogOnlyWhenServerOffersOne() {
        // With no upgrade set on the server, a second of looper time shows no dialog.
        AppDriver.run(1000);
        assertNull(ShadowDialog.getLatestDialog());

        Map<String, Object> update = new HashMap<>();
        update.put("versionName", "1.3.0");
        update.put("versionCode", 130);
        update.put("desct", "新增关卡");
        update.put("apkSize", "20M");
        update.put("apkName", "idiom.apk");
        update.put("url", server.baseUrl() + "apk/idiom.apk");
        server.upgrade = update;
        // A second game activity repeats the upgrade check, this time against the offer.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getTitle().toString().contains("1.3.0"));
        assertEquals("新增关卡", shadowOf(dialog).getMessage().toString());
        // The positive button starts a view intent for the download URL from the second activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(100);
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.baseUrl() + "apk/idiom.apk", open.getDataString());
    }

    @Test
    public void firstBackPressOnlyWarns() {
        // onKeyDown returning true means the press was consumed rather than passed on.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        // a second press within 2 s runs SdkCallHandler.onBackPressed's finish() + System.exit(0): not run here
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void whiteScreenAfterBackgroundReloadsGame() {
        String url = game.url;
        // Sending the activity to the background and back runs the white-screen check on resume.
        screen.pause().stop();
        screen.restart().start().resume();
        // the page never drew: the white loading view covers the game
        assertTrue(AppDriver.waitFor(() -> PageRecorder.urls.size() == 2));
        assertEquals(url, PageRecorder.urls.get(1));
        // The reload is also reported as a gameWhite event after the batching delay.
        AppDriver.run(REPORTED);
        assertTrue(field(server.dataReports(), "name").contains("gameWhite"));

        // once the page has finished, the capture is not white: no reload
        shadowOf(inner()).getWebViewClient().onPageFinished(inner(), url);
        screen.pause().stop();
        screen.restart().start().resume();
        // Two seconds of looper time give any reload room to happen, and the count must stay at
        // two.
        AppDriver.run(2000);
        assertEquals(2, PageRecorder.urls.size());
    }

    private ViewGroup container(int id) {
        return game.findViewById(id);
    }

    private void assertBanner(int id) {
        ViewGroup c = container(id);
        assertEquals(View.VISIBLE, c.getVisibility());
        // The banner must be the container's last child, so the newest added view is the one
        // checked.
        assertTrue(c.getChildCount() > 0 && c.getChildAt(c.getChildCount() - 1) instanceof ATBannerView);
    }

    private void assertHidden(int id) {
        assertEquals(View.GONE, container(id).getVisibility());
        assertEquals(0, container(id).getChildCount());
    }

    @Test
    public void bannersGoToTheirContainersAndClose() throws Exception {
        int top = ResourceIds.getTopBannerId(), bottom = ResourceIds.getBottomBannerId(), b300 = ResourceIds.getBottom300BannerId();
        // Each case is the call, its position type and the page view name, and the expected array
        // gives the container each should fill.
        String[][] cases = {{"showBannerAd", "top", "PageHomeView"}, {"showNativeAd", "bottom", "PageHomeView"},
                {"showBannerAd", "bottom", "PageSigninView"}, {"showNativeAd", "middle", "PageHomeView"}};
        // A bottom banner on the sign-in view and a middle native ad both go to the bottom-300
        // container.
        int[] expected = {top, bottom, b300, b300};
        for (int i = 0; i < cases.length; i++) {
            page.callNative(cases[i][0], "{\"type\":\"" + cases[i][1] + "\",\"viewName\":\"" + cases[i][2] + "\"}");
            AppDriver.run(100);
            assertBanner(expected[i]);
            page.callNative("closeBannerAd", "{}");
            assertHidden(expected[i]);
            Thread.sleep(600); // the next request comes later than 500 ms
        }
        // two requests within 500 ms: the second loads in the second instance, so close hides both
        page.callNative("showBannerAd", "{\"type\":\"top\",\"viewName\":\"PageHomeView\"}");
        page.callNative("showBannerAd", "{\"type\":\"bottom\",\"viewName\":\"PageHomeView\"}");
        AppDriver.run(100);
        assertBanner(top);
        assertBanner(bottom);
        // closeNativeAd clears both banners, just as closeBannerAd does.
        page.callNative("closeNativeAd", "{}");
        assertHidden(top);
        assertHidden(bottom);
    }

    @Test
    public void interstitialShowsOnceLoadedAfterLogin() {
        // Before login no ad statuses are reported.
        AppDriver.run(REPORTED);
        assertTrue(server.adReports().isEmpty());
        page.callNative("login", "{}");
        assertTrue(AppDriver.waitFor(() -> PageRecorder.lastCall("loginComplete") != null));
        AppDriver.run(REPORTED);
        // Login starts the interstitial load, which reports statuses 1 and 3 in that order.
        assertEquals(List.of("1", "3"), field(server.adReports(), "status"));

        page.callNative("showInsertAd", "{}");
        AppDriver.run(REPORTED);
        List<String> ads = server.adReports();
        // shown, played, closed: the loaded ad (same report id), then the next one loads
        assertEquals(List.of("1", "3", "8", "4", "10"), field(ads, "status").subList(0, 5));
        assertEquals(field(ads, "requestId").get(0), field(ads, "requestId").get(2));
        assertEquals("b64ad167c05110", field(ads, "adsenseId").get(2));
    }

    @Test
    public void shareAndEventHelpers() {
        page.callNative("login", "{}");
        assertTrue(AppDriver.waitFor(() -> PageRecorder.lastCall("loginComplete") != null));
        // The user id stored at login becomes the last segment of the invite link.
        String userId = UserPrefs.getUserId();

        // copyLink starts a chooser whose wrapped send intent carries the shared URL followed by
        // the user id.
        page.callNative("copyLink", "{}");
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(server.baseUrl() + "invite/" + userId, share.getStringExtra(Intent.EXTRA_TEXT));

        page.callNative("eventLog", "{\"type\":\"clickSetting\"}");
        // clickSetting is only logged, while clickShare also opens the share screen.
        assertNull(shadowOf(game).getNextStartedActivity());
        page.callNative("eventLog", "{\"type\":\"clickShare\"}");
        assertEquals(ShareActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        page.callNative("saveQRcode", "{}");
        // SDK 35: scoped storage, nothing to ask (PermissionUtils asks only below Android 10)
        assertNull(shadowOf(game).getLastRequestedPermission());

        AppDriver.run(REPORTED);
        List<String> names = field(server.dataReports(), "name");
        // Each helper call is also reported as an event, and the names are printed when the check
        // fails.
        assertTrue(names.toString(), names.containsAll(List.of("clickInviteUser", "clickSetting", "clickShare", "saveImage")));
    }

    @Test
    public void qqGroupJoinOrClipboardFallback() {
        // The group account is read straight from the stored config.
        assertEquals("123456789", page.getQQGroupAccount());
        // QQ installed: its join intent carries the stored key
        page.callNative("joinQQGroup", "{}");
        Intent qq = shadowOf(game).getNextStartedActivity();
        // The join intent's data begins with a fixed scheme and path and ends with the stored key,
        // URL-encoded after k=.
        assertTrue(qq.getDataString(), qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(qq.getDataString(), qq.getDataString().endsWith("k%3Djoin-key-123456789"));
        // nothing handles it: the group number goes to the clipboard
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.callNative("joinQQGroup", "{}");
        assertEquals("账号已自动复制,当前手Q不支持一键打开", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // An unknown event must start nothing and send nothing back to the page.
        int urls = PageRecorder.urls.size();
        page.callNative("noSuchEvent", "{\"type\":\"top\"}");
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(urls, PageRecorder.urls.size());
    }
}
