package com.syrilia.web.service.entity;

import java.util.List;

/**
 * One page of a newest-first list; nextID is the id to ask for next, 0 when nothing older is left.
 */
public class AjaxInvertedPageData<T> {

    public List<T> data;

    public long startID;

    public int pageSize;

    public long nextID;
}
