package com.syrilia.web.enums;

/**
 * Purchase order types as the server sends them: 1 public bid, 2 private (sealed) bid.
 */
public class EnumPurchaseOrderType {

    public static int TYPE_PRIVATE = 2;

}
