/*
 * Wraps a DeliveryOrderStepGoods entity as a row item with a clickable flag and a tag. setData can
 * replace the entity in place.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.DeliveryOrderStepGoods;

/**
 * DeliveryOrderStepGoods表的Cell功能集合类</br>
 *
 */
public class U_DeliveryOrderStepGoodsItem implements ITableItem {
	
	private DeliveryOrderStepGoods mData;
	/**
	 * Defaults to true; U_DeliveryOrderStepGoodsItemCell copies it into collapsibleFlag, which
	 * shows the toggle icon.
	 */
	private boolean mClickable = true;
	/**
	 * A boxed Integer -1 by default; the cell casts it to Integer and sends it as the position
	 * extra.
	 */
	private Object mTag = -1;

	public U_DeliveryOrderStepGoodsItem(DeliveryOrderStepGoods _data) {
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

	public DeliveryOrderStepGoods getData() {
		return mData;
	}

	public void setData(DeliveryOrderStepGoods _data) {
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
