/*
 * Serializable row for one goods line of a delivery step, tied by id to an order goods entry and a
 * dispatch bill.
 */
package com.syrilia.web.entities;

public class DeliveryOrderStepGoods implements ITableData {
    public long id ;
    public String goodsName ;
    public String typeModel ;
    public Double acceptanceGoodsCount ;
    public Double goodsCount ;
    public long orderGoodsId ;
    public long dispatchBillId ;
}
