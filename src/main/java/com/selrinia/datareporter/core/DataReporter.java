package com.selrinia.datareporter.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;
import com.selrinia.datareporter.bean.ElementData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects reported elements as JSON strings and hands them in batches to the registered uploader:
 * plain events and ad statuses separately. A batch stays kept under its timestamp until the
 * uploader reports it accepted; a failed batch is sent again with the next upload.
 */
public class DataReporter {

    public interface Uploader {
        void upload(List<String> data, long timestamp, boolean isAd, ReportCallback callback);
    }

    /** Elements reported within this time go out in one batch. */
    public static final long FLUSH_DELAY_MS = 1000;

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(JSONObject.class, (JsonSerializer<JSONObject>) (src, type, context) ->
                    JsonParser.parseString(src.toString()))
            .create();

    private static final List<String> pendingData = new ArrayList<>();
    private static final List<String> pendingAd = new ArrayList<>();
    private static final Map<Long, Batch> unconfirmed = new LinkedHashMap<>();
    private static Uploader uploader;
    private static Handler handler;
    private static long lastTimestamp;
    private static boolean flushPosted;

    private static final class Batch {
        final List<String> data;
        final boolean isAd;
        boolean inFlight;

        Batch(List<String> data, boolean isAd) {
            this.data = data;
            this.isAd = isAd;
        }
    }

    private static final ReportCallback CALLBACK = (success, timestamp) -> {
        synchronized (DataReporter.class) {
            Batch batch = unconfirmed.get(timestamp);
            if (batch == null) return;
            if (success) {
                unconfirmed.remove(timestamp);
            } else {
                batch.inFlight = false;
            }
        }
    };

    public static synchronized void register(Context context, Uploader reportUploader) {
        uploader = reportUploader;
        handler = new Handler(Looper.getMainLooper());
        flushPosted = false; // nothing is posted on the new handler yet
        scheduleFlush();
    }

    public static void report(ElementData element) {
        String json = GSON.toJson(element);
        synchronized (DataReporter.class) {
            (element.isAd() ? pendingAd : pendingData).add(json);
            scheduleFlush();
        }
    }

    private static void scheduleFlush() {
        if (handler == null || flushPosted) return;
        flushPosted = true;
        handler.postDelayed(DataReporter::flush, FLUSH_DELAY_MS);
    }

    /**
     * Sends the batches not yet accepted, then the elements reported since the last upload.
     */
    public static void flush() {
        Map<Long, Batch> toSend = new LinkedHashMap<>();
        Uploader target;
        synchronized (DataReporter.class) {
            flushPosted = false;
            target = uploader;
            if (target == null) return;
            takeBatch(pendingData, false);
            takeBatch(pendingAd, true);
            for (Map.Entry<Long, Batch> entry : unconfirmed.entrySet()) {
                if (!entry.getValue().inFlight) {
                    entry.getValue().inFlight = true;
                    toSend.put(entry.getKey(), entry.getValue());
                }
            }
        }
        for (Map.Entry<Long, Batch> entry : toSend.entrySet()) {
            Batch batch = entry.getValue();
            target.upload(new ArrayList<>(batch.data), entry.getKey(), batch.isAd, CALLBACK);
        }
    }

    private static void takeBatch(List<String> pending, boolean isAd) {
        if (pending.isEmpty()) return;
        // Timestamps identify batches, so two batches never share one.
        long timestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
        lastTimestamp = timestamp;
        unconfirmed.put(timestamp, new Batch(new ArrayList<>(pending), isAd));
        pending.clear();
    }
}
