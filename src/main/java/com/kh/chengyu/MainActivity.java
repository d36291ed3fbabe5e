/*
 * Runs the main screen in fullscreen and wires three controls: one opens the detail screen, one
 * shows the age tip dialog and one opens settings. On first launch the network and ad setup waits
 * behind a protocol dialog. The FIRST_START flag in private preferences chooses the path.
 * Confirming stores false and runs initSdk, so later launches skip the dialog. Cancelling finishes
 * the activity. Background music follows the lifecycle: it is played in onResume, paused in
 * onPause and stopped in onDestroy.
 */
package com.kh.chengyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.manager.GroMoreManager;
import com.kh.chengyu.manager.UnionManager;
import com.kh.chengyu.utils.DialogUtils;
import com.kh.chengyu.utils.MusicManager;
import com.kh.chengyu.utils.OnClickCallback;
import com.kh.chengyu.utils.UiUtils;

public class MainActivity extends Activity {

    private ImageView ivShowAge;
    private View ivDmBtn;

    private AlertDialog alertDialog;
    private LinearLayout llSettings;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window flags and requestFeature come before super.onCreate and setContentView
        // because Android only accepts requestFeature before content is added; called later, it
        // throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UiUtils.hideNavigationBar(this);

        ivDmBtn = findViewById(R.id.ivDmBtn);
        ivShowAge = findViewById(R.id.ivShowAge);
        llSettings = findViewById(R.id.llSettings);
        // This file holds only the FIRST_START flag.
        preferences = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);

        ivDmBtn.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, DetailActivity.class)));

        ivShowAge.setOnClickListener(view -> DialogUtils.showAgeTip(this));

        llSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        checkFirstStart();

    }

    /**
     * 判断是否第一次启动软件
     * 如果是，弹出用户声明信息，用户同意后，初始化SDK
     * 不是，直接初始化SDK
     */
    public void checkFirstStart() {
        boolean isFirst = preferences.getBoolean("FIRST_START", true);// 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        if (!isFirst) {
            initSdk();
        } else {
            // The protocol and privacy links open separate screens on top of this one. Only
            // confirm or cancel decides whether initialization happens.
            alertDialog = DialogUtils.showProtocolDialog(this, new OnClickCallback() {
                @Override
                public void confirmClick() {
                    // The false value is saved before initSdk, so the next launch takes the
                    // !isFirst branch and initializes with no dialog.
                    preferences.edit().putBoolean("FIRST_START", false).apply();
                    initSdk();
                }

                @Override
                public void cancelClick() {
                    // After declining, initSdk never runs and the flag stays true, so the dialog
                    // appears again on the next launch.
                    finish();
                }

                @Override
                public void protocolClick() {
                    startActivity(new Intent(MainActivity.this, ProtocolActivity.class));
                }

                @Override
                public void privacyClick() {
                    startActivity(new Intent(MainActivity.this, PrivacyActivity.class));
                }
            });

        }
    }

    /**
     * HttpManager must be initialized here before any of its request methods runs, because its
     * client, Gson and android id are only set in init. The application context is passed so the
     * long-lived singletons do not keep this activity.
     */
    private void initSdk(){
        HttpManager.getInstance().init(this.getApplicationContext());
        GroMoreManager.getInstance().doInit(this.getApplicationContext());
        UnionManager.getInstance().init(this.getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate. Returning from the
        // detail or settings screen therefore restarts the main track that onPause paused.
        MusicManager.getInstance(this).playBackgroundMusic("main_bg.mp3",true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicManager.getInstance(this).stopBackgroundMusic();
    }


    @Override
    protected void onPause() {
        super.onPause();
        MusicManager.getInstance(this).pauseBackgroundMusic();
    }

}
