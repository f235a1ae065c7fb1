/*
 * Adapts a Service entity to ITableItem for the service order cell, storing a clickable flag that
 * starts true, a tag that starts as the Integer -1, and the entity itself.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.Service;

public class U_ServiceOrderItem implements ITableItem {

	private boolean mClickable = true;
	private Object mTag = -1;
	private Service mData;

	public U_ServiceOrderItem(Service _data) {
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

	public Service getData() {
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
