/*
 * Small stand-in for the JPush push service's JPushInterface (cn.jpush.android.api); the push
 * service can't be had here. No messages arrive; an alias and tags are reported back as set
 * (code 0).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
