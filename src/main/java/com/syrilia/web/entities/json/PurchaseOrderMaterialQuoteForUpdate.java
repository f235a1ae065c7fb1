/*
 * Editable copy of one material line in a purchase order quote: id, unit freight, unit price,
 * remark and linked goods id. It is built either empty or copied field by field from a
 * PurchaseOrderMaterialQuote, and then gathered into PurchaseOrderQuoteForUpdate.goodsDetail.
 */
package com.syrilia.web.entities.json;

import com.syrilia.web.entities.PurchaseOrderMaterialQuote;

public class PurchaseOrderMaterialQuoteForUpdate {

    public long id;

    /**
     * 单位运费
     */
    public Double unitTransportationMoney;

    /**
     * 单位价格
     */
    public Double unitPrice;

    /**
     * 其他备注信息
     */
    public String otherRemark;

    /**
     * 关联的物品ID
     */
    public long linkedGoodsID;

    public PurchaseOrderMaterialQuoteForUpdate() {
    }

    /**
     * Copies all five fields by plain assignment, so the boxed prices are the same objects as in
     * the entity. A null argument throws NullPointerException.
     */
    public PurchaseOrderMaterialQuoteForUpdate(PurchaseOrderMaterialQuote purchaseOrderMaterialQuote) {
        this.id = purchaseOrderMaterialQuote.id;
        this.unitTransportationMoney = purchaseOrderMaterialQuote.unitTransportationMoney;
        this.unitPrice = purchaseOrderMaterialQuote.unitPrice;
        this.otherRemark = purchaseOrderMaterialQuote.otherRemark;
        this.linkedGoodsID = purchaseOrderMaterialQuote.linkedGoodsID;
    }

}
