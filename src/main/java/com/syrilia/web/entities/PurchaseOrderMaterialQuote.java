/*
 * Quote line for one purchase material, which can be linked to a supplier's goods, keeps its own
 * total and binds itself into a cell. updateGoods copies the chosen goods' id and name, and
 * resetGoods then zeroes unit price and freight and recomputes the total, so choosing new goods
 * clears the earlier pricing. setData draws the material section, the goods section or both,
 * depending on a condition flag. In the combined mode it also colours the cell by whether goods
 * are linked.
 */
package com.syrilia.web.entities;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.app.InvalidateConfig;
import com.syrilia.web.entities.json.PurchaseOrderExpressKind;
import com.syrilia.web.enums.EnumPurchaseOrderExpressKind;
import com.syrilia.web.util.StringHelper;

public class PurchaseOrderMaterialQuote implements ITableData {
    public long id ;
    public String goodsName ;
    public long materialId;
    public String typeModel ;
    public Double goodsCount ;
    public String unit ;
    public Double unitPrice ;
    public Double totalPrice ;
    public String receiveType ;
    public String arriveTime ;
    public String receiveAddress ;
    public String remark ;
    public String otherRemark;//关联商品备注
    public PurchaseOrderExpressKind deliveryType ;

    //关联承接商品
    public long linkedGoodsID ;
    public String linkedGoodsName ;
    public Double unitTransportationMoney ;//单位运费
    public Double linkedGoodsRefUnitPrice ;

    /**
     * Both prices become 0, so the recomputed total is 0; goodsCount must still be non-null,
     * because updateTotalPrice unboxes it.
     */
    private void resetGoods(){
        unitPrice = 0d;
        unitTransportationMoney = 0d ;
        updateTotalPrice();
    }
    public void updateGoods(Goods goods){
        // A null goods leaves the link, the prices and the total unchanged.
        if(goods != null){
            linkedGoodsID = goods.id ;
            linkedGoodsName = goods.name ;
            resetGoods();
        }
    }

    /**
     * All three Double fields are unboxed, so a null in unitPrice, unitTransportationMoney or
     * goodsCount throws NullPointerException. Example: price 10.5, freight 1.5 and count 4 give
     * (10.5 + 1.5) * 4 = 48.0.
     */
    public void updateTotalPrice(){
        //(单位运费+单价） * 数量
        totalPrice = ( unitPrice + unitTransportationMoney ) * goodsCount;
    }

    /**
     * Condition flags for setData. MATERIAL_GOODS runs both drawing branches and the background
     * step; any value other than these three draws nothing.
     */
    public static int ONLY_MATERIAL = 1 ;
    public static int ONLY_GOODS = 2 ;
    public static int MATERIAL_GOODS = 3 ;
    /**
     * Both branches read deliveryType.code, so deliveryType must be non-null in every mode that
     * draws. Text goes to fixed view ids inside the view that aq targets.
     */
    public void setData(AQuery aq,int condition){
        if(condition == ONLY_MATERIAL || condition == MATERIAL_GOODS){
            // Concatenating with an empty string makes a null name show as the text null instead
            // of passing null.
            aq.id(R.id.purchaseOrderMaterialTitle).text(goodsName + "");
            aq.id(R.id.purchaseOrderMaterialSerailize).text("编号:" + materialId);
            // Count and unit are joined with no space: a count of 4.0 with unit kg shows 4.0kg
            // after the label.
            aq.id(R.id.purchaseOrderMaterialAmount).text("数量:" + goodsCount + this.unit);
            aq.id(R.id.purchaseOrderMaterialModel).text("规格:" + this.typeModel);
            aq.id(R.id.purchaseOrderGoodsPredictReceiveDate).text("预计到货:" +arriveTime);
            aq.id(R.id.purchaseOrderMaterialDeliveryType).text("配送方式:" +this.deliveryType.display);
            // Pickup hides the receive type and address rows. Other kinds make them visible again,
            // which matters when the view is reused, and fill them through StringHelper.fill.
            if(this.deliveryType.code == EnumPurchaseOrderExpressKind.KIND_PICKING){
                aq.id(R.id.purchaseOrderMaterialReceiveType).gone();
                aq.id(R.id.purchaseOrderMaterialReceiveAddressArea).gone();
            }else{
                aq.id(R.id.purchaseOrderMaterialReceiveType).visible();
                aq.id(R.id.purchaseOrderMaterialReceiveAddressArea).visible();
                aq.id(R.id.purchaseOrderMaterialReceiveType).text("交货方式:" +StringHelper.fill(this.receiveType));
                aq.id(R.id.purchaseOrderMaterialReceiveAddress).text(StringHelper.fill(this.receiveAddress));
            }
            aq.id(R.id.purchaseOrderMaterialRemark).text(this.remark);
        }
        if(condition == ONLY_GOODS || condition == MATERIAL_GOODS){

            // For pickup the freight row is hidden, but its text is still set on the next
            // statement in every case.
            if(this.deliveryType.code == EnumPurchaseOrderExpressKind.KIND_PICKING){
                aq.id(R.id.purchaseOrderMaterialQuoteUnitTransportMoney).gone();
            }else{
                aq.id(R.id.purchaseOrderMaterialQuoteUnitTransportMoney).visible();
            }
            aq.id(R.id.purchaseOrderMaterialQuoteUnitTransportMoney).text("单位运费:" + StringHelper.fill(this.unitTransportationMoney) );

            aq.id(R.id.purchaseOrderMaterialQuoteSinglePrice).text("单价:" + InvalidateConfig.CheckNullAndFormat(this.unitPrice) );
            aq.id(R.id.purchaseOrderMaterialQuoteAllPrice).text("总价:" + InvalidateConfig.CheckNullAndFormat(this.totalPrice) );

            aq.id(R.id.purchaseOrderMaterialMatchGoodsRemark).text("说明:" + StringHelper.fill(this.otherRemark));
            aq.id(R.id.purchaseOrderMaterialMatchGoodsName).text(StringHelper.fill(this.linkedGoodsName));
            aq.id(R.id.purchaseOrderMaterialMatchGoodsRefUnitPrice).text("参考单价：" + StringHelper.fill(this.linkedGoodsRefUnitPrice));
        }

        if(condition == MATERIAL_GOODS){
           // A linkedGoodsID of 0 means no goods are linked, and all three layouts get the
           // alternate background. Any nonzero id restores the normal one.
           if(linkedGoodsID == 0){
               aq.id(R.id.purchaseOrderMaterialQuoteRootLayout).background(R.drawable.tablecell_background_dif);
               aq.id(R.id.purchaseOrderMaterialRootLayout).background(R.drawable.tablecell_background_dif);
               aq.id(R.id.purchaseOrderMaterialGoodsRootLayout).background(R.drawable.tablecell_background_dif);
           }else{
               aq.id(R.id.purchaseOrderMaterialQuoteRootLayout).background(R.drawable.tablecell_background);
               aq.id(R.id.purchaseOrderMaterialRootLayout).background(R.drawable.tablecell_background);
               aq.id(R.id.purchaseOrderMaterialGoodsRootLayout).background(R.drawable.tablecell_background);
           }
        }
    }

}
