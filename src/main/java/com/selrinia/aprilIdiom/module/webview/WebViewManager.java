/*
 * Keeps one process-wide web view that screens load pages into. loadPage stores the context,
 * parent view and address, then posts a message to a main-thread handler, which builds a fresh web
 * view with its settings inside a frame container, attaches it to the parent and loads the
 * address. The navigation helpers act on that web view only while it exists. release stops and
 * destroys it, clears cookies and drops the context, parent and listener, so the next loadPage
 * starts from scratch.
 */
package com.selrinia.aprilIdiom.module.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.selrinia.aprilIdiom.util.LogUtil;

import ad.sdk.context.ContextProvider;

import java.util.HashMap;
import java.util.Map;

public class WebViewManager {

    /**
     * volatile so the double-checked lock in getInstance never publishes a half-built instance.
     */
    private volatile static WebViewManager instance;

    private WebView webView;
    private String url = "";
    Map<String, String> headers = new HashMap<>();
    private boolean pristine = true;
    private ViewGroup container;
    private volatile int retryCount = 0;
    private Context context;
    private ViewGroup parentView;
    private WebViewListener listener;

    private boolean pageLoaded = false;
    private boolean sessionActive = false;

    /**
     * Bound to the main looper, so web view creation and reloads run on the UI thread whatever
     * thread sends the message; errors are printed or logged, not rethrown.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_FIRST_LOAD:
                    try {
                        createWebView();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                // For a reload, msg.obj must be the address String sent through
                // sendMessageWithDelay.
                case HANDLER_RELOAD:
                    try {
                        webView.stopLoading();
                        webView.loadUrl((String) msg.obj);
                    } catch (Throwable e) {
                        LogUtil.log("handlerReLoad>error>>" + e.getMessage());
                    }

                    break;
            }
        }
    };

    private WebViewManager() {
    }

    public static WebViewManager getInstance() {
        if (instance == null) {
            synchronized (WebViewManager.class) {
                if (instance == null) {
                    instance = new WebViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * Relies on the context and parentView stored by loadPage. A new web view is made on every
     * call, while the container is reused as long as it has no parent.
     */
    private void createWebView() {
        // a container still shown by another screen is left to it
        if (null == container || container.getParent() != null) {
            container = new FrameLayout(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.setLayoutParams(params);
        }
        webView = new WebView(context);
        container.addView(webView);
        parentView.addView(container);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Pages are fetched from the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 应用可以有缓存
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        // addView has already given the web view FrameLayout params, so setViewSize finds params
        // to stretch; before addView getLayoutParams could be null and the call would do nothing.
        setViewSize(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // headers goes out with the first load; nothing shown here adds entries, so it stays empty
        // unless filled from the same package.
        webView.loadUrl(url, headers);
    }

    /**
     * Does nothing when the view or its layout params are missing, and swallows any error from
     * applying them.
     */
    private void setViewSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        try {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        } catch (Throwable e) {
        }

    }


    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false when no web view exists, which makes the activity close on back.
     */
    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        } else {
            return false;
        }
    }

    /**
     * With no web view, only the context, parent and listener are cleared. Otherwise the page is
     * stopped and blanked, the session flags and retry count reset, all cookies removed app-wide
     * and the view destroyed.
     */
    public void release() {
        if (webView != null) {
            webView.onPause();
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.setOnLongClickListener(null);
            webView.setDownloadListener(null);
            // On older Android versions the sync manager must exist before CookieManager is used.
            CookieSyncManager.createInstance(ContextProvider.getContext());
            CookieManager.getInstance().removeAllCookie();
            pristine = true;
            sessionActive = false;
            pageLoaded = false;
            retryCount = 0;

            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            // Clearing container makes the next createWebView build a new frame.
            container = null;
        }
        context = null;
        parentView = null;
        listener = null;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * what picks HANDLER_FIRST_LOAD or HANDLER_RELOAD, obj is the reload address, and delay is in
     * milliseconds.
     */
    public void sendMessageWithDelay(int what, Object obj, long delay) {
        Message msg = new Message();
        msg.what = what;
        if (obj != null) {
            msg.obj = obj;
        }
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * 创建一个webview并加载指定的url.
     */
    public void loadPage(Context context, ViewGroup parentView, String url) {
        try {
            this.context = context;
            this.parentView = parentView;
            this.url = url;
            if (!url.startsWith("http")) {
                this.url = "http://" + url;
            }
            // Even with zero delay, creation waits for the next main-loop pass.
            sendMessageWithDelay(HANDLER_FIRST_LOAD, null, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Message codes the handler switches on.
     */
    private static final int HANDLER_FIRST_LOAD = 4097;
    private static final int HANDLER_RELOAD = 4102;


}
