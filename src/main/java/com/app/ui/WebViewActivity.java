/*
 * Shows one page in a WebView built in code, taking its title and URL from the intent extras that
 * AppVersion fills.
 */
package com.app.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.BaseApplication;

/** Shows a web page in the app, with its title. */
public class WebViewActivity extends ALWBaseActivity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // The URL goes through formatUrl with true only when it begins with the server URL, so
        // only pages of the app's own server are formatted that way.
        webView.loadUrl(url == null ? null : BaseApplication.getApp().formatUrl(url.startsWith(BaseApplication.getApp().getServerUrl()), url));
    }
}
