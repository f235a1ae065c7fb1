/*
 * Adapts a ServiceChat message to ITableItem so the left and right chat cells can read it through
 * getData, alongside a clickable flag defaulting to true and a tag defaulting to -1.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.ServiceChat;

public class U_ServiceChatItem implements ITableItem {

	private boolean mClickable = true;
	private Object mTag = -1;
	private ServiceChat mData;

	public U_ServiceChatItem(ServiceChat _data) {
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

	public ServiceChat getData() {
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
