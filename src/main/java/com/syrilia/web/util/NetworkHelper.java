/*
 * Connectivity queries made through the application context. The context is fetched from
 * MainApplication on first use and cached in a static field. getNetworkType prefers mobile over
 * wifi; when neither is up, it opens the system wireless settings screen before reporting none.
 * hasNetwork polls the active network up to two times, pausing after each failed attempt.
 */
package com.syrilia.web.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.provider.Settings;

import com.syrilia.web.app.MainApplication;
import com.syrilia.web.enums.EnumNetworkType;

public class NetworkHelper {
    /**
     * Null until the first call to either public method fills it.
     */
    private static Context applicationContext = null;

    public static EnumNetworkType getNetworkType() {
        if (applicationContext == null) {
            updateApplicationContext();
        }
        EnumNetworkType returnType;

        final ConnectivityManager networkChecker = (ConnectivityManager) applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile radio, such as a wifi-only tablet, has no mobile NetworkInfo
        final NetworkInfo mobileInfo = networkChecker.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        final State mobile = mobileInfo == null ? State.DISCONNECTED : mobileInfo.getState();

        final State wifi = networkChecker
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        // Mobile is checked first, so a device with both links up reports mobile. CONNECTING
        // counts as available for both link types.
        if (mobile == State.CONNECTED || mobile == State.CONNECTING) {
            returnType = EnumNetworkType.NetworkTypeMobile;
        } else if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
            returnType = EnumNetworkType.NetworkTypeWifi;
        } else {
            // Every call made without a network starts the settings activity as a side effect,
            // then returns NetworkTypeNone.
            Intent mIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            // Started from the application context, so it needs its own task
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            applicationContext.startActivity(mIntent);
            returnType = EnumNetworkType.NetworkTypeNone;
        }
        return returnType;
    }

    public static boolean hasNetwork() {
        if (applicationContext == null) {
            updateApplicationContext();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check twice, waiting between attempts
        int tryNo = 0;
        boolean result = false;
        // Trace: the loop returns true as soon as a check finds a connection. With no network,
        // attempt 0 fails and waits, attempt 1 fails and waits, and the method returns false. The
        // calling thread is blocked during each wait.
        while (tryNo < 2) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                CommonHelper.waitInterval(1);
                tryNo++;
            } else {
                result = info.isConnected();
                if (result) {
                    break;
                } else {
                    CommonHelper.waitInterval(1);
                    tryNo++;
                }
            }
        }

        return result;

    }

    private static void updateApplicationContext() {
        applicationContext = MainApplication.getMainApplication();
    }
}
