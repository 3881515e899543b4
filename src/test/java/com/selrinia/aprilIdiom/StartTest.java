/*
 * Launches the splash screen from a launcher intent under Robolectric against the test API server.
 * On a first run it checks that the consent dialog is showing. With consent already stored, it
 * waits for the next activity, builds it, and checks that the game screen's WebView loaded a URL
 * marked as the app entry.
 */
package com.selrinia.aprilIdiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.module.splash.SplashActivity;
import com.selrinia.aprilIdiom.prefs.PermissionPrefs;
import com.selrinia.aprilIdiom.uiwidget.dialog.privacy.ProtocolAndPrivacyDialog;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** The start as the launcher runs it: first the consent dialog, with consent stored straight to the game. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds the splash activity and takes it through create, start and resume, as a launcher tap
     * would.
     */
    private static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void firstRunShowsConsent() {
        AppDriver.startServer();
        launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProtocolAndPrivacyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storedConsentReachesGameWithUrlLoaded() {
        ApiServer server = AppDriver.startServer();
        // Serves ad status 0, which the launch tests pair with ads switched off.
        server.adStatus = 0;
        PermissionPrefs.acceptProtocolPrivacy();
        Activity splash = launch();
        // The splash starts its next screen asynchronously, so the looper runs until an intent is
        // recorded.
        assertTrue(AppDriver.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Activity game = AppDriver.follow(splash);
        assertTrue(game instanceof MainActivity);
        // The game activity registers itself as the held current activity.
        assertEquals(game, ActivityHolder.activity);
        WebView webView = game.findViewById(com.selrinia.aprilIdiom.util.ResourceIds.getWebViewId());
        String loaded = shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
        assertNotNull(loaded);
        assertTrue(loaded, loaded.contains("entry=android_app"));
    }
}
