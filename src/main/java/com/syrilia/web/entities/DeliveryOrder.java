/*
 * Plain serializable record of one delivery order: id, name, status object, warehouse and arrival
 * times, group and destination address.
 */
package com.syrilia.web.entities;

import com.syrilia.web.entities.json.DeliveryOrderStatus;

public class DeliveryOrder implements ITableData {
    public long id ;
    public String name ;
    public DeliveryOrderStatus deliveryOrderStatus ;
    public String wareHouseTime ;
    public String arriveTime ;
    public String groupName ;
    public String arriveAddress ;
}
