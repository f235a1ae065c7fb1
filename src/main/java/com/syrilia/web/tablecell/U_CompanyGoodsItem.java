/*
 * Wraps one Goods entity as a table row item with a clickable flag and a free tag.
 * U_CompanyGoodsItemCell reads the flag to choose between a checked and an unchecked icon.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.Goods;

/**
 * Goods表的Cell功能集合类</br>
 *
 */
public class U_CompanyGoodsItem implements ITableItem {
	private Goods mData;
	/**
	 * Starts false, so a new row shows the unchecked icon until setClickable(true) is called.
	 */
	private boolean mClickable = false;
	private Object mTag = -1;

	public U_CompanyGoodsItem(Goods _data) {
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

	public Goods getData() {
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
