/*
 * Splash screen that waits 2.5 s and then opens the user guide on the app's first launch or the
 * main screen otherwise, finishing itself so it is not left on the back stack. The back key is
 * consumed while it waits, and JPush is told of each resume and pause.
 */
package com.syrilia.web.activity.index;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.syrilia.web.R;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.widget.U_BaseActivity;

/**
 * 首屏Activity
 *
 */
public class LaunchActivity extends U_BaseActivity {

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        onInitView();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The Handler is created on the thread running onInitView, so the jump runs there 2500 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (MainApplication.getMainApplication().isAppFirstLaunch()) {
                    EnumActivityTag.TagForUserGuideActivity.jumpToActivity(hostActivity);
                } else {
                    EnumActivityTag.TagForMainActivity.jumpToActivity(hostActivity);
                }

                // Finishing here means pressing back on the next screen does not return to the
                // splash.
                hostActivity.finish();
            }
        }, 2500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == (KeyEvent.KEYCODE_BACK)) {
            // Returning true consumes the back key, so the splash cannot be left while the delay
            // runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause below, so JPush sees both ends of this screen's
        // foreground time.
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
