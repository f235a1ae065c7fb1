/*
 * Serializable match announcement linking a purchase order to a matched material, with title, link
 * and announcement time.
 */
package com.syrilia.web.entities;

public class PurchaseOrderBridge implements ITableData {

    public long id ;
    public String groupName ;
    public String matchUrl ;
    public String matchMaterialName ;
    public String announcementTime ;
    public String matchingTitle ;
}
