/*
 * Full-screen web page. onCreate builds the title bar, sets up the WebView and loads the url from
 * the intent_webview_url extra. onBackPressed walks back through the page history before closing
 * the screen.
 */
package com.elmedex.fentavex.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;

/**
 * Shows the page of the intent_webview_url extra; the title is the page's own.
 */
public class WebViewActivity extends FentavexBaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        titleBar = new TitleBar(this);
        webView = (WebView) findViewById(R.id.wv_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links would open in an outside browser instead of inside this
        // view.
        webView.setWebViewClient(new WebViewClient());
        // Both clients are set before loadUrl, so the first page's navigation and title already go
        // through them.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("intent_webview_url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
