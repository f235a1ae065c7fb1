/*
 * Holds the permission name string for JPush messages as a constant.
 */
package com.syrilia.web;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.syrilia.web.permission.JPUSH_MESSAGE";
    }
}
