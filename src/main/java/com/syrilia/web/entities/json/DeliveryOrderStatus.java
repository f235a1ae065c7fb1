/*
 * Serializable delivery order status: a numeric status code paired with its display text.
 */
package com.syrilia.web.entities.json;

import java.io.Serializable;

public class DeliveryOrderStatus implements Serializable {

    /**
     * 状态码
     */
    public int statusCode;

    /**
     * 显示文本
     */
    public String statusDisplay;

}
