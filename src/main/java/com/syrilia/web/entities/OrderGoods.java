/*
 * One goods line of an order, with name, model, unit, and a nullable count and unit price.
 */
package com.syrilia.web.entities;

public class OrderGoods implements ITableData {
    public long id ;
    public String goodsName ;
    public String typeModel ;
    public String unit ;
    public Double goodsCount ;
    public Double unitPrice ;
}
