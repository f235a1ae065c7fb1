/*
 * Generic list-row model whose payload is an untyped `Object`. It is clickable by default, and its
 * tag holds -1 until set.
 */
package com.syrilia.web.tablecell;

public class U_PurchaseOrderMaterialItem implements ITableItem {
	private boolean mClickable = true;
	private Object mTag = -1;
	/**
	 * Untyped; `U_PurchaseOrderMaterialItemCell` casts it to `PurchaseOrderMaterial`.
	 */
	private Object mData;
	
	public U_PurchaseOrderMaterialItem(Object _data) {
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

	public Object getData() {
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
