/*
 * Adapts a PurchaseOrderSpecification entity to ITableItem for the specification cell, with a
 * clickable flag that starts true and a tag that starts as the Integer -1.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.PurchaseOrderSpecification;

public class U_PurchaseOrderSpecificationItem implements ITableItem {
	private boolean mClickable = true;
	private Object mTag = -1;
	/**
	 * Set once by the constructor; this class has no setter for it.
	 */
	private PurchaseOrderSpecification mData;
	
	public U_PurchaseOrderSpecificationItem(PurchaseOrderSpecification _data) {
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
	
	public PurchaseOrderSpecification getData() {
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
