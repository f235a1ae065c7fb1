/*
 * Supplier quote on a purchase order: company, quote status, amounts and freight, rank among the
 * bidding companies, and quote attempts left.
 */
package com.syrilia.web.entities;

import com.syrilia.web.entities.json.QuoteStatus;

/**
 * 询价单-转-报价单
 */
public class PurchaseOrderQuote implements ITableData {
    public long id ;
    public Long companyId ;
    public String companyName ;
    public String quotationInfo ;
    public QuoteStatus quoteStatus ;
    public Double totalAmount ;
    public Integer rank ;
    public int leftQuoteCount ;
    public Integer bidCompanyCount ;
    public Double totalPrice ;
    public Double transportationMoney ;//运费
}
