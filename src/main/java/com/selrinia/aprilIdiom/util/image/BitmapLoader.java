package com.selrinia.aprilIdiom.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.util.ThreadUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class BitmapLoader {

    /**
     * Downloads on the worker pool and waits for it (up to 15 s), so the main thread may call it;
     * null on failure.
     */
    public static Bitmap load(String url) {
        // Runs on the worker pool. decodeStream gives null for data that isn't an image, and the
        // caller receives that null as it is.
        FutureTask<Bitmap> task = new FutureTask<>(() -> {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        });
        ThreadUtil.execute(task);
        try {
            // A timeout, an interruption or a download error all end in the catch. cancel(true)
            // interrupts the worker if it is still running.
            return task.get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            LogUtil.logError(e);
            task.cancel(true);
            return null;
        }
    }
}
