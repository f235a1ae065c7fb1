package com.syrilia.web.entities.json;

import java.io.Serializable;

/**
 * 报价单的状态
 *
 */
public class QuoteStatus implements Serializable {

    /**
     * 状态码
     */
    public int statusCode;

    /**
     * 显示文本
     */
    public String statusDisplay;

}
