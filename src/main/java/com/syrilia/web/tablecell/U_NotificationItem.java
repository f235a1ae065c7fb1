package com.syrilia.web.tablecell;

import com.syrilia.web.entities.NotificationOrder;

/**
 * Table item wrapping one NotificationOrder; the tag defaults to -1 and the item starts
 * clickable.
 */
public class U_NotificationItem implements ITableItem {

	private boolean mClickable = true;
	private Object mTag = -1;
	private NotificationOrder mData;

	public U_NotificationItem(NotificationOrder _data) {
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

	public NotificationOrder getData() {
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
