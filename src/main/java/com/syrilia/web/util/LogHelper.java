/*
 * Writes debug messages and exceptions to logcat under Configs.STR_TAG, only while
 * Configs.FLAG_DEBUG is set; otherwise both calls do nothing.
 */
package com.syrilia.web.util;

import android.util.Log;

import com.syrilia.web.app.Configs;

public class LogHelper {

    public static void d(String msg) {
        if (Configs.FLAG_DEBUG) {
            Log.d(Configs.STR_TAG, msg);
        }
    }

    public static void e(Throwable e) {
        if (Configs.FLAG_DEBUG) {
            Log.e(Configs.STR_TAG, e.getMessage(), e);
        }
    }
}
