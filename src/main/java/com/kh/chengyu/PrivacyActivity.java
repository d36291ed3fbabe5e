/*
 * Displays a privacy page by loading a fixed remote address into the layout's WebView with
 * JavaScript enabled. MainActivity opens it from the first-launch protocol dialog.
 */
package com.kh.chengyu;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        WebView webView = findViewById(R.id.protocol);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.policy-site.example/privacy.html");
    }

}
