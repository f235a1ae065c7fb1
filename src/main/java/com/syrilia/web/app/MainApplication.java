/*
 * Holds process-wide state for the app and starts its push and statistics services. onCreate
 * stores a static self reference, which getMainApplication and the lazily built shared AQuery
 * depend on. It then loads the first-launch flag and last update-check time from
 * PreferencesConfig, and the matching setters write them back. It also posts a handler message
 * that registers the device UUID as the push alias. Device id and version code are computed on
 * first request and cached. The top activity recorded by setStackTopActivity is where
 * popUpActivity navigates from.
 */
package com.syrilia.web.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.androidquery.AQuery;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.baidu.mobstat.StatService;
import com.syrilia.web.entities.AppInfo;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.AccountNetworkService;
import com.syrilia.web.update.UpdateCheckerManager;
import com.syrilia.web.util.DeviceUuidFactory;
import com.syrilia.web.util.StringHelper;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Set;

public class MainApplication extends Application {

    /**
     * Zero means not yet read; getVersionCode keeps querying PackageManager while the value is at
     * most zero.
     */
    private int versionCode = 0;

    /**
     * 是否是第一次启动
     */
    private boolean mApp_Is_First = true;

    /**
     * 最后一次检查更新的时间
     */
    private String lastUpdateCheckTime;

    /**
     * 保存最后发出的请求
     */
    private String lastRequestUrl;

    /**
     * 唯一ID
     */
    private String deviceId;

    /**
     * AQUERY
     */
    private static AQuery mainAQuery;

    private boolean canEnterDebug;

    /**
     * Message "what" value sent from onCreate and matched in MyHandler.handleMessage.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * 同步用户信息
     */
    public void synchronizeUserInfo(final Activity currentActivity) {
        AccountNetworkService accountNetworkService = new AccountNetworkService();
        // When no user is logged in nothing is sent and the caller gets no callback.
        if (UserInfo.getInstance().hasLogin()) {
            accountNetworkService.updateUser(
                    new AjaxObjectDataHandler<UserInfo>() {
                        @Override
                        public void callback(AjaxResult result, UserInfo data) {
                            // Only a connected and successful response replaces the UserInfo
                            // singleton and opens the main activity; any failure leaves the
                            // current screen and stored user unchanged.
                            if (result.connected && result.result) {
                                // 更新完成后进入主面板
                                UserInfo.setInstance(data);
                                EnumActivityTag.TagForMainActivity.jumpToActivity(currentActivity);
                            }
                        }
                    }
            );
        }
    }

    /**
     * APP版本更新检查
     */
    public void doAppUpdateCheck(FragmentActivity fragmentActivity) {
        // The stored check time is epoch milliseconds kept as a string, so both sides are compared
        // in milliseconds.
        Date nowTime = new Date(System.currentTimeMillis());
        String lastUpdateCheckTime = getLastUpdateCheckTime();
        // An empty stored time means no check has been recorded, so the check runs at once.
        if (StringHelper.empty(lastUpdateCheckTime)) {
            // 前端存储无校验时间，直接触发检查更新功能
            UpdateCheckerManager.checkForUpdate(fragmentActivity, nowTime);
        } else {
            // 判断校验时间与当前时间的间隔
            Date pastTime = new Date(Long.parseLong(lastUpdateCheckTime));
            // The gap must be strictly greater than the interval. For example, with a stored
            // "1000" a check runs only once now passes 1000 + UPDATE_CHECK_INTERVAL. This method
            // never records nowTime, so unless setLastUpdateCheckTime is called the next call
            // compares against the same old time.
            if (nowTime.getTime() - pastTime.getTime() > Configs.UPDATE_CHECK_INTERVAL) {
                UpdateCheckerManager.checkForUpdate(fragmentActivity, nowTime);
            }
        }
    }

    public String getDeviceUuid() {
        // Computed once and cached. Removing hyphens turns the 36-character UUID string into 32
        // hex characters.
        if (StringHelper.empty(deviceId)) {
            DeviceUuidFactory dev = new DeviceUuidFactory(this);
            deviceId = dev.getDeviceUuid().toString();
            deviceId = deviceId.replace("-", "");
            Log.i("SampleApp", "deviceId:" + deviceId);
        }
        return deviceId;
    }

    public int getVersionCode() {
        // On success the value is cached. If the lookup throws, versionCode stays 0 and the next
        // call tries again.
        if (versionCode <= 0) {
            try {
                PackageManager packageManager = getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(
                        this.getPackageName(), 0);
                this.versionCode = packInfo.versionCode;
            } catch (Exception e) {
            }
        }
        return versionCode;
    }

    public boolean isAppFirstLaunch() {
        return mApp_Is_First;
    }

    public void toggleAppFirstLaunch(boolean val) {
        mApp_Is_First = val;
        // The stored value is always "false" whatever val is. onCreate treats only an empty stored
        // value as a first launch.
        PreferencesConfig.set("is_first", "false");
    }

    public String getLastUpdateCheckTime() {
        return lastUpdateCheckTime;
    }

    public void setLastUpdateCheckTime(String lastUpdateCheckTime) {
        this.lastUpdateCheckTime = lastUpdateCheckTime;
        // Persisting here lets onCreate reload the same time at the next process start.
        PreferencesConfig.set("last_check_update_time", lastUpdateCheckTime);
    }

    private Activity stackTopActivity;

    /**
     * 进入目标activity
     */
    public void popUpActivity(EnumActivityTag enumActivityTag) {
        // Navigation starts from the activity last passed to setStackTopActivity, so activities
        // must register themselves before this is used.
        enumActivityTag.jumpToActivity(this.stackTopActivity);
    }

    public void setStackTopActivity(Activity stackTopActivity) {
        this.stackTopActivity = stackTopActivity;
    }

    public Activity getStackTopActivity() {
        return stackTopActivity;
    }

    public String getLastRequestUrl() {
        return lastRequestUrl;
    }

    public void setLastRequestUrl(String lastRequestUrl) {
        this.lastRequestUrl = lastRequestUrl;
    }

    public boolean isCanEnterDebug() {
        return canEnterDebug;
    }

    public void setCanEnterDebug(boolean canEnterDebug) {
        this.canEnterDebug = canEnterDebug;
    }

    private static MainApplication mainApplication;

    public static MainApplication getMainApplication() {
        return mainApplication;
    }

    public static AQuery getMainAQuery() {
        // Built from the static application reference, so this only works after onCreate has set
        // mainApplication.
        if (mainAQuery == null) {
            mainAQuery = new AQuery(getMainApplication());
        }
        return mainAQuery;
    }

    @TargetApi(9)
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before anything that calls getMainApplication or getMainAQuery.
        mainApplication = this;

        // The app counts as first launched only when the stored "is_first" value equals the empty
        // string.
        mApp_Is_First = PreferencesConfig.get("is_first").equals("");
        lastUpdateCheckTime = PreferencesConfig.get("last_check_update_time");

        // 关闭消息推送的debug模式
        JPushInterface.setDebugMode(false);

        // 初始化消息推送
        JPushInterface.init(this);

        // 关闭百度统计debug模式
        StatService.setDebugOn(false);

        // 设置别名
        MyHandler aliasHandler = new MyHandler(this);
        // The Handler is bound to the thread running onCreate, so setting the alias runs as a
        // later message on that thread, not inside onCreate.
        aliasHandler.sendMessage(aliasHandler.obtainMessage(MSG_SET_ALIAS, getDeviceUuid()));

    }

    public void onExit() {
        if (UserInfo.getInstance().hasLogin()) {
            UserInfo.getInstance().saveToLocal();
        }
        // User data is saved only for a logged-in user; app info is saved and the AQuery cache is
        // cleared asynchronously in every case.
        AppInfo.getInstance().saveToLocal();
        AQUtility.cleanCacheAsync(this);
    }

    // 低内存
    @Override
    public void onLowMemory() {
        // Frees cached bitmaps before the framework handles low memory.
        BitmapAjaxCallback.clearCache();
        super.onLowMemory();
    }

    /**
     * A static class with a weak reference, so a queued message does not keep the application
     * strongly reachable.
     */
    private static class MyHandler extends Handler {
        WeakReference<MainApplication> mApplication;

        MyHandler(MainApplication application) {
            mApplication = new WeakReference<>(application);
        }

        /**
         * 设置消息推送的别名
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("SampleApp", "Set alias in handler.");
                    MainApplication theApplication = mApplication.get();
                    // 调用 JPush 设置别名
                    JPushInterface.setAliasAndTags(theApplication, (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i("SampleApp", "Unhandled msg - " + msg.what);
            }
        }

        /**
         * Code 0 logs success and 6002 logs a timeout at info level; every other code is logged as
         * an error with its value.
         */
        final TagAliasCallback mAliasCallback = new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                String logs;
                switch (code) {
                    case 0:
                        logs = "Set tag and alias success";
                        Log.i("SampleApp", logs);
                        break;

                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        Log.i("SampleApp", logs);
                        break;

                    default:
                        logs = "Failed with errorCode = " + code;
                        Log.e("SampleApp", logs);
                }
            }

        };

    }
}
