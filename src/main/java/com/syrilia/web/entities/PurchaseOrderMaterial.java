/*
 * One material line of a purchase order: name, brand or warehouse, model, nullable quantity, unit,
 * remark, arrival time, receive type and address, and delivery kind.
 */
package com.syrilia.web.entities;

import com.syrilia.web.entities.json.PurchaseOrderExpressKind;

public class PurchaseOrderMaterial implements ITableData {

    public long id ;
    public String materialOrGoodsName ;//物资或商品名
    public String companyName ;//品牌 或 库名
    public String model ;
    public Double count ;
    public String unit ;
    public String remark ;
    public String arriveTime ;
    public String receiveType ;
    public String receiveAddress ;
    public PurchaseOrderExpressKind deliveryType ;

}
