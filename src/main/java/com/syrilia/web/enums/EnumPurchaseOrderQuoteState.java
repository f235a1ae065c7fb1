/*
 * Quote states for a purchase order: 0 not quoted, 1 quoted, 3 not won, 4 won, and -1 out. Value 2
 * is unused, so the codes are not a contiguous range.
 */
package com.syrilia.web.enums;

public class EnumPurchaseOrderQuoteState {

    /**
     * 未报价
     */
    public static final int STATE_UN_QUOTED = 0;

    /**
     * 已报价
     */
    public static final int STATE_QUOTED = 1;

    /**
     * 未中标
     */
    public static final int STATE_UN_TARGETED = 3;

    /**
     * 中标
     */
    public static final int STATE_TARGETED = 4;

    /**
     * 出局
     */
    public static final int STATE_QUIT = -1;

}
