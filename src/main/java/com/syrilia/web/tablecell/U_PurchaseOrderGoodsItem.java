/*
 * List-row model that wraps one `PurchaseOrderMaterialQuote` shown as goods only. It is clickable
 * by default, and its tag holds -1 until set.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.PurchaseOrderMaterialQuote;

public class U_PurchaseOrderGoodsItem implements ITableItem {
	private boolean mClickable = true;
	private Object mTag = -1;
	private PurchaseOrderMaterialQuote mData;
	
	public U_PurchaseOrderGoodsItem(PurchaseOrderMaterialQuote _data) {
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

	public PurchaseOrderMaterialQuote getData() {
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
