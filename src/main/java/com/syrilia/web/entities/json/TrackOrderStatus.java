/*
 * Serializable tracking order status: a numeric status code and its display text.
 */
package com.syrilia.web.entities.json;

import java.io.Serializable;

public class TrackOrderStatus implements Serializable {

    /**
     * 状态码
     */
    public int statusCode;

    /**
     * 显示文本
     */
    public String statusDisplay;

}
