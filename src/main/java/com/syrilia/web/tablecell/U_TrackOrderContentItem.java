/*
 * Adapts one TrackOrderContent entry to ITableItem for the left and right track chat cells,
 * pairing it with a clickable flag that starts true and a tag that starts as the Integer -1.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.TrackOrderContent;

public class U_TrackOrderContentItem implements ITableItem {

	private boolean mClickable = true;
	private Object mTag = -1;
	private TrackOrderContent mData;

	public U_TrackOrderContentItem(TrackOrderContent _data) {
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

	public TrackOrderContent getData() {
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
