/*
 * Shows the detail screen; creating it only inflates activity_detail, and no behaviour is wired up
 * in code.
 */
package com.kh.chengyu;

import android.app.Activity;
import android.os.Bundle;

public class DetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
    }
}
