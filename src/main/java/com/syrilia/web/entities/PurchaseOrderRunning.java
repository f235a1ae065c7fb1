/*
 * Summary of a running purchase order for listing: name, company, group, status and type objects,
 * open time, main materials text and an integer type code.
 */
package com.syrilia.web.entities;

import com.syrilia.web.entities.json.PurchaseOrderStatus;
import com.syrilia.web.entities.json.PurchaseOrderType;

public class PurchaseOrderRunning implements ITableData {

    public long id ;
    public String name ;
    public String companyName ;
    public String groupName ;
    public PurchaseOrderStatus purchaseBillStatus ;
    public PurchaseOrderType purchaseOrderType ;
    public String openTime ;
    public String trunkMaterials ;
    public int type;
}
