/*
 * Wraps a DeliveryOrder entity as a row item with a clickable flag and a tag. The entity can be
 * swapped later through setData without building a new item.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.DeliveryOrder;

/**
 * DeliveryOrder表的Cell功能集合类</br>
 *
 */
public class U_DeliveryOrderItem implements ITableItem {
	
	private DeliveryOrder mData;
	/**
	 * Defaults to true, so U_DeliveryOrderItemCell shows the right arrow unless
	 * setClickable(false) is called.
	 */
	private boolean mClickable = true;
	/**
	 * Holds a boxed Integer -1 until a caller assigns a tag.
	 */
	private Object mTag = -1;

	public U_DeliveryOrderItem(DeliveryOrder _data) {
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

	public DeliveryOrder getData() {
		return mData;
	}

	public void setData(DeliveryOrder _data) {
		this.mData = _data;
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
