/*
 * KIND_PICKING is 1 and KIND_EXPRESS is 2. Neither field is final.
 */
package com.syrilia.web.enums;

public class EnumPurchaseOrderExpressKind {

    public static int KIND_PICKING = 1;

    public static int KIND_EXPRESS = 2;

}
