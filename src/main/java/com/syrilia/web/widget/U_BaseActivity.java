/*
 * Sets up AQuery in onCreate and records the screen as the application's stack-top activity on
 * resume. Resume and pause are reported to StatService, and both the back key and btn_back lead to
 * goBack. Loading runs onInitView, then onStartGettingModel, and the request's callback calls
 * startGettingModelDone. That method hides the HUD and routes to the success, failure or error
 * hook.
 */
package com.syrilia.web.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.androidquery.AQuery;
import com.baidu.mobstat.StatService;
import com.syrilia.web.R;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.service.entity.AjaxResult;

import java.util.List;

/**
 * Base of the app's screens. Subclasses call setContentView and then onInitView themselves;
 * onInitView binds the back button and starts the first load once.
 */
public class U_BaseActivity extends FragmentActivity {
    protected AQuery aq;
    /**
     * Always this activity, held as a field for listeners and adapters that need the host.
     */
    protected FragmentActivity hostActivity = this;

    /**
     * Set by subclasses that register receiverForRefreshView, so onDestroy unregisters it.
     */
    protected boolean receiverForRefreshViewFlag;
    protected BroadcastReceiver receiverForRefreshView = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast delivered here only calls refreshView, which does nothing until a
            // subclass overrides it.
            refreshView();
        }
    };

    private ProgressHUD laodingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aq = new AQuery(this);
    }

    protected void onInitView() {
        aq.id(R.id.btn_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        onStartGettingModel();
    }

    protected void onStartGettingModel() {
    }

    public void refreshView() {
    }

    protected void goBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes the key, so the default back handling never runs and goBack
            // decides alone.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // popUpActivity jumps from the activity registered here.
        MainApplication.getMainApplication().setStackTopActivity(this);
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (receiverForRefreshViewFlag) {
            BroadcastConfig.unregisterReceiver(receiverForRefreshView);
        }
        // Dismisses a HUD that is still showing before the activity goes away.
        hideLoading();
        super.onDestroy();
    }

    // 显示加载等待框
    protected void showLoading() {
        // A HUD that is already showing is reused, so repeated calls open only one dialog; the
        // user cannot cancel it.
        if (laodingDialog == null || !laodingDialog.isShowing()) {
            laodingDialog = ProgressHUD.show(this, getString(R.string.loading), true, false, null);
        }
    }

    // 隐藏加载等待框
    protected void hideLoading() {
        if (laodingDialog != null && laodingDialog.isShowing()) {
            laodingDialog.dismiss();
        }
    }

    /**
     * Hides the HUD, toasts the result (the success message only when flag is set) and hands the
     * data to the success, failure or error hook before returning it.
     */
    @SuppressWarnings("unchecked")
    protected <T> T startGettingModelDone(AjaxResult result, boolean flag, ITableData data) {
        hideLoading();
        result.debug(flag);
        // There are three outcomes: not connected calls the error hook, connected with result
        // false calls the failure hook, and both true calls the success hook.
        if (result.connected) {
            if (result.result) {
                onStartGettingModelSuccess(data);
                // The cast is unchecked: a caller expecting another type fails with
                // ClassCastException at its own assignment, not here.
                return (T) data;
            }
            onStartGettingModelFailure();
        } else {
            onStartGettingModelError();
        }
        return null;
    }

    /**
     * Routes the same way as the single-item variant but returns nothing.
     */
    protected void startGettingModelDone(AjaxResult result, boolean flag, List<? extends ITableData> data) {
        hideLoading();
        result.debug(flag);
        if (result.connected) {
            if (result.result) {
                onStartGettingModelSuccess(data);
            } else {
                onStartGettingModelFailure();
            }
        } else {
            onStartGettingModelError();
        }
    }

    protected void onStartGettingModelSuccess(ITableData data) {
    }

    protected void onStartGettingModelSuccess(List<? extends ITableData> data) {
    }

    protected void onStartGettingModelFailure() {
    }

    protected void onStartGettingModelError() {
    }
}
