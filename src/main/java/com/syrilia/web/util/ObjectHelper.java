package com.syrilia.web.util;

public class ObjectHelper {

    public static boolean empty(Object obj) {
        return obj == null;
    }

    // A null obj is replaced with a new instance of cls
    public static <T> T fill(T obj, Class<T> cls) {
        if (obj != null) {
            return obj;
        }
        try {
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
