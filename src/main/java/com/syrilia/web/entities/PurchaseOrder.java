/*
 * Purchase order record plus a static binder that fills a list cell through AQuery. setData reads
 * the status display text, the type code and the quote limit, so purchaseBillStatus and
 * purchaseOrderType must be non-null before it runs. range, fiedSupplierCount and quotaionCount
 * start as an empty string, 0 and 0 rather than null.
 */
package com.syrilia.web.entities;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.entities.json.PurchaseOrderExpressKind;
import com.syrilia.web.entities.json.PurchaseOrderStatus;
import com.syrilia.web.entities.json.PurchaseOrderType;
import com.syrilia.web.enums.EnumPurchaseOrderType;
import com.syrilia.web.util.StringHelper;

public class PurchaseOrder implements ITableData {

    public long id ;
    public String name ;
    public PurchaseOrderStatus purchaseBillStatus ;
    public PurchaseOrderType purchaseOrderType ;
    public String groupName ;
    public String remark ;
    public String openTime ;
    public String userName ;
    public int operateType ;
    public String companyName ;//采购方所属公司
    public int supportQuoteCount;
    public PurchaseOrderExpressKind purchaseOrderExpressKind ;
    public String startBidingUrl;//采购单详情Url

    public String range = "" ;
    public int fiedSupplierCount = 0;
    public Integer quotaionCount = 0;

    public static void setData(AQuery aq, PurchaseOrder purchaseOrder) {

        aq.id(R.id.purchaseOrderName).text(purchaseOrder.name);
        aq.id(R.id.purchaseOrderStatus).text(purchaseOrder.purchaseBillStatus.statusDisplay);
        aq.id(R.id.purchaseOrderManagerName).text(purchaseOrder.userName);
        aq.id(R.id.purchaseOrderRemark).text(purchaseOrder.remark);
        aq.id(R.id.purchaseOrderOpenTime).text(purchaseOrder.openTime);
        aq.id(R.id.purchaseOrderCompanyName).text(purchaseOrder.companyName);
        // The private-order icon shows only when the type code equals TYPE_PRIVATE. Every other
        // code hides it with gone, so it takes no layout space.
        if(purchaseOrder.purchaseOrderType.code == EnumPurchaseOrderType.TYPE_PRIVATE){
            aq.id(R.id.purchase_private_ico).visible() ;
        }else{
            aq.id(R.id.purchase_private_ico).gone() ;
        }

        // -1 表示不限报价次数
        if(purchaseOrder.supportQuoteCount == -1){
            aq.id(R.id.purchaseOrderSupportQuoteCount).text(R.string.un_limited);
        }else{
            // Any other count, including 0 or other negatives, is passed to StringHelper.fill and
            // shown as text.
            aq.id(R.id.purchaseOrderSupportQuoteCount).text(StringHelper.fill(purchaseOrder.supportQuoteCount));
        }
    }


}
