/*
 * List-row model that wraps one `PurchaseOrder`, with a clickable flag (true by default) and a tag
 * (-1 until set).
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.PurchaseOrder;

public class U_PurchaseOrderItem implements ITableItem {
	private boolean mClickable = true;
	private Object mTag = -1;
	private PurchaseOrder mData;
	
	public U_PurchaseOrderItem(PurchaseOrder _data) {
		mData = _data;
	}
	
	@Override
	public Object getTag() {
		return mTag;
	}

	@Override
	public void setTag(Object _tag) {
		mTag = _tag;
	}

	public PurchaseOrder getData() {
		return mData;
	}

	@Override
	public boolean isClickable() {
		return mClickable;
	}

	@Override
	public void setClickable(boolean _clickable) {
		mClickable = _clickable;
	}

}
