/*
 * Shows a web page under a header bar, reading the address and title from the launching intent and
 * leaving the web view itself to the shared WebViewManager singleton. onCreate builds the views
 * first, then reads the intent and asks the manager to load the page into the container. Back
 * presses from the system or the header's left button both go through handleBack, which steps back
 * through page history before closing the screen. onDestroy releases the manager's web view and
 * its references to this screen.
 */
package com.selrinia.aprilIdiom.module.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selrinia.aprilIdiom.module.base.BaseActivity;
import com.selrinia.xiaomoIdiom.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, WebViewListener {

    private ViewGroup container;
    private ProgressBar progressBar;
    private Activity activity;
    private String url;
    private String pageTitle;
    private boolean loading = false;
    private boolean onlyShowInfo = false;

    // 返回true表示已关闭当前页面
    private boolean handleBack() {
        if (WebViewManager.getInstance().canGoBack()) {
            WebViewManager.getInstance().goBack();
            return false;
        } else {
            finish();
            return true;
        }
    }

    private void loadUrlFromIntent() {
        Intent intent = getIntent();
        // An intent with a data URI carries the address in its url query parameter; otherwise the
        // plain url extra is used.
        Uri data = intent.getData();
        if (data != null) {
            url = data.getQueryParameter("url");
        } else {
            url = getIntent().getStringExtra("url");
        }

        // With a missing or empty address a toast is shown and nothing else happens: the title
        // stays unset and the manager is never called.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "当前路径异常,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        pageTitle = getIntent().getStringExtra("title");
        setTitleText(pageTitle);
        onlyShowInfo = getIntent().getBooleanExtra("isOnlyShowInfo",false);
        // loadPage only posts the web view's creation to the main-thread handler, so the view is
        // built after this method returns.
        WebViewManager.getInstance().loadPage(this, container, url);
        WebViewManager.getInstance().setListener(this);
    }


    private void initViews() {
        initHeader();
        progressBar = findViewById(R.id.progress);
        container = findViewById(R.id.container);

        // initHeader must run before header is used here and before setTitleText is reached from
        // loadUrlFromIntent.
        header.setVisibility(View.VISIBLE);
        header.getLeftButton().setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        handleBack();
    }

    private void setTitleText(String text) {
        header.getTitleTextView().setText(text);
        header.getTitleTextView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The system back is forwarded only after handleBack has already finished the screen;
        // otherwise the press was used to go back in page history.
        if (handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        activity = this;

        // Order matters: loadUrlFromIntent writes into the header and hands container to the
        // manager, and initViews sets up both.
        initViews();
        loadUrlFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebViewManager.getInstance().release();
    }

    @Override
    protected boolean isDebounceDisabled() {
        return true;
    }

}
