/*
 * Shows a WebView with JavaScript on that loads the string resource named base_url, looked up by
 * name at run time. The plain WebViewClient keeps followed links inside this view instead of
 * handing them to a browser.
 */
package com.renrovel.rsrtcmobileapp;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The operator's web pages inside the app (drawer entry 10), from the booking server's address.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.myWebView);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getString(getResources().getIdentifier("base_url", "string", getPackageName())));
    }
}
