package com.selrinia.aprilIdiom;

import android.app.Activity;
import android.content.Intent;

import com.selrinia.aprilIdiom.module.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric plays the phone. Launches the app as the launcher intent does, against the API server
 * stand-in, and prints each screen it reaches. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        AppDriver.startServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        String last = "";
        // Caps the run at 50 rounds of 100 ms of looper time, about five seconds of app time.
        for (int i = 0; i < 50 && screen != null; i++) {
            String now = AppDriver.describe(screen);
            // Prints only when the screen changes, so rounds spent waiting stay quiet.
            if (!now.equals(last)) System.out.println("[screen] " + now);
            last = now;
            AppDriver.run(100);
            Activity next = AppDriver.follow(screen);
            // When nothing new was started, the current screen stays the one described.
            if (next != null) screen = next;
        }
    }
}
