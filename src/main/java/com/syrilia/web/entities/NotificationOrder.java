/*
 * Serializable notification record holding a business object id, a kind code with its image,
 * title, content, creation time and a nullable state.
 */
package com.syrilia.web.entities;

public class NotificationOrder implements ITableData {

    public long businessObjectId ;
    public int PKID ;
    public Long id ;
    public String groupName ;
    public String title ;
    public String content ;
    public String createTime ;
    public int notifyKind ;
    public String notifyKindImage ;
    public Integer state ;
}
