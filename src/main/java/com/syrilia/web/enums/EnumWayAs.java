package com.syrilia.web.enums;

/**
 * The side a screen asks for an order as; 0 means neither side.
 */
public class EnumWayAs {

    public static int WAY_AS_NONE = 0;

    public static int WAY_AS_BUYER = 1;

    public static int WAY_AS_SELLER = 2;

}
