package com.selrinia.aprilIdiom;

import android.webkit.WebView;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the H5 page's receiving side: keeps every URL a WebView is asked to load, so a test reads each
 * javascript:callClient(event, params) that native code sends. Registered in robolectric.properties.
 */
@Implements(WebView.class)
public class PageRecorder extends ShadowWebView {
    public static final List<String> urls = new ArrayList<>();
    /**
     * Group 1 is the event as a JSON string literal, ending at the first quote not preceded by a
     * backslash. Group 2 is the params literal, running to the last quote before the closing
     * parenthesis. No space may follow the comma.
     */
    private static final Pattern CALL = Pattern.compile("^javascript:callClient\\((\".*?(?<!\\\\)\"),(\".*\")\\)$");

    @Implementation
    @Override
    protected void loadUrl(String url) {
        // Every URL is kept, not only callClient calls, so tests can also count page loads.
        urls.add(url);
        super.loadUrl(url);
    }

    /** The params of the last callClient(event, ...) sent, or null when none was; "" params give an empty object. */
    public static JSONObject lastCall(String event) {
        // Scans backwards, so the latest call for the event wins.
        for (int i = urls.size() - 1; i >= 0; i--) {
            Matcher m = CALL.matcher(urls.get(i));
            try {
                // JSONTokener unescapes both literals. A URL shaped like a call but holding bad
                // JSON fails with that URL as the message.
                if (m.matches() && event.equals(new org.json.JSONTokener(m.group(1)).nextValue())) {
                    String params = (String) new org.json.JSONTokener(m.group(2)).nextValue();
                    // params is a JSON string that holds JSON. For example, "{\"a\":1}" gives
                    // {"a":1}.
                    return params.isEmpty() ? new JSONObject() : new JSONObject(params);
                }
            } catch (Exception e) {
                throw new IllegalStateException(urls.get(i), e);
            }
        }
        return null;
    }
}
