/*
 * List-row model that wraps one `PurchaseOrderBridge`, with a tag and a clickable flag for the
 * table adapter.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.PurchaseOrderBridge;

public class U_PurchaseOrderBridgeItem implements ITableItem {
	private boolean mClickable = true;
	/**
	 * Holds an Integer -1 until `setTag` is called.
	 */
	private Object mTag = -1;
	private PurchaseOrderBridge mData;
	
	public U_PurchaseOrderBridgeItem(PurchaseOrderBridge _data) {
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

	public PurchaseOrderBridge getData() {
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
