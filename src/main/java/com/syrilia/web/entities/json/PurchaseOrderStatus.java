package com.syrilia.web.entities.json;

import java.io.Serializable;

/**
 * 采购单的状态.
 *
 */
public class PurchaseOrderStatus implements Serializable{

    /**
     * 状态码
     */
    public int statusCode;

    /**
     * 显示文本
     */
    public String statusDisplay;
}
