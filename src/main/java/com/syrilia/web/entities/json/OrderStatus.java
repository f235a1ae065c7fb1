/*
 * Order status held as a numeric status code and its display text.
 */
package com.syrilia.web.entities.json;

public class OrderStatus {

    /**
     * 状态编码
     */
    public int statusCode;

    /**
     * 状态显示文本
     */
    public String statusDisplay;

}
