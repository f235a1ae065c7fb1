package com.syrilia.web.tablecell;

/**
 * Header row above the running purchase orders of the home list; it holds no data.
 */
public class U_PurchaseOrderRunningSectionTitleItem implements ITableItem {

	private boolean mClickable = false;
	private Object mTag = -1;

	@Override
	public Object getTag() {
		return mTag;
	}

	@Override
	public void setTag(Object tag) {
		mTag = tag;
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
