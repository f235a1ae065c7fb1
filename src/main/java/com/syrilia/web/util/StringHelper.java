package com.syrilia.web.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringHelper {

    public static boolean empty(String str) {
        return str == null || str.length() == 0;
    }

    public static String fill(String str) {
        return str == null ? "" : str;
    }

    // Plain digits without grouping, so the text can be read back through toDouble
    public static String fill(Double val) {
        // E.g. 100.0 strips to 1E+2 and prints as "100", and 12.50 gives "12.5"; a NaN or infinite
        // value makes BigDecimal.valueOf throw.
        return val == null ? "" : BigDecimal.valueOf(val).stripTrailingZeros().toPlainString();
    }

    public static String fill(Integer val) {
        return val == null ? "" : val.toString();
    }

    // Empty or invalid text gives 0
    public static double toDouble(String str) {
        try {
            // A null str makes trim throw, and the catch turns that into 0 as well; " 2.5 " gives
            // 2.5.
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInteger(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String fromDefaultFormatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
