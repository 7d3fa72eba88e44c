/*
 * WebView page whose url lives in a field so it outlives the view. The constructor or
 * loadIntroduction sets the url, and onCreateView loads it into a fresh WebView. onDestroyView
 * drops the view, so later calls only store the url.
 */
package com.elmedex.fentavex.ui.play;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The channel's introduction page in a WebView; a url given before the view exists is loaded
 * once it does.
 */
public class IntroductionFragment extends Fragment {

    private String url;
    private WebView webView;

    public IntroductionFragment() {
    }

    public IntroductionFragment(String defaultUrl) {
        this.url = defaultUrl;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public void loadIntroduction(String url) {
        this.url = url;
        // A null url clears the stored one and leaves the current page showing.
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference keeps loadIntroduction from touching a destroyed view.
        webView = null;
    }
}
