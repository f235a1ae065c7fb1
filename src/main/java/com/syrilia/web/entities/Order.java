/*
 * Serializable order summary: ids, group, selling company, status object, property name, delivery
 * address, creation time, and nullable total and finished amounts.
 */
package com.syrilia.web.entities;

import com.syrilia.web.entities.json.OrderStatus;

public class Order implements ITableData {
    public long id ;
    public int PKID ;
    public String groupName ;
    public String saleCompanyName ;
    public OrderStatus orderStatus ;
    public String propName ;
    public String expressAddress ;
    public String createTime ;
    public Double orderAmount ;
    public Double orderFinishAmount ;
}
