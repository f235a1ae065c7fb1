/*
 * Tracking record for a goods item: title, content, creator, group, creation time and tracking
 * status.
 */
package com.syrilia.web.entities;

import com.syrilia.web.entities.json.TrackOrderStatus;

public class TrackOrder implements ITableData {
    public long id ;
    public String title ;
    public String createTime ;
    public String groupName ;
    public String content ;
    public String createName ;
    public TrackOrderStatus trackOrderStatus ;
    public long goodsId ;
}
