/*
 * Purchase order state codes 1 to 5, from edit through running, open and fail to complete. The
 * fields are not final.
 */
package com.syrilia.web.enums;

public class EnumPurchaseOrderState {

    public static int STATE_EDIT = 1;

    public static int STATE_RUNNING = 2;

    public static int STATE_OPEN = 3;

    public static int STATE_FAIL = 4;

    public static int STATE_COMPLETE = 5;

}
