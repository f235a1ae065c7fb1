/*
 * Turns nullable numbers into display strings, using -- as the placeholder for a missing value.
 */
package com.syrilia.web.app;

import com.syrilia.web.util.FormatHelper;

public class InvalidateConfig {
	public static final String INVALIDATE_NULL = "--";

	public static boolean isNull(String val) {
		return INVALIDATE_NULL.equals(val);
	}

	/**
	 * Zero and negatives also show as the placeholder: null or 0 give --, 7 gives 7.
	 */
	public static String CheckNullAndFormat(Integer val) {
		return val == null ? INVALIDATE_NULL : val.intValue() <= 0 ? INVALIDATE_NULL : val + "";
	}

	public static String CheckNullAndFormat(Double val) {
		return val == null ? INVALIDATE_NULL : FormatHelper.formatDouble(val);
	}
	
	public static String ZeroNullAndFormat(Double val) {
		return val == null ? "0" : FormatHelper.formatDouble(val);
	}

	/**
	 * Unlike CheckNullAndFormat, skips FormatHelper and prints the Double's own toString, so 2.0
	 * shows as 2.0.
	 */
	public static String CheckNull(Double val) {
		return val == null ? INVALIDATE_NULL : val + "";
	}
}
