/*
 * Each test drives the splash activity from a launcher intent, or the agreement screen from a view
 * intent, against the test API server. It then reads the result from started intents, stored
 * prefs, dialogs, toasts, WebView shadows and the server's kept reports. Helpers wait on the
 * looper until an activity is started, take its class name, and search a view tree depth-first for
 * a WebView. Consent is kept in PermissionPrefs, so tests that skip the dialog store it before
 * launching.
 */
package com.selrinia.aprilIdiom.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.anythink.splashad.api.ATSplashAd;
import com.selrinia.aprilIdiom.AppDriver;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.module.splash.SplashActivity;
import com.selrinia.aprilIdiom.module.webview.WebViewActivity;
import com.selrinia.aprilIdiom.prefs.PermissionPrefs;
import com.selrinia.aprilIdiom.uiwidget.dialog.privacy.ProtocolAndPrivacyDialog;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.xiaomoIdiom.R;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

/** Jobs 1, 2 and 12: launch and consent, startup config with or without the splash ad, the agreement screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Fails with the current screen's description when no activity is started within the wait.
     */
    private static void waitForStart(Activity from) {
        assertTrue(AppDriver.describe(from), AppDriver.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
    }

    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so a later call sees only a newer start or
        // null.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static WebView webViewIn(View view) {
        // Null when the tree holds no WebView, as for a screen that loaded nothing.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Names of the events the server received that were reported at or after the given time. */
    private static List<String> reportedSince(ApiServer server, long since) {
        List<String> names = new ArrayList<>();
        try {
            for (String entry : server.dataReports()) {
                JSONObject element = new JSONObject(entry);
                // Reports carry their creation time, so filtering at or after the given time
                // leaves out events from before consent.
                if (element.getLong("time") >= since) names.add(element.optString("name"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    @Test
    public void confirmStoresConsentReportsStoresConfigAndOpensGameWithAdsOff() {
        ApiServer server = AppDriver.startServer();
        // Ad status 0 turns ads off, which is checked below through isShowAd.
        server.adStatus = 0;
        // the answer's apiHost replaces this other spelling of the same server
        Prefs.setBaseApiHost(server.baseUrl().replace("127.0.0.1", "localhost"));
        Activity splash = launch();
        // The version text is read before consent, while the dialog is still up.
        assertEquals("V1.0.0", ((TextView) splash.findViewById(R.id.tv_app_version)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taken just before the click, so the reports made at consent count.
        long agreed = System.currentTimeMillis();
        dialog.findViewById(R.id.confirm).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(PermissionPrefs.isProtocolPrivacyAccepted());
        waitForStart(splash);
        assertEquals(MainActivity.class.getName(), started(splash));
        // The splash finishes once it hands over to the game.
        assertTrue(splash.isFinishing());
        // Startup config values are stored under the server's base URL.
        assertEquals(server.baseUrl() + "game/index.html", Prefs.getString("gameUrl", ""));
        assertEquals(server.baseUrl(), Prefs.getBaseApiHost());
        assertEquals(server.baseUrl() + "invite/", Prefs.getSharedUrl());
        assertEquals("123456789", Prefs.getQqGroupAccount());
        assertFalse(Prefs.isShowAd());

        // Reports go out after the batching delay, so the names are polled, and the full report
        // list is the failure message.
        assertTrue(server.dataReports().toString(), AppDriver.waitFor(
                () -> reportedSince(server, agreed).containsAll(Arrays.asList("splash", "userAgreePrivate"))));
    }

    @Test
    public void consentLinksOpenAgreementsAndCancelClosesApp() {
        AppDriver.startServer();
        Activity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView protocol = dialog.findViewById(R.id.protocol);
        Spanned text = (Spanned) protocol.getText();
        // The protocol text holds two clickable spans, the service agreement first and then the
        // privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] expected = {{ProtocolAndPrivacyDialog.USER_SERVER_AGREEMENT, "服务协议"},
                {ProtocolAndPrivacyDialog.USER_PRIVATE_AGREEMENT, "隐私政策"}};
        for (int i = 0; i < links.length; i++) {
            // Each span covers its title in corner brackets.
            assertEquals("《" + expected[i][1] + "》", text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(protocol);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            // The started intent is built into a real agreement activity so its title and loaded
            // URL can be checked.
            ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, next).setup();
            assertTrue(AppDriver.texts(page.get().getWindow().getDecorView()).contains(expected[i][1]));
            WebView web = webViewIn(page.get().findViewById(R.id.container));
            assertEquals(expected[i][0], shadowOf(web).getLastLoadedUrl());
            // back with no page history closes the screen, as the user returns to the dialog
            page.get().onBackPressed();
            assertTrue(page.get().isFinishing());
            // The controller is torn down before the next link, so each page's lifecycle stays
            // separate.
            page.pause().stop().destroy();
        }
        // Opening the agreements leaves the consent dialog showing.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PermissionPrefs.isProtocolPrivacyAccepted());
        AppDriver.run(500);
        // Half a second of looper time shows that cancelling starts no game later.
        assertNull(started(splash));
    }

    @Test
    public void laterRunWithAdsOnShowsSplashAdThenGame() {
        ApiServer server = AppDriver.startServer();
        // Ad status 1 turns ads on, so the splash ad loads into its container before the game
        // starts.
        server.adStatus = 1;
        PermissionPrefs.acceptProtocolPrivacy();
        Activity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        ViewGroup adContainer = splash.findViewById(R.id.splash_ad_container);
        assertTrue(AppDriver.waitFor(() -> adContainer.getChildCount() > 0));
        assertTrue(Prefs.isShowAd());
        // The game has not started while the ad is showing.
        assertNull(started(splash));
        waitForStart(splash);
        assertEquals(MainActivity.class.getName(), started(splash));
        // The container is emptied when the game opens.
        assertEquals(0, adContainer.getChildCount());
        assertTrue(splash.isFinishing());
    }

    /** The fetch timeout opens the game; the ad that loads after it is not shown and opens no second game. */
    @Test
    public void splashAdLoadedAfterTimeoutOpensGameOnce() {
        AppDriver.startServer();
        PermissionPrefs.acceptProtocolPrivacy();
        // loadLate makes the splash ad load only after the launch's timeout has already opened the
        // game.
        ATSplashAd.loadLate = true;
        Activity splash = launch();
        waitForStart(splash);
        assertEquals(MainActivity.class.getName(), started(splash));
        // Extra looper time lets the late ad arrive, and it must not start a second game.
        AppDriver.run(500);
        assertNull("a second game screen", started(splash));
    }

    /** Server down (no answer) and server error (HTTP 500): the game opens once either way. */
    @Test
    public void failedAuditStillOpensGameOnce() {
        ApiServer server = AppDriver.startServer();
        PermissionPrefs.acceptProtocolPrivacy();
        // failAll answers every request with an error, and the second round stops the server so
        // nothing answers at all.
        server.failAll = true;
        for (int i = 0; i < 2; i++) {
            if (i == 1) server.stop();
            Activity splash = launch();
            waitForStart(splash);
            assertEquals(MainActivity.class.getName(), started(splash));
            assertTrue(splash.isFinishing());
            AppDriver.run(300);
            assertNull("a second game screen", started(splash));
        }
    }

    @Test
    public void agreementScreenFromDeepLinkWalksHistoryBackThenCloses() {
        String url = "http://agreement.test/terms.html";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("idiom://webview?url=" + Uri.encode(url)));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(WebViewActivity.class.getName(), target.activityInfo.name);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, link).setup();
        Activity page = controller.get();
        WebView web = webViewIn(page.findViewById(R.id.container));
        ShadowWebView shadow = Shadow.extract(web);
        // The decoded url query parameter is what the screen loads.
        assertEquals(url, shadow.getLastLoadedUrl());

        // the page's own navigation: the reader follows a link inside the agreement
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory("http://agreement.test/terms-2.html");
        page.onBackPressed();
        // With two history entries, back goes back once instead of finishing.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();

        // A link without a url parameter shows an error toast and adds no WebView.
        Activity empty = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("idiom://webview"))).setup().get();
        assertEquals("当前路径异常,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(webViewIn(empty.findViewById(R.id.container)));
    }
}
