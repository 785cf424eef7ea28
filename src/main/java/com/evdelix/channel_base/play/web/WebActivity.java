/*
 * Opens a given URL in a full-screen WebView with JavaScript on; enter starts it from any
 * activity, passing the URL as an intent extra that onCreate reads back.
 */
package com.evdelix.channel_base.play.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web pay page; the page's links open inside it.
 */
public class WebActivity extends Activity {
    private static final String EXTRA_URL = "url";

    public static void enter(Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // A start without the url extra passes null to loadUrl.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
