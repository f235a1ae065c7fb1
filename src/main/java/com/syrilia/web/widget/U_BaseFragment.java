/*
 * Base support Fragment that keeps a reference to its host activity, offers empty hooks for
 * subclasses and reports resume and pause to Baidu Mobile Stats. It also manages one loading
 * dialog. onStartGettingModel is called from onActivityCreated, so a subclass can start loading
 * data there once the activity exists.
 */
package com.syrilia.web.widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.androidquery.AQuery;
import com.baidu.mobstat.StatService;
import com.syrilia.web.R;

public class U_BaseFragment extends Fragment {
    protected Activity hostActivity;
    protected AQuery fragmentAQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so showLoading works only after onCreate has run.
        hostActivity = getActivity();
    }

    protected void onInitView() {
    }

    protected void onStartGettingModel() {
    }

    public void refreshView() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onStartGettingModel();
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private ProgressHUD laodingDialog;

    // 显示加载等待框
    protected void showLoading() {
        // A new HUD is created only when none is showing, so repeated calls do not stack dialogs.
        if (laodingDialog == null || !laodingDialog.isShowing()) {
            laodingDialog = ProgressHUD.show(hostActivity, hostActivity.getResources().getString(R.string.loading), true, false, null);
        }
    }

    // 隐藏加载等待框
    protected void hideLoading() {
        // Dismisses only a showing dialog, so calling this twice, or before any show, does
        // nothing.
        if (laodingDialog != null && laodingDialog.isShowing()) {
            laodingDialog.dismiss();
        }
    }
}
