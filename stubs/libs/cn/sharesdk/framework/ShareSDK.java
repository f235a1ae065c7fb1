/*
 * Small stand-in for ShareSDK (cn.sharesdk.framework); the sharing service can't be had here.
 * OnekeyShare hands the text to Android's own share sheet, which needs no set-up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
