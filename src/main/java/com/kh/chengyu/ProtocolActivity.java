/*
 * Loads a fixed agreement page into the WebView with the id protocol. The layout is
 * activity_privacy, so that view id must exist there for this screen to work.
 */
package com.kh.chengyu;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the user agreement page in the privacy screen's layout.
 */
public class ProtocolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ((WebView) findViewById(R.id.protocol)).loadUrl("https://www.policy-site.example/protocol.html");
    }

}
