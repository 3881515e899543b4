package com.selrinia.aprilIdiom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.ResourceIds;
import com.tencent.smtt.sdk.WebView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Plays the phone for the start and the tests: the API server stand-in, the main looper, started activities and the
 * texts on screen.
 */
public class AppDriver {

    /**
     * Points the app's API host at the local server. It must run before any activity makes a
     * request.
     */
    public static ApiServer startServer() {
        ApiServer server = ApiServer.start();
        Prefs.setBaseApiHost(server.baseUrl());
        return server;
    }

    /** Runs the main looper (and waits for network answers) until the condition holds or 10 s pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        // The deadline is wall time. Network answers arrive on other threads, so each round sleeps
        // 20 ms and advances the looper by 50 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs what is due now first, so a condition that already holds costs no added looper
            // time.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
        return false;
    }

    /** Runs the main looper for the given time, letting network answers arrive. */
    public static void run(long millis) {
        // Steps of 100 ms. For example, run(1000) is 10 steps: one second of looper time and about
        // 100 ms of real sleep.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** Builds and shows the activity the given one started last, or null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An implicit intent, one with no component, counts as none started.
        if (intent == null || intent.getComponent() == null) return null;
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs the lifecycle through resume and makes the activity visible, so the
            // returned screen is showing.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What window.nativeApi is to the page in the game screen's WebView. */
    public static JsBridge bridge(Activity game) {
        // The X5 view wraps a platform WebView. The bridge is registered on that inner view under
        // nativeApi.
        WebView x5 = game.findViewById(ResourceIds.getWebViewId());
        return (JsBridge) shadowOf((android.webkit.WebView) x5.getView()).getJavascriptInterface("nativeApi");
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        // Empty text views are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The screen as a user sees it: the activity, its texts and those of the dialog on top. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName())
                .append(": ").append(texts(activity.getWindow().getDecorView()));
        // Only the latest dialog is checked, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("\n  dialog ").append(dialog.getClass().getSimpleName())
                    .append(": ").append(texts(dialog.getWindow().getDecorView()));
        }
        return sb.toString();
    }
}
