/*
 * Goods category; a new instance defaults to id 0 with the all-categories label.
 */
package com.syrilia.web.entities;

/**
 * 商品分类
 */
public class GoodsClass implements ITableData {
    public long id = 0 ;
    public String className = "全部" ;
}
