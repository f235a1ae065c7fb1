/*
 * Adapts a SingleArea to ITableItem for the area cell, with a tag that starts as the Integer -1.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.json.SingleArea;

public class U_SingleAreaItem implements ITableItem {
	/**
	 * Unlike the other item classes alongside it, this starts unclickable until setClickable(true)
	 * is called.
	 */
	private boolean mClickable = false;
	private Object mTag = -1;
	private SingleArea mData;
	
	public U_SingleAreaItem(SingleArea _data) {
		mData = _data;
	}
	
	@Override
	public Object getTag() {
		return mTag;
	}

	@Override
	public void setTag(Object tag) {
		mTag = tag;
	}
	
	public SingleArea getData() {
		return mData;
	}
	
	@Override
	public boolean isClickable() {
		return mClickable;
	}

	@Override
	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}

}
