/*
 * Returns the current time as text in StringHelper's default date format.
 */
package com.syrilia.web.util;

import java.util.Date;

public class DateHelper {
    // Current Time
    public static String getNow() {
        final Date now = new Date();
        return StringHelper.fromDefaultFormatDate(now);
    }


}
