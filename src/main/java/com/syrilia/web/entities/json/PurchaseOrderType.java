/*
 * Serializable purchase order type, as a numeric code with its display text.
 */
package com.syrilia.web.entities.json;

import java.io.Serializable;

public class PurchaseOrderType implements Serializable {

    /**
     * 类型码
     */
    public int code;

    /**
     * 显示文本
     */
    public String display;

}
