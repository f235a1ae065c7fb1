/*
 * Headline record with id, title, picture and link; unlike most entities here, it is not an
 * ITableData row.
 */
package com.syrilia.web.entities;

/**
 * 头条实体
 */
public class FlashNews {
    public long id ;
    public String title ;
    public String pic ;
    public String url ;
}
