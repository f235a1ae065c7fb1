/*
 * Review status of a company, as a numeric status code plus its display text.
 */
package com.syrilia.web.entities.json;

public class CompanyStatus {

    /**
     * 审核状态的状态码
     */
    public int statusCode;

    /**
     * 审核状态的显示文本
     */
    public String statusDisplay;
}
