package com.syrilia.web.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's SharedPreferences file (Configs.PREFS_NAME).
 */
public class PreferencesConfig {

    private static SharedPreferences getPreferences() {
        return MainApplication.getMainApplication().getSharedPreferences(Configs.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * "" for a key never set, never null.
     */
    public static String get(String key) {
        return getPreferences().getString(key, "");
    }

    public static void set(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }
}
