/*
 * Wraps one shared Gson instance for JSON conversion. toObject turns null, empty or malformed
 * input into null and logs parse errors through LogHelper.
 */
package com.syrilia.web.util;

import com.google.gson.Gson;

public class JSONHelper {
    private static final Gson gson = new Gson();

    public static String fromObject(Object obj) {
        return gson.toJson(obj);
    }

    // Empty or unparsable text gives null
    public static <T> T toObject(String json, Class<T> cls) {
        if (StringHelper.empty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            LogHelper.e(e);
            return null;
        }
    }
}
