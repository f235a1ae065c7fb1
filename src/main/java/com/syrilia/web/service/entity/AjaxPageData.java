package com.syrilia.web.service.entity;

import java.util.List;

/**
 * One page of a paged list: pageIndex is read from "pageNo", dataSize from "totalRows".
 */
public class AjaxPageData<T> {

    public List<T> data;

    public int pageIndex;

    public int pageSize;

    public int dataSize;

    public int pageCount;
}
