/*
 * List-row model that wraps one `PurchaseOrderMaterialImage` for the image grid, with a tag and a
 * clickable flag.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.PurchaseOrderMaterialImage;

public class U_PurchaseOrderMaterialImageItem implements ITableItem {
	/**
	 * Unlike the other purchase-order items here, this one starts as not clickable.
	 */
	private boolean mClickable = false;
	private Object mTag = -1;
	private PurchaseOrderMaterialImage mData;
	
	public U_PurchaseOrderMaterialImageItem(PurchaseOrderMaterialImage _data) {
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

	public PurchaseOrderMaterialImage getData() {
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
