/*
 * Quote update for one purchase order: its id, the total freight and an initially empty, non-null
 * list of material lines.
 */
package com.syrilia.web.entities.json;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderQuoteForUpdate {
    public long id;

    public Double transportationMoney;

    public List<PurchaseOrderMaterialQuoteForUpdate> goodsDetail = new ArrayList<PurchaseOrderMaterialQuoteForUpdate>();
}
