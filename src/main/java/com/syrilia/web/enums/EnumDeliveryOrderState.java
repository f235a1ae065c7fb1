/*
 * Delivery order state codes 1, 2, 3, 5 and 6, with 4 unused. The fields are static but not final.
 */
package com.syrilia.web.enums;

public class EnumDeliveryOrderState {

    public static int STATE_CREATE = 1;

    public static int STATE_APPROVE = 2;

    public static int STATE_PAYING = 3;

    public static int STATE_DELIVER = 5;

    public static int STATE_FINISH = 6;

}
