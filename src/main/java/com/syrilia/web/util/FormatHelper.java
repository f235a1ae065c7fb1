/*
 * Formats a number with thousands grouping and two decimal places.
 */
package com.syrilia.web.util;

import java.text.DecimalFormat;

public class FormatHelper {

    public static String formatDouble(Double val) {
        DecimalFormat df = new DecimalFormat("#,##0.00");

        // Zero gives plain "0" rather than "0.00"; 1234.5 gives "1,234.50". A null argument throws
        // NullPointerException on unboxing.
        return val == 0.0 ? "0" : df.format(val);
    }

}
