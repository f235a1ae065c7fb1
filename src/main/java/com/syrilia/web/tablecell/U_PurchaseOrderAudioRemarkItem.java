/*
 * Wraps a PurchaseOrderAudioRemark entity as a row item holding a clickable flag and a tag.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.PurchaseOrderAudioRemark;

/**
 * PurchaseOrderAudioRemark表的Cell功能集合类</br>
 *
 */
public class U_PurchaseOrderAudioRemarkItem implements ITableItem {

	private PurchaseOrderAudioRemark mData;
	/**
	 * Starts false, as in U_CompanyGoodsItem, so the row counts as not clickable until
	 * setClickable(true) is called.
	 */
	private boolean mClickable = false;
	/**
	 * Holds a boxed Integer -1 until setTag assigns another value.
	 */
	private Object mTag = -1;

	public U_PurchaseOrderAudioRemarkItem(PurchaseOrderAudioRemark _data) {
		mData = _data;
	}

	@Override
	public Object getTag() {
		return this.mTag;
	}

	@Override
	public void setTag(Object _tag) {
		this.mTag = _tag;
	}

	public PurchaseOrderAudioRemark getData() {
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
