/*
 * Shows the settings screen by inflating activity_settings; no listeners or state are set up in
 * code.
 */
package com.kh.chengyu;

import android.app.Activity;
import android.os.Bundle;

public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
