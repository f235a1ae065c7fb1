/*
 * Wraps a Goods entity as a row item with a clickable flag and a tag that U_GoodsItemCell reads.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.Goods;

/**
 * Goods表的Cell功能集合类</br>
 *
 */
public class U_GoodsItem implements ITableItem {
	
	private Goods mData;
	/**
	 * U_GoodsItemCell uses this flag as collapsibleFlag.
	 */
	private boolean mClickable = true;
	/**
	 * The cell hides the similar-goods button when this tag is above zero; the default -1 keeps
	 * the button visible.
	 */
	private Object mTag = -1;

	public U_GoodsItem(Goods _data) {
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
