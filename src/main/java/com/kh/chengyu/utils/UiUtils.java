/*
 * Puts an activity in immersive full screen, hiding both the navigation bar and the status bar.
 */
package com.kh.chengyu.utils;

import android.app.Activity;
import android.view.View;

public class UiUtils {

    /**
     * Hides the navigation bar; it comes back on a swipe from the edge and hides again.
     */
    public static void hideNavigationBar(Activity activity) {
        // This replaces all earlier system UI flags of the decor view instead of adding to them.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
