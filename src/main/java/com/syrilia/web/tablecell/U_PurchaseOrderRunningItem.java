/*
 * Adapts a PurchaseOrderRunning entity to ITableItem so a table cell can bind it, with a clickable
 * flag and a free-form tag beside the entity.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.PurchaseOrderRunning;

public class U_PurchaseOrderRunningItem implements ITableItem {

	private boolean mClickable = true;
	/**
	 * Holds the boxed Integer -1 until a caller sets a tag.
	 */
	private Object mTag = -1;
	private PurchaseOrderRunning mData;

	public U_PurchaseOrderRunningItem(PurchaseOrderRunning _data) {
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

	public PurchaseOrderRunning getData() {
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
