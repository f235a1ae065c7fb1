/*
 * Adapts a TrackOrder entity to ITableItem for the track order cell. Unlike the neighbouring item
 * classes, its setData lets a caller swap the entity after construction.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.TrackOrder;

public class U_TrackOrderItem implements ITableItem {

	private boolean mClickable = true;
	/**
	 * Starts as the Integer -1.
	 */
	private Object mTag = -1;
	private TrackOrder mData;

	public U_TrackOrderItem(TrackOrder _data) {
		mData = _data;
	}

	@Override
	public Object getTag() {
		return mTag;
	}

	@Override
	public void setTag(Object tag) {
		mTag = tag;
	}

	public TrackOrder getData() {
		return mData;
	}

	public void setData(TrackOrder mData) {
		this.mData = mData;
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
