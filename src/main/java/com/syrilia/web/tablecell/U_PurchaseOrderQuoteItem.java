/*
 * List-row model that wraps one `PurchaseOrderQuote`, with a clickable flag (true by default) and
 * a tag (-1 until set).
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.PurchaseOrderQuote;

public class U_PurchaseOrderQuoteItem implements ITableItem {
	private boolean mClickable = true;
	private Object mTag = -1;
	private PurchaseOrderQuote mData;
	
	public U_PurchaseOrderQuoteItem(PurchaseOrderQuote _data)
	{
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

	public PurchaseOrderQuote getData() {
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
