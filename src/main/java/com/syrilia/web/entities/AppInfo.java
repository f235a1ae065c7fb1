/*
 * Keeps one lazily created AppInfo per process. It is restored from the JSON string stored under
 * app_info_key, or built new when that yields null. Its versionName is then refreshed from the
 * package manager. saveToLocal writes the current state back as JSON.
 */
package com.syrilia.web.entities;

import android.content.pm.PackageManager;

import com.syrilia.web.app.MainApplication;
import com.syrilia.web.app.PreferencesConfig;
import com.syrilia.web.util.JSONHelper;

/**
 * Facts about the installed app, kept as JSON under app_info_key like UserInfo.
 */
public class AppInfo implements ITableData {

    public String versionName;

    private static AppInfo sInstance = null;

    /**
     * Never null; versionName always comes from the installed package.
     */
    public static AppInfo getInstance() {
        if (sInstance == null) {
            sInstance = JSONHelper.toObject(PreferencesConfig.get("app_info_key"), AppInfo.class);
            if (sInstance == null) {
                sInstance = new AppInfo();
            }
            MainApplication app = MainApplication.getMainApplication();
            try {
                // Done on every first access, so a versionName saved by saveToLocal is always
                // replaced by the installed one.
                sInstance.versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                sInstance.versionName = "";
            }
        }
        return sInstance;
    }

    public void saveToLocal() {
        PreferencesConfig.set("app_info_key", JSONHelper.fromObject(this));
    }
}
