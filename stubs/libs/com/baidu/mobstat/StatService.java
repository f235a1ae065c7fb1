/*
 * Small stand-in for the Baidu statistics service's StatService (com.baidu.mobstat); the
 * analytics service can't be had here, so page visits are not recorded.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {

    public static void setDebugOn(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }
}
