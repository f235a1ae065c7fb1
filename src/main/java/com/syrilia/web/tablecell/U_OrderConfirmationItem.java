/*
 * Wraps an OrderConfrimation entity as a row item holding a clickable flag and a tag.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.OrderConfrimation;

/**
 * OrderConfrimation表的Cell功能集合类</br>
 *
 */
public class U_OrderConfirmationItem implements ITableItem {

	private OrderConfrimation mData;
	/**
	 * Defaults to true until setClickable changes it.
	 */
	private boolean mClickable = true;
	/**
	 * Holds a boxed Integer -1 until setTag assigns another value.
	 */
	private Object mTag = -1;

	public U_OrderConfirmationItem(OrderConfrimation _data) {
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

	public OrderConfrimation getData() {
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
